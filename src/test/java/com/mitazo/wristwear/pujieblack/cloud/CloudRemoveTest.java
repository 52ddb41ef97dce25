package com.mitazo.wristwear.pujieblack.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.async.CachedDocumentFile;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.actions.CloudRemovalCallback;
import app.common.ActionCallback;
import app.common.ItemType;
import app.dialog.ProgressDialogBuilder;
import app.forecast.ImageCodec;
import app.preset.PresetManager;
import documents.LibraryTestSupport;

/** Deleting a synced face from the local library removes it from the cloud too (kept in the trash). */
@RunWith(RobolectricTestRunner.class)
public class CloudRemoveTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LibraryTestSupport.freshLibrary(context);
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
        CloudTestSupport.online(context);
        CloudTestSupport.signUp(context, "remove", "fan");
        settle();
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LibraryTestSupport.drain();
    }

    @Test
    public void deletingASyncedFaceMarksItsCloudCopyDeleted() throws Exception {
        CachedDocumentFile file = PresetManager.getPresetFile("Rain", false, true);
        try (OutputStream out = file.openOutputStream()) {
            out.write(ImageCodec.serialize(context, new HashMap<String, Object>(), false).getBytes());
        }
        File local = new File(context.getCacheDir(), "Lumora/Presets/Rain.pjp");
        assertTrue(local.exists());
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Rain");
        item.put("uuid", FirebaseAuth.getInstance().getUid());
        item.put("time", 10L);
        FirebaseFirestore.getInstance().document("presets/c1").set(item);
        Intent intent = new Intent(context, LibraryActivity.class).putExtra("LibraryType", "LocalLibrary");
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        settle();
        RecyclerView list = ((LibraryFragment) activity.pagerAdapter.getFragment(0)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        DocumentSnapshot cloud = FirebaseFirestore.getInstance().document("presets/c1").get().getResult();
        assertEquals((long) Preset.DeleteReason.UserRequested.code, cloud.get("deleted"));
        assertFalse(local.exists());
    }

    @Test
    public void makingAnotherOwnersItemLocalStillReportsSuccess() {
        Preset item = new Preset();
        item.uuid = "someone-else";
        item.name2 = "Rain";
        boolean[] done = new boolean[1];
        new CloudRemovalCallback(item, context, ItemType.Preset, new ProgressDialogBuilder(), new ActionCallback() {
            public void onSuccess() { done[0] = true; }
            public void onCancelled() { }
            public void onError(String error) { }
        }).onSuccess();
        assertTrue(done[0]);
    }
}
