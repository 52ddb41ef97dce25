package app.dispatch;

import android.view.View;

import app.forecast.TapAction;
import app.tapaction.ui.TapActionAdapter;

/**
 * Click on a row of the tap-action list (kind 1): hands the row's action and position to the
 * adapter's listener, the picker dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final int index;
    public final TapActionAdapter.ViewHolder holder;
    public final TapAction action;
    public final int kind;

    public ClickListener(int index, TapActionAdapter.ViewHolder holder, TapAction action, int kind) {
        this.index = index;
        this.holder = holder;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TapActionAdapter.Listener2 listener = ((TapActionAdapter) holder.getBindingAdapter()).listener;
        if (listener != null) {
            listener.onActionSelected(action, false, index);
        }
    }
}
