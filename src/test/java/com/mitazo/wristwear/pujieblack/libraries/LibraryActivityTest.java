package com.mitazo.wristwear.pujieblack.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import app.forecast.PrefsProvider;
import app.preset.PresetManager;
import documents.FolderDocumentsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().putString("MainDirectory",
                FolderDocumentsProvider.install(context, new java.io.File(context.getCacheDir(), "Lumora")).toString()).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PresetManager.instance = null;
    }

    private static LibraryActivity start(String kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class).putExtra("LibraryType", kind);
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
    }

    @Test
    public void aFaceChosenForTheCallerIsReturnedByName() {
        LibraryActivity activity = start("LocalLibrary");
        shadowOf(activity).setCallingActivity(new ComponentName(activity, LibraryActivity.class));
        PresetManager.StoredPreset preset = new PresetManager.StoredPreset();
        preset.name = "Rain";
        preset.widget = true;

        activity.onItemChosen(preset, new ImageView(activity));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Rain", result.getStringExtra("LIBRARY_RESULT_PRESET_NAME"));
        assertTrue(result.getBooleanExtra("LIBRARY_RESULT_IS_WIDGET", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSortChoiceIsStoredByNameForItsLibrary() {
        LibraryActivity faces = start("LocalLibrary");
        faces.saveSortOrder(1);
        assertEquals("ByName", PrefsProvider.INSTANCE.getUiPrefs(faces).getString("WatchFaceSorting", null));

        LibraryActivity parts = start("ElementLibrary");
        parts.saveSortOrder(2);
        assertEquals("ByLastUsed", PrefsProvider.INSTANCE.getUiPrefs(parts).getString("WatchElementSorting", null));
    }
}
