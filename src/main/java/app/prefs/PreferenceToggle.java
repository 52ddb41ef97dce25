package app.prefs;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.GradientPickerFragment;
import app.stepper.ChipSelector;

import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

/**
 * Colour result of the gradient picker's palette (kind 1): the selected stop takes the colour, the
 * gradient is redrawn and reported, and the stop's chip shows it.
 */
public final class PreferenceToggle implements BaseBottomSheetDialog.OnResultListener {
    public final GradientPickerFragment fragment;
    public final ChipSelector.ChipItem item;
    public final ChipSelector selector;
    public final int kind;

    public PreferenceToggle(GradientPickerFragment fragment, ChipSelector.ChipItem item, ChipSelector selector, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        int color = (Integer) result;
        GradientDesignerView designer = (GradientDesignerView) fragment.binding.designerView;
        designer.getSelectedColorStop().update(color);
        designer.updateGradient(true);
        item.setColor(color);
        selector.refresh(item);
    }
}
