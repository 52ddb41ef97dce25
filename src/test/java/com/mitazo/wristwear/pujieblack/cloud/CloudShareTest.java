package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.common.ItemType;
import app.dispatch.ActivityFragmentHost;
import app.forecast.ImageCodec;
import display.DisplayStartType;

/** The details screen's share button: a public design is shared as its library link and a share card. */
@RunWith(RobolectricTestRunner.class)
public class CloudShareTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        CloudTestSupport.signOut();
        CloudRepository.instance.setReady(true);
        CloudTestSupport.online(context);
        CloudTestSupport.signUp(context, "share", "fan");
        idle();
        put("presets/p2", "name", "Red Dial", "uuid", "u2", "public", true, "pub-id", "k7", "pub-time", 10L, "time", 10L);
        put("users/u2", "username", "Rita");
        code = ImageCodec.serialize(context, Collections.singletonMap("BackFaceColor", 0xFFFF0000), true);
        FirebaseStorage.getInstance().getReference(CloudRepository.itemPath("presets", "u2", "p2") + "/content")
                .putBytes(code.getBytes(StandardCharsets.UTF_8));
        idle();
    }

    private String code;

    private ActivityFragmentHost openDetails(String id, boolean isPublic) {
        Preset preset = new Preset();
        preset.name = id;
        preset.name2 = "Red Dial";
        preset.uuid = "u2";
        preset.isPublic = isPublic;
        Intent intent = CloudActivity.createIntent(context, DisplayStartType.PresetDetails, ItemType.Preset, id,
                preset.toJson(true, true, true).toString());
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, intent).setup().get();
        idle();
        return (ActivityFragmentHost) activity.currentFragment;
    }

    /** The share link is made on AsyncTask's serial executor and handed back on the main looper: run both until quiet. */
    private static void settle() throws InterruptedException {
        do {
            idle();
            CountDownLatch drained = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
            assertTrue(drained.await(60, TimeUnit.SECONDS));
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void sharingAPublicDesignCopiesItsLinkAndSharesTheCard() throws Exception {
        ActivityFragmentHost details = openDetails("p2", true);
        CloudActivity activity = (CloudActivity) details.getActivity();

        details.binding.shareButton.performClick();
        settle();

        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("https://library.example/lib/presets/k7",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPrivateDesignIsSharedAsItsFileNotAsALink() throws Exception {
        put("presets/p3", "name", "Red Dial", "uuid", "u2", "public", false, "time", 10L);
        FirebaseStorage.getInstance().getReference(CloudRepository.itemPath("presets", "u2", "p3") + "/content")
                .putBytes(code.getBytes(StandardCharsets.UTF_8));
        idle();
        ActivityFragmentHost details = openDetails("p3", false);

        details.binding.shareButton.performClick();
        settle();

        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> shared =
                FirebaseFirestore.getInstance().collection("presets").whereEqualTo("data", code).get();
        settle();
        assertEquals(1, shared.getResult().size());
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertFalse(clipboard.hasPrimaryClip());
    }
}
