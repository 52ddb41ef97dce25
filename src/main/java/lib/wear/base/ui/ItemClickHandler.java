package lib.wear.base.ui;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** A preset cell was picked: it becomes the selected item and the action drawer offers its actions. */
public final class ItemClickHandler implements ComplicationSimpleConfigActivity.ItemClickListener {
    private final ComplicationSimpleConfigActivity activity;

    public ItemClickHandler(ComplicationSimpleConfigActivity activity) {
        this.activity = activity;
    }

    public void onItemClicked(ConfigItem item) {
        ComplicationSimpleConfigActivity.selectedItem = item;
        ComplicationSimpleConfigActivity.showActionDrawer(activity, true, item);
    }
}
