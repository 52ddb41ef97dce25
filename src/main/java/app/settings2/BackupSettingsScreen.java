/*
 * Backup and restore settings page. buildItems creates two action items, generate backup and
 * import backup, each with its own click binder, title, summary and icon. It keeps them in the
 * backupItem and importItem fields, clears their badges, and lists them under a backup header.
 * prepare only triggers badge preparation on the analytics tracker.
 */
package app.settings2;

import app.billing.AnalyticsTracker;
import app.MultiCallback;
import settings.BackPressFragment;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public class BackupSettingsScreen extends BackPressFragment {
    public VoidSetting backupItem;
    public VoidSetting importItem;

    @Override
    public final String getTitle() {
        return "Backup & restore";
    }

    @Override
    public final String getDescription() {
        return "Generate backup, import backup";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.backup_restore;
    }

    @Override
    public final void prepare() {
        AnalyticsTracker.getInstance();
        AnalyticsTracker.prepareBadge();
    }

    @Override
    public final BackPressFragment.ItemList buildItems(Context context, BackPressFragment.ItemList items) {
        VoidSetting generateBackup = new VoidSetting();
        generateBackup.binder = new TaggedCallbackAdapter(this, 0);
        generateBackup.titleRes = R.string.generate_backup;
        // Each step continues on the item's self reference; whatever self returns after the icon
        // is set is what the field stores.
        generateBackup = generateBackup.self;
        generateBackup.summaryRes = R.string.generate_backup_sub;
        generateBackup = generateBackup.self;
        generateBackup.iconRes = R.drawable.backup_create;
        backupItem = generateBackup.self;

        VoidSetting backupImport = new VoidSetting();
        backupImport.binder = new MultiCallback(this, 25);
        backupImport.titleRes = R.string.import_backup;
        backupImport = backupImport.self;
        backupImport.summaryRes = R.string.import_backup_sub;
        backupImport = backupImport.self;
        backupImport.iconRes = R.drawable.backup_restore;
        importItem = backupImport.self;

        // Badges are prepared through the tracker and then set to null, so neither item ends up
        // showing one.
        Setting genBackup0 = backupItem;
        AnalyticsTracker.getInstance();
        AnalyticsTracker.prepareBadge();
        genBackup0.badge = null;

        Setting genBackup1 = importItem;
        AnalyticsTracker.getInstance();
        AnalyticsTracker.prepareBadge();
        genBackup1.badge = null;

        StringSetting header = new StringSetting();
        header.titleRes = R.string.backup;
        // Add order is display order: header, then generate backup, then import backup.
        items.add(header.self);
        items.add(backupItem);
        items.add(importItem);

        return items;
    }

}
