package lib.wear.base.ui;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** Shows an item's new value on the row that shows the item. */
public final class ValueChangeListener implements ConfigItem.ChangeListener {
    private final ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder;

    public ValueChangeListener(ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onValueChanged(ConfigItem item) {
        if (ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder.getItem(holder) == item) {
            ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder.updateHolderValue(holder, true);
        }
    }
}
