package com.mitazo.wristwear.pujieblack.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.async.WearSyncManager;
import app.forecast.PrefsProvider;
import app.settings2.CalendarSettingsScreen;
import app.settings2.SettingsFragment;
import app.ui.items.BooleanSetting;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import settings.BackPressFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every page opens from the list, its switch and choice rows write their prefs, leaving sends them to the watch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        WearSyncManager.instance = null;
    }

    private static boolean hasText(View row, String text) {
        if (row instanceof TextView) return text.equals(((TextView) row).getText().toString());
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                if (hasText(((ViewGroup) row).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void clickableRows(View view, List<View> rows) {
        if (view.hasOnClickListeners()) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickableRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    /** Turns every switch and steps every choice of the page; each must change the UI prefs. */
    private static int changeEachRow(SettingsActivity activity, BackPressFragment page, SharedPreferences ui) {
        BackPressFragment.ItemList items = new BackPressFragment.ItemList();
        items.items = new ArrayList();
        int changed = 0;
        for (Object item : page.buildItems(activity, items).items) {
            Map<String, ?> before = new HashMap<>(ui.getAll());
            if (item instanceof BooleanSetting) {
                BooleanSetting row = (BooleanSetting) item;
                row.setter.set(!Boolean.TRUE.equals(row.getter.get()));
            } else if (item instanceof EnumSetting && ((EnumSetting) item).values != null) {
                EnumSetting row = (EnumSetting) item;
                Object current = row.getter.get();
                int index = java.util.Arrays.asList(row.values).indexOf(current);
                row.setter.set(row.values[(index + 1) % row.values.length]);
            } else {
                continue;
            }
            assertNotEquals(page.getTitle() + ": " + ((Setting) item).titleRes, before, ui.getAll());
            changed++;
        }
        return changed;
    }

    @Test
    public void everyPageOpensItsRowsWriteAndLeavingSendsThemToTheWatch() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(activity);
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(list instanceof SettingsFragment);

        List<View> rows = new ArrayList<>();
        clickableRows(list.getView().findViewById(R.id.container), rows);
        List<String> opened = new ArrayList<>();
        int rowsChanged = 0;
        for (View row : rows) {
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            assertTrue(shown instanceof BackPressFragment && !(shown instanceof SettingsFragment));
            BackPressFragment page = (BackPressFragment) shown;
            assertNotNull(page.getTitle(), page.getView());
            assertTrue(page.getTitle(), hasText(row, page.getTitle()));
            opened.add(page.getTitle());
            rowsChanged += changeEachRow(activity, page, ui);
            activity.getSupportFragmentManager().popBackStackImmediate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(opened.toString(), 14, opened.size());
        assertTrue(rowsChanged > 14);

        ui.edit().putBoolean("UISettings_CalendarHideFinishedEvents", true).commit();
        controller.pause().stop().destroy();
        // The settings are gathered, then sent, each as a task on AsyncTask's serial executor: a task
        // queued after each has run once it is done.
        CustomizerTestSupport.settle();

        Integer hideFinished = null;
        for (DataItem item : Wearable.getDataClient(activity).getDataItems(android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
            hideFinished = DataMapItem.fromDataItem(item).getDataMap().getInt("UISettings_CalendarHideFinishedEvents");
        }
        assertEquals(Integer.valueOf(2), hideFinished);
    }

    private static View rowTitled(View root, String title) {
        List<View> rows = new ArrayList<>();
        clickableRows(root, rows);
        for (View row : rows) {
            if (hasText(row, title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theStepsFrequencyRowOffersEachLabelledChoice() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Fit data").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();

        rowTitled(page, "Steps update frequency").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, choices.getAdapter().getCount());
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hasText(rowTitled(page, "Steps update frequency"), "Every 10 minutes"));
    }

    @Test
    public void troubleshootingClearsTheCacheResetsTheSettingsAndOpensTheFaq() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Troubleshooting").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();

        java.io.File cached = new java.io.File(activity.getCacheDir(), "thumb.png");
        java.nio.file.Files.write(cached.toPath(), new byte[2_000]);
        rowTitled(page, "Clear cache").performClick();
        assertTrue(!cached.exists());

        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(activity);
        ui.edit().putBoolean("UISettings_VibrateOnTap", true).commit();
        rowTitled(page, "Reset settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ui.getAll().isEmpty());

        rowTitled(page, "Frequently asked questions").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent faq = shadowOf(activity).getNextStartedActivity();
        assertNotNull(faq);
        assertEquals(android.content.Intent.ACTION_VIEW, faq.getAction());
        assertTrue(faq.getDataString(), faq.getDataString().startsWith("http"));
    }

    @Test
    public void troubleshootingReloadsTheFontList() throws Exception {
        java.io.File font = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "served.otf");
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("apercu_medium_pro_asset.otf")) {
            java.nio.file.Files.copy(in, font.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        com.googleapis.webfonts.WebFontsServer server = new com.googleapis.webfonts.WebFontsServer(java.util.Collections.singletonMap("Open Sans", font));
        System.setProperty("fonts.webfonts.url", server.url());
        app.forecast.FontManager.instance = null;
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Troubleshooting").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();

            rowTitled(page, "Reset fonts list").performClick();
            assertTrue(hasText(rowTitled(page, "Reset fonts list"), "Updating the list.."));
            // The list is fetched on AsyncTask's serial executor; its result is handed over on the main looper.
            CountDownLatch fetched = new CountDownLatch(1);
            AsyncTask.execute(fetched::countDown);
            assertTrue(fetched.await(30, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(hasText(rowTitled(page, "Reset fonts list"),
                    "Tap to update the fonts list with the latest available fonts. Currently there are 2 fonts available."));
        } finally {
            System.clearProperty("fonts.webfonts.url");
            server.stop();
            app.forecast.FontManager.instance = null;
        }
    }

    /** The settings as the user reaches them: from the start screen's customizer, its drawer's Settings. */
    private static ActivityController<SettingsActivity> fromTheDrawer(MitazoCustomizer customizer) {
        CustomizerTestSupport.chooseInDrawer(customizer, R.id.action_settings);
        android.content.Intent asked = CustomizerTestSupport.nextStarted(customizer, SettingsActivity.class);
        assertNotNull(asked);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, asked).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theCustomizersDrawerOpensTheSettingsAndLeavingSendsThemToTheWatch() throws Exception {
        CustomizerTestSupport.freshPrefs();
        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();
        ActivityController<SettingsActivity> controller = fromTheDrawer(customizer);
        SettingsActivity activity = controller.get();
        rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Calendar data").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CalendarSettingsScreen);

        android.net.Uri sent = android.net.Uri.parse("wear://*/pjb-settings");
        Wearable.getDataClient(activity).deleteDataItems(sent);
        PrefsProvider.INSTANCE.getUiPrefs(activity).edit().putBoolean("UISettings_CalendarHideFinishedEvents", true).commit();
        controller.pause().stop().destroy();
        CustomizerTestSupport.settle();
        Integer hideFinished = null;
        for (DataItem item : Wearable.getDataClient(activity).getDataItems(sent).getResult()) {
            hideFinished = DataMapItem.fromDataItem(item).getDataMap().getInt("UISettings_CalendarHideFinishedEvents");
        }
        assertEquals(Integer.valueOf(2), hideFinished);

        // Back in the customizer, which takes the settings screen's answer.
        shadowOf(customizer).receiveResult(activity.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(customizer.getCustomizerFragment());
    }

    @Test
    public void theTapPageLabelsEachHomeAreaWithItsOwnNumber() throws Exception {
        CustomizerTestSupport.freshPrefs();
        SettingsActivity activity = fromTheDrawer(CustomizerTestSupport.openFromStart()).get();
        rowTitled(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Tap actions").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();

        for (int area = 1; area <= 6; area++) {
            rowTitled(page, "Home tap area " + area);
        }
    }
}
