/*
 * Reacts when a view gains focus by calling back into one of two sheets. Mode 0 expands the time
 * zone sheet, and every other mode notifies the font picker's interaction listener. Losing focus
 * does nothing in either case.
 */
package app.easing.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.loading.FontPickerFragment;

/**
 * Focus listener shared by the time zone and font picker sheets; the mode selects the target.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int mode;
    public final Fragment fragment;

    public FocusChangeHandler(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                TimeZoneFragment tz = (TimeZoneFragment) this.fragment;
                // Focus is read from the view itself rather than from the hasFocus argument.
                if (v.hasFocus())
                    tz.expandSheet();
                break;
            default:
                // Every mode other than 0 lands here, so the fragment must then be a
                // FontPickerFragment or the cast fails.
                FontPickerFragment fp = (FontPickerFragment) this.fragment;
                if (v.hasFocus()) {
                    fp.interactionListener.notifyFocus();
                }
                break;
        }
    }
}
