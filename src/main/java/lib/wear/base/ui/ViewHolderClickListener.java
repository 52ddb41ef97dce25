package lib.wear.base.ui;

import android.app.Activity;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** A tap on a list row runs its item on the screen that listed it. */
public final class ViewHolderClickListener implements View.OnClickListener {
    private final ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder;

    public ViewHolderClickListener(ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ConfigItem item = ComplicationSimpleConfigActivity.ComplicationAdapter.ComplicationViewHolder.getItem(holder);
        if (item != null && item.context instanceof Activity) {
            ComplicationSimpleConfigActivity.selectedItem = item;
            item.perform((Activity) item.context);
        }
    }
}
