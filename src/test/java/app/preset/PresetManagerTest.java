package app.preset;

import android.content.Context;
import android.content.SharedPreferences;

import app.async.CachedDocumentFile;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;

import documents.LibraryTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PresetManagerTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = LibraryTestSupport.freshLibrary(context);
    }

    private void savePreset(String name, boolean widget, Map<String, ?> values) throws Exception {
        CachedDocumentFile file = PresetManager.getPresetFile(name, widget, true);
        try (OutputStream out = file.openOutputStream()) {
            out.write(ImageCodec.serialize(context, values, false).getBytes());
        }
    }

    private static ArrayList<String> names(ArrayList<PresetManager.StoredPreset> presets) {
        ArrayList<String> names = new ArrayList<>();
        for (PresetItem item : presets) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void savedPresetIsListedAndAppliedToPrefs() throws Exception {
        HashMap<String, Object> face = new HashMap<>();
        face.put("UISettings_Theme", "Night");
        face.put("HandColor", 0xff00ff00);
        face.put("ShowSeconds", true);
        savePreset("Rain", false, face);
        savePreset("Clock.pjp", true, face);

        PresetManager manager = PresetManager.getInstance(context, true, null);
        assertEquals(Collections.singletonList("Rain"), names(manager.presets));
        assertEquals(Collections.singletonList("Clock"), names(manager.widgets));
        assertTrue(manager.widgets.get(0).widget);
        assertFalse(manager.builtInPresets.isEmpty());
        assertTrue(manager.builtInPresets.get(0).builtIn);
        assertTrue(new File(folder, "PresetBackup").isDirectory());

        SharedPreferences prefs = context.getSharedPreferences("applied", Context.MODE_PRIVATE);
        assertTrue(PresetManager.importPreset(prefs, "Rain.pjp", false));
        assertEquals("Night", prefs.getString("UISettings_Theme", null));
        assertEquals(0xff00ff00, prefs.getInt("HandColor", 0));
        assertTrue(prefs.getBoolean("ShowSeconds", false));
    }

    @Test
    public void listIsSortedByTheSortPrefAndReloadsOnlyWhenMarked() throws Exception {
        savePreset("beta", false, new HashMap<String, Object>());
        savePreset("Alpha", false, new HashMap<String, Object>());
        new File(folder, "Presets/beta.pjp").setLastModified(3_000_000L);
        new File(folder, "Presets/Alpha.pjp").setLastModified(1_000_000L);
        PrefsProvider.INSTANCE.getUsageFreqPrefs(context).edit().putLong("beta", 100L).putLong("Alpha", 200L).commit();
        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(context);

        ui.edit().putInt("UISettings_PresetSortType", 1).commit();
        PresetManager manager = PresetManager.getInstance(context, true, null);
        assertEquals(Arrays.asList("Alpha", "beta"), names(manager.presets));

        ui.edit().putInt("UISettings_PresetSortType", 3).commit();
        savePreset("Gamma", false, new HashMap<String, Object>());
        new File(folder, "Presets/Gamma.pjp").setLastModified(2_000_000L);
        PresetManager.getInstance(context, true, null);
        assertEquals(2, manager.presets.size());

        manager.needsLoad = true;
        PresetManager.getInstance(context, true, null);
        assertEquals(Arrays.asList("beta", "Gamma", "Alpha"), names(manager.presets));
        assertTrue(manager.containsPreset("Gamma"));
        assertFalse(manager.containsPreset("gamma"));
    }
    private static void drain() throws InterruptedException {
        do {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            java.util.concurrent.CountDownLatch written = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
            assertTrue(written.await(60, java.util.concurrent.TimeUnit.SECONDS));
        } while (!org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }

    @Test
    public void theCustomizersFaceIsSavedAsAPresetAndAnOverwriteAsksFirst() throws Exception {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer customizer =
                org.robolectric.Robolectric.buildActivity(com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer.class).setup().get();
        drain();
        com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment fragment = customizer.getCustomizerFragment();
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer, false);
        face.edit().putString("UISettings_Theme", "Night").commit();
        PresetManager manager = PresetManager.getInstance(context, true, null);

        new app.listeners.CallbackDispatcher3<String>(14, fragment, manager).onResult("Dusk.pjp");
        drain();

        SharedPreferences applied = context.getSharedPreferences("applied", Context.MODE_PRIVATE);
        assertTrue(PresetManager.importPreset(applied, "Dusk", false));
        assertEquals("Night", applied.getString("UISettings_Theme", null));
        assertTrue(manager.needsLoad);

        face.edit().putString("UISettings_Theme", "Day").commit();
        new app.listeners.CallbackDispatcher3<String>(14, fragment, manager).onResult("Dusk");
        drain();
        assertTrue(PresetManager.importPreset(applied, "Dusk", false));
        assertEquals("Night", applied.getString("UISettings_Theme", null));
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
        assertTrue(PresetManager.importPreset(applied, "Dusk", false));
        assertEquals("Day", applied.getString("UISettings_Theme", null));
    }
}
