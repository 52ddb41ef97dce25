/*
 * Builds the top-level settings list. Each of the section headers "General", "Handling", "Data",
 * "Libraries" and "Help" is followed by one row per sub-page. createItem turns a page into a row
 * by copying its title, description and icon and attaching an ActionHandler that holds this
 * fragment and the page. The hosting context must implement SettingsHost; onAttach stores it in
 * manager.
 */
package app.settings2;

import android.content.Context;

import app.billing.AnalyticsTracker;
import app.cloud.actions.ActionHandler;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import settings.BackPressFragment;

public class SettingsFragment extends BackPressFragment {
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    public SettingsHost manager;

    @Override
    public final String getTitle() {
        return "Settings";
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.settings;
    }

    /**
     * Rows show in the order they are added, so moving a createItem call moves that entry within
     * its section.
     */
    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        AnalyticsTracker.getInstance();
        AnalyticsTracker.getInstance();
        Setting header = new StringSetting();
        header.key = "General";
        items.add(header.self);
        // Each page is constructed here only so its row can be built; createItem passes that
        // instance to the row's ActionHandler binder.
        items.add(createItem(new SystemSettingsPage()));
        items.add(createItem(new WatchSettingsPage()));
        items.add(createItem(new LocalizationSettings()));
        items.add(createItem(new NotificationSettings()));
        header = new StringSetting();
        header.key = "Handling";
        items.add(header.self);
        items.add(createItem(new TapActionsSettings()));
        items.add(createItem(new TimeZoneSettingsPage()));
        items.add(createItem(new BatterySettingsPage()));
        header = new StringSetting();
        header.key = "Data";
        items.add(header.self);
        items.add(createItem(new FitDataSettings()));
        items.add(createItem(new CalendarSettingsScreen()));
        items.add(createItem(new WeatherSettingsPage()));
        items.add(createItem(new TaskerSettings()));
        header = new StringSetting();
        header.key = "Libraries";
        items.add(header.self);
        items.add(createItem(new SyncSettingsScreen()));
        items.add(createItem(new BackupSettingsScreen()));
        header = new StringSetting();
        header.key = "Help";
        items.add(header.self);
        items.add(createItem(new TroubleshootingPage()));
        return items;
    }

    /**
     * The row's key is the page title and its summary is the page description. page.prepare() runs
     * for every page while this list is built, and container is set to null just before the row is
     * returned.
     */
    public final VoidSetting createItem(BackPressFragment page) {
        VoidSetting item = new VoidSetting();
        item.binder = new ActionHandler(7, this, page);
        item.key = page.getTitle();
        Setting entry = (VoidSetting) item.self;
        entry.summary = page.getDescription();
        entry = (VoidSetting) entry.self;
        entry.iconRes = page.getIconRes();
        entry = (VoidSetting) entry.self;
        page.prepare();
        entry.container = null;
        return (VoidSetting) entry.self;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement SettingsHost makes attach fail at once with a
        // RuntimeException.
        if (context instanceof SettingsHost) {
            this.manager = (SettingsHost) context;
            return;
        }
        throw new RuntimeException(context + "Must implement SettingsManager");
    }

    public interface SettingsHost {
        void openSetting(BackPressFragment page);

        /** The rows' name for {@link #openSetting}. */
        default void addCallback(BackPressFragment page) {
            // The default just forwards, so an implementer only has to provide openSetting.
            openSetting(page);
        }
    }
}
