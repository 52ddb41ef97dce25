package app.easing.ui;

import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

/** Tap on an indicator of the indicator picker (kind 0): picks it, hands it to the sheet's listener and closes the sheet. */
public final class PickerClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final IndicatorPickerFragment fragment;
    public final IndicatorTypes indicator;

    public PickerClickDispatcher(int kind, IndicatorPickerFragment fragment, IndicatorTypes indicator) {
        this.kind = kind;
        this.fragment = fragment;
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        fragment.selected = indicator;
        if (fragment.resultListener != null) fragment.resultListener.onResult(indicator);
        fragment.dismiss();
    }
}
