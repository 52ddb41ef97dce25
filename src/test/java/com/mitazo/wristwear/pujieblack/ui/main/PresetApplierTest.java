package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A preset chosen in the library loads its values into the face's prefs. */
@RunWith(RobolectricTestRunner.class)
public class PresetApplierTest {

    @Test
    public void presetFromTheLibraryLoadsIntoTheFacePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> values = new HashMap<>();
        values.put("NotificationDotColor", 0xFF2244AA);
        values.put("ProtectStatusBar", true);
        String code = ImageCodec.encodeSettings(context, values, true);
        assertNotNull(code);

        PresetApplier.PresetResult result = new PresetApplier.PresetResult();
        result.presetName = "Night blue";
        result.presetData = code;
        PresetApplier.applyPreset(context, result, false);

        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        assertEquals(0xFF2244AA, face.getInt("NotificationDotColor", 0));
        assertEquals(true, face.getBoolean("ProtectStatusBar", false));
        // The widget's prefs are not touched by a face preset.
        SharedPreferences widget = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, true);
        assertFalse(widget.contains("NotificationDotColor"));
    }

    @Test
    public void unreadablePresetLeavesThePrefsAndSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        face.edit().putInt("NotificationDotColor", 7).commit();

        PresetApplier.PresetResult result = new PresetApplier.PresetResult();
        result.presetData = "not a share code";
        PresetApplier.applyPreset(context, result, false);

        assertEquals(7, face.getInt("NotificationDotColor", 0));
        assertEquals("Failed to apply preset", ShadowToast.getTextOfLatestToast());
    }
}
