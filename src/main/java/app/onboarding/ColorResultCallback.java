package app.onboarding;

import app.easing.ui.BaseBottomSheetDialog;
import app.stepper.ChipSelector;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipListener;

/**
 * The colour a row's picker handed back (kind 8, a colour row): the row's chip shows it, then the
 * listener hears it.
 */
public final class ColorResultCallback implements BaseBottomSheetDialog.OnResultListener {
    public final ChipSelector selector;
    public final ChipItem item;
    public final ChipListener listener;
    public final int kind;

    public ColorResultCallback(ChipSelector selector, ChipItem item, ChipListener listener, int kind) {
        this.selector = selector;
        this.item = item;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        int color = (Integer) result;
        item.setColor(color);
        selector.refresh(item);
        listener.onValueSelected(color);
    }
}
