package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.forecast.PrefsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MitazoCustomizerTest {
    @Before
    public void freshPrefs() {
        // PrefsProvider keeps the previous test's SharedPreferences: read this test's application.
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.tmpPrefs = null;
    }

    private static MitazoCustomizer configureWidget(int appWidgetId) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(context, MitazoCustomizer.class.getName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return customizer;
    }

    @Test
    public void widgetConfigureConfirmReturnsOkWithTheWidgetId() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The launcher has placed widget 7 before it asks for its configuration.
        AppWidgetProviderInfo placed = new AppWidgetProviderInfo();
        placed.initialLayout = com.mitazo.wristwear.pujieblack.R.layout.mitazo_black_widget;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addBoundWidget(7, placed);
        MitazoCustomizer customizer = configureWidget(7);
        // Backing out before the confirmation must not add the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(customizer).getResultCode());

        CustomizerFragment fragment = customizer.getCustomizerFragment();
        assertNotNull(fragment);
        assertTrue(fragment.settings.isWidgetDesigner);
        fragment.binding.fab.performClick();
        // The widget is redrawn on a background task; its callback sets the result.
        for (int i = 0; i < 100 && shadowOf(customizer).getResultCode() != Activity.RESULT_OK; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(customizer).getResultCode());
        assertEquals(7, shadowOf(customizer).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(customizer.isFinishing());
    }

    @Test
    public void widgetConfigureEditsThatWidgetsSavedSettings() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MitazoBlackWidgetPrefs_9", Context.MODE_PRIVATE).edit()
                .putInt("WidgetTestColor", 0xFF336699).commit();
        // The widget designer was used before, so its one-time default palette does not reset the prefs.
        context.getSharedPreferences("MitazoBlackUIPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("WidgetDefaultSet", true).commit();

        configureWidget(9);

        assertEquals(0xFF336699, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, true).getInt("WidgetTestColor", 0));
    }
}
