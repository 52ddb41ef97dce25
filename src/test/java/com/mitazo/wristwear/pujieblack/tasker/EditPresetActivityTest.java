package com.mitazo.wristwear.pujieblack.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.async.CachedDocumentFile;
import app.async.WearSyncManager;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.preset.PresetManager;
import documents.FolderDocumentsProvider;

/** Tasker "set watch face": firing the action applies the named preset and sends it to the watch. */
@RunWith(RobolectricTestRunner.class)
public class EditPresetActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        File folder = new File(context.getCacheDir(), "Lumora");
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit()
                .putString("MainDirectory", FolderDocumentsProvider.install(context, folder).toString()).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PresetManager.instance = null;
        // The watch link of an earlier test's application would send into that run's data layer.
        WearSyncManager.instance = null;
    }

    private static void awaitBackgroundTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /** The face colour of the share code on the watch's data layer, if one was sent. */
    private Object sentColour() throws Exception {
        Object sentColour = null;
        for (DataItem item : Wearable.getDataClient(context).getDataItems(Uri.parse("wear://*/pjb-settings")).getResult()) {
            Asset asset = DataMapItem.fromDataItem(item).getDataMap().getAsset("ShareCodeKey");
            if (asset != null) {
                String shareCode = new String(ImageCodec.openInput(asset.getData()).toByteArray(), "UTF-8");
                sentColour = ImageCodec.decode(context, shareCode, true).get("TapViewBackColorTop");
            }
        }
        return sentColour;
    }

    /** Tasker fires the bundle that the config screen gave back when the preset was picked. */
    @Test
    public void firingSendsTheNamedPresetToTheWatch() throws Exception {
        HashMap<String, Object> face = new HashMap<>();
        face.put("TapViewBackColorTop", 0xff00ff00);
        CachedDocumentFile file = PresetManager.getPresetFile("Rain", false, true);
        try (OutputStream out = file.openOutputStream()) {
            out.write(ImageCodec.serialize(context, face, false).getBytes());
        }

        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClassName(context, EditPresetActivity.class.getName());
        EditPresetActivity config = Robolectric.buildActivity(EditPresetActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PresetManager.StoredPreset picked = new PresetManager.StoredPreset();
        picked.name = "Rain";
        config.onItemSelected(picked);

        TaskerHost.fire(context, TaskerHost.configured(config));

        // The plugin's service applies the preset on its own thread; staging it, building the data
        // item and putting it on the data layer follow in the background.
        Object sentColour = null;
        for (int i = 0; i < 200 && sentColour == null; i++) {
            Thread.sleep(25);
            awaitBackgroundTasks();
            sentColour = sentColour();
        }
        assertNotNull(sentColour);
        assertEquals(0xff00ff00, ((Number) sentColour).intValue());
    }

    @Test
    public void pickingAPresetReturnsItsNameToTasker() {
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClassName(context, EditPresetActivity.class.getName());
        EditPresetActivity activity = Robolectric.buildActivity(EditPresetActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PresetManager.StoredPreset picked = new PresetManager.StoredPreset();
        picked.name = "Rain";

        activity.onItemSelected(picked);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle bundle = shadowOf(activity).getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        assertNotNull(bundle);
        assertTrue(bundle.toString().contains("Rain"));
        assertTrue(activity.isFinishing());
    }
}
