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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MitazoCustomizerTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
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

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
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

    @Test
    public void faceCustomizerShowsTheElementTabsThePreviewAndTheDrawersImportCode() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE")
                .setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        app.pages.SettingsPageAdapter pages = fragment.getPagerAdapter();
        assertTrue(pages.pages.length > 1);
        assertEquals(pages.pages.length, fragment.binding.tabs.getTabCount());
        for (int i = 0; i < pages.pages.length; i++) {
            fragment.binding.tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, fragment.binding.viewPager.getCurrentItem());
            androidx.fragment.app.Fragment page = fragment.getChildFragmentManager().findFragmentByTag("f" + pages.getItemId(i));
            assertTrue(pages.pages[i].toString(), page instanceof MainFragment && page.getView() != null);
        }
        assertNotNull(fragment.presenter.getWatchPreview().getWatchFaceDrawerObject());

        androidx.drawerlayout.widget.DrawerLayout drawer = customizer.binding.drawerLayout;
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        assertTrue(customizer.binding.navigationView.getMenu().performIdentifierAction(com.mitazo.wristwear.pujieblack.R.id.action_import_preset, 0));
        // The chosen action runs once the drawer has closed.
        drawer.closeDrawer(androidx.core.view.GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(customizer.getSupportFragmentManager().findFragmentByTag("InputDialog") instanceof app.billing.AnalyticsTracker.InputDialog);
    }

    /** A context of the watch program: the data-layer stand-in tells the two programs apart by class name. */
    static final class WatchContext extends android.content.ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    @Test
    public void sendAsksTheWatchAndOnItsAnswerSendsTheFace() throws Exception {
        app.async.WearSyncManager.instance = null;
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        customizer.getCustomizerFragment().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.mitazo.wristwear.pujieblack.R.id.action_send));
        // The watch program answers the probe.
        for (int i = 0; i < 300 && app.async.WearSyncManager.instance.pendingCallback != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The face is gathered, then sent, each as a task on AsyncTask's serial executor.
        for (int step = 0; step < 2; step++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
        }

        com.google.android.gms.wearable.DataMap sent = null;
        for (com.google.android.gms.wearable.DataItem item : com.google.android.gms.wearable.Wearable.getDataClient(new WatchContext(customizer.getApplication()))
                .getDataItems(android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
            sent = com.google.android.gms.wearable.DataMapItem.fromDataItem(item).getDataMap();
        }
        assertNotNull(sent);
        assertNotNull(sent.getAsset("ShareCodeKey"));
        // No install help: the watch answered.
        assertTrue(customizer.getCustomizerFragment().getChildFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof app.listeners.PremiumDialog));
    }

    private static void switches(android.view.View view, java.util.List<android.widget.CompoundButton> found) {
        if (view instanceof android.widget.CompoundButton && view.isShown()) found.add((android.widget.CompoundButton) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) switches(((android.view.ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void eachElementPagesSwitchesWriteTheFacesPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        app.pages.SettingsPageAdapter pages = fragment.getPagerAdapter();
        android.content.SharedPreferences face = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false);
        int toggled = 0;
        for (int i = 0; i < pages.pages.length; i++) {
            fragment.binding.tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<android.widget.CompoundButton> found = new java.util.ArrayList<>();
            switches(fragment.getChildFragmentManager().findFragmentByTag("f" + pages.getItemId(i)).getView(), found);
            for (android.widget.CompoundButton row : found) {
                java.util.Map<String, ?> before = new java.util.HashMap<>(face.getAll());
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                org.junit.Assert.assertNotEquals(pages.pages[i] + " switch " + toggled, before, face.getAll());
                toggled++;
            }
        }
        assertTrue(toggled > 0);
    }
}
