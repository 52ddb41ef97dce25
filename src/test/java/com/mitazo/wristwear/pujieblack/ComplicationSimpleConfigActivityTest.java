package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujielib.MitazoWatchApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.wear.face.render.PreferenceStore;
import lib.wear.base.face.types.ComplicationType;
import lib.wear.base.ui.AppComponents;
import watchface.settings.SettingKey;

/**
 * The watch's settings menu: its main level opens the other levels, the presets grid applies a
 * stored preset, and the provider chooser's answer switches an indicator to its complication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationSimpleConfigActivityTest {

    @Before
    public void freshSettings() {
        PrefsProvider.INSTANCE.mainPrefs = null;
        ComplicationSimpleConfigActivity.selectedItem = null;
    }

    private static ComplicationSimpleConfigActivity start(Intent intent) {
        ComplicationSimpleConfigActivity activity =
                Robolectric.buildActivity(ComplicationSimpleConfigActivity.class, intent).setup().get();
        // The content is built half a second after the screen opens.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainMenuOpensLevelsAndSwitchesSettings() {
        ComplicationSimpleConfigActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                ComplicationSimpleConfigActivity.class));
        assertEquals(AppComponents.MenuLevel.MAIN_MENU, activity.menuLevel);
        assertEquals(8, activity.adapter.getItemCount());

        // "Presets" opens the presets level of the same screen.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 320, 2000);
        activity.recyclerView.getChildAt(4).findViewById(R.id.main).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplicationSimpleConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppComponents.MenuLevel.SELECT_PRESET, next.getSerializableExtra("MENU_LEVEL_KEY"));

        // "Complications" opens the slot picker on the interactive face.
        activity.recyclerView.getChildAt(0).findViewById(R.id.main).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplicationSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppComponents.ViewMode.Interactive, next.getSerializableExtra("WATCH_FACE_VIEW_KEY"));

        // The last row switches vibration on tap off.
        assertTrue(PreferenceStore.shared.getUiPreferences(activity).getBoolean("UISettings_VibrateOnTap", true));
        activity.recyclerView.getChildAt(7).findViewById(R.id.toggle).performClick();
        assertFalse(PreferenceStore.shared.getUiPreferences(activity).getBoolean("UISettings_VibrateOnTap", true));
    }

    @Test
    public void presetGridAppliesAStoredPreset() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        File folder = AppComponents.getPresetFolder(RuntimeEnvironment.getApplication());
        assertTrue(folder.mkdirs());
        String preset = ImageCodec.serialize(context, Collections.singletonMap("BackFaceColor", 0xFF0000FF), true);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "Blue.pjp"))) {
            out.write(preset.getBytes(StandardCharsets.UTF_8));
        }

        ComplicationSimpleConfigActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                ComplicationSimpleConfigActivity.class).putExtra("MENU_LEVEL_KEY", AppComponents.MenuLevel.SELECT_PRESET));
        // The items are read in the background, then the grid is filled on the main thread.
        for (int i = 0; i < 50 && activity.presetAdapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.presetAdapter.getItemCount());
        assertEquals("Blue", activity.presetAdapter.presets.get(0).getName(activity));

        // Picking the cell shows its actions; "Apply" puts the preset on the face.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 320, 320);
        activity.recyclerView.getChildAt(0).findViewById(R.id.icon).performClick();
        assertEquals(View.VISIBLE, activity.actionDrawer.getVisibility());
        // Opening the drawer lists its actions; the first is "Apply".
        activity.actionDrawer.onDrawerOpened();
        View drawer = activity.actionDrawer;
        drawer.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 320, 320);
        RecyclerView actions = findRecycler(drawer);
        actions.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 320, 320);
        actions.getChildAt(0).performClick();
        assertEquals(0xFF0000FF, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getInt("BackFaceColor", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapActionLevelStoresTheChosenAction() {
        ComplicationSimpleConfigActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                ComplicationSimpleConfigActivity.class)
                .putExtra("MENU_LEVEL_KEY", AppComponents.MenuLevel.TAP_ACTION)
                .putExtra("SETTINGS_ENUM_KEY", SettingKey.UISettings_TapViewAction1));
        int row = -1;
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            if ("Calendar view".equals(activity.adapter.items.get(i).getName(activity))) {
                row = i;
            }
        }
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64 * (row + 1), View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 320, 64 * (row + 1));
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.main).performClick();

        String stored = PreferenceStore.shared.getUiPreferences(activity).getString("UISettings_TapViewAction1", "");
        assertTrue(stored, stored.contains("CalendarView"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenProviderSwitchesTheIndicatorToItsComplication() {
        ComplicationSimpleConfigActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                ComplicationSimpleConfigActivity.class).putExtra("SETTINGS_ENUM_KEY", ComplicationType.IndicatorMiddleType));
        Intent result = new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO",
                new ComplicationProviderInfo("Clock", "Steps", null, 3));
        ComplicationProviderInfo[] told = new ComplicationProviderInfo[1];
        activity.setResultListener(info -> told[0] = info);
        activity.onActivityResult(1, Activity.RESULT_OK, result);

        assertEquals("Steps", told[0].providerName);
        // The middle indicator now shows its complication (automatic indicator, code 31), and the face updates.
        assertEquals(31, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getInt("IndicatorMiddleType", 0));
        assertTrue(PreferenceStore.shared.getUiPreferences(activity).getBoolean("ComplicationEnabled_1", false));
        assertEquals("ACTION_UPDATE_ACTIVE_COMPLICATIONS", shadowOf(activity).getNextStartedService().getAction());
        assertTrue(activity.isFinishing());
    }
}
