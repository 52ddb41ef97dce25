package lib.wear.base.ui;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

import java.util.List;

/** Reads the preset items off the main thread, then fills the grid on it. */
public final class LoadItemsRunnable implements Runnable {
    private final Context context;
    private final ComplicationSimpleConfigActivity activity;
    private final List<ConfigItem> items;

    public LoadItemsRunnable(Context context, ComplicationSimpleConfigActivity activity, List<ConfigItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        for (ConfigItem item : items) {
            item.load();
        }
        activity.runOnUiThread(() -> ComplicationSimpleConfigActivity.showPresets(activity,
                ComplicationSimpleConfigActivity.getThemeIndex(activity), items));
    }
}
