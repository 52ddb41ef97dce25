package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.mitazo.wristwear.pujielib.MitazoWatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;

/**
 * Importing a preset by code: the watch shows a code, the phone sends a preset against it through
 * the database and storage, the watch previews it, and the user keeps or discards it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportPresetActivityTest {

    static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void receivesPreviewsAndDiscardsAPreset() throws Exception {
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(RuntimeEnvironment.getApplication(), false).edit().putInt("BackFaceColor", 0xFF112233).commit();
        ActivityController<ImportPresetActivity> controller = Robolectric.buildActivity(ImportPresetActivity.class).setup();
        ImportPresetActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        String code = ((TextView) activity.findViewById(R.id.tv_unique_id)).getText().toString();
        assertEquals(5, code.length());
        assertEquals("", ((java.util.Map<?, ?>) read("entries/" + code)).get("code"));

        // The phone uploads a preset and writes its name into the entry.
        String preset = ImageCodec.serialize(activity, Collections.singletonMap("BackFaceColor", 0xFF0000FF), true);
        FirebaseStorage.getInstance().getReference().child("presets/blue.pjp").putBytes(preset.getBytes(StandardCharsets.UTF_8));
        FirebaseDatabase.getInstance().getReference("entries").child(code).child("code").setValue("blue.pjp");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.importImageContainer.getVisibility());
        assertEquals(0xFF0000FF, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getInt("BackFaceColor", 0));
        Bitmap preview = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        activity.importImageView.layout(0, 0, 200, 200);
        activity.importImageView.draw(new Canvas(preview));
        assertEquals(0xFF0000FF, preview.getPixel(10, 10));

        // Import, then discard: the face settings from before come back and the face reloads.
        activity.findViewById(R.id.image_import_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF112233, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getInt("BackFaceColor", 0));
        assertEquals("ACTION_UPDATE_ACTIVE_COMPLICATIONS", shadowOf(activity).getNextStartedService().getAction());
        assertTrue(activity.isFinishing());

        // Leaving the screen removes its entry.
        controller.pause().stop();
        assertNull(read("entries/" + code));
    }

    @Test
    public void theShownCodeCanStillReceiveAPresetAfterTheScreenReturns() {
        ActivityController<ImportPresetActivity> controller = Robolectric.buildActivity(ImportPresetActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        String code = ((TextView) controller.get().findViewById(R.id.tv_unique_id)).getText().toString();
        assertNotNull(read("entries/" + code));
        assertNotNull(controller.get().entriesRef);
    }
}
