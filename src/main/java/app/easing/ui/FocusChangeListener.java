/*
 * Focus handler whose kind, fixed at construction, picks the target: kind 0 expands a color picker
 * sheet when focus arrives, and any other kind tells a search panel's focus handler that focus was
 * gained.
 */
package app.easing.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.fonts.SearchPanel;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Fragment fragment;

    public FocusChangeListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                // Kind 0 requires the fragment to be a ColorPickerFragment, or the cast throws.
                BaseBottomSheetDialog fragment = (ColorPickerFragment) this.fragment;
                if (hasFocus) fragment.expandSheet();
                return;
            }
            default: {
                SearchPanel fragment = (SearchPanel) this.fragment;
                if (view.hasFocus())
                    fragment.focusHandler.onFocusGained();
            }
        }
    }
}
