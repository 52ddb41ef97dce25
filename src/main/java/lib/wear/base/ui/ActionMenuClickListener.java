package lib.wear.base.ui;

import android.content.Context;
import android.view.MenuItem;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;
import com.mitazo.wristwear.pujieblack.R;

/** The action drawer's actions on the selected item: use it, or delete a stored preset. */
public final class ActionMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private final ComplicationSimpleConfigActivity activity;
    private final ConfigItem item;
    private final Context context;

    public ActionMenuClickListener(ComplicationSimpleConfigActivity activity, ConfigItem item, Context context) {
        this.activity = activity;
        this.item = item;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (item == null) {
            return false;
        }
        if (menuItem.getItemId() == R.id.action_apply) {
            item.perform(activity);
            return true;
        }
        if (menuItem.getItemId() == R.id.action_delete && item.kind == ConfigItem.Kind.PRESET) {
            item.delete();
            activity.setupActionDrawer(false, null);
            ComplicationSimpleConfigActivity.reload(activity);
            return true;
        }
        return false;
    }
}
