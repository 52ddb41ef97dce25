package lib.wear.base.ui;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** A tap on a preset cell goes to the grid's click handler. */
public final class PresetClickListener implements View.OnClickListener {
    private final ComplicationSimpleConfigActivity.PresetAdapter.PresetViewHolder holder;
    private final ConfigItem item;

    public PresetClickListener(ComplicationSimpleConfigActivity.PresetAdapter.PresetViewHolder holder, ConfigItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ComplicationSimpleConfigActivity.ItemClickListener listener =
                ComplicationSimpleConfigActivity.PresetAdapter.PresetViewHolder.getClickListener(holder);
        if (listener instanceof ItemClickHandler) {
            ((ItemClickHandler) listener).onItemClicked(item);
        }
    }
}
