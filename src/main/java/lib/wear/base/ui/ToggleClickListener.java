package lib.wear.base.ui;

import android.app.Activity;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** A tap on a row's switch flips its setting. */
public final class ToggleClickListener implements View.OnClickListener {
    private final ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder;

    public ToggleClickListener(ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ConfigItem item = ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder.getItem(holder);
        if (item != null && item.context instanceof Activity) {
            item.perform((Activity) item.context);
        }
    }
}
