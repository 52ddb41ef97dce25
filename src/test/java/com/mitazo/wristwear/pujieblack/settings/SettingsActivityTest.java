package com.mitazo.wristwear.pujieblack.settings;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.forecast.PrefsProvider;
import app.settings2.CalendarSettingsScreen;
import app.settings2.SettingsFragment;
import app.ui.items.Setting;
import settings.BackPressFragment;
import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App settings: the list opens, a page opens from it, and a switch row writes its UI pref. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
    }

    @Test
    public void opensTheListThenAPageWhoseSwitchWritesItsPref() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingsFragment);

        CalendarSettingsScreen page = new CalendarSettingsScreen();
        activity.openSetting(page);
        shadowOf(activity.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof CalendarSettingsScreen);
        assertTrue(page.getView() != null);

        BackPressFragment.ItemList items = new BackPressFragment.ItemList();
        items.items = new java.util.ArrayList();
        page.buildItems(activity, items);
        Setting hideFinished = page.createBooleanItem(SettingKey.UISettings_CalendarHideFinishedEvents, R.string.calendar_hide_finished, -1);
        hideFinished.setter.set(true);
        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(activity);
        assertTrue(ui.getBoolean("UISettings_CalendarHideFinishedEvents", false));
    }
}
