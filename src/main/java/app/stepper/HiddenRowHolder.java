/*
 * Inflates a settings card binding from the given inflater and at once sets its root view to GONE,
 * so the card takes no layout space until a caller makes it visible.
 */
package app.stepper;

import app.ui.SettingsCardBinding;

import android.view.LayoutInflater;
import android.view.View;

public final class HiddenRowHolder {
    public final SettingsCardBinding binding;

    public HiddenRowHolder(LayoutInflater layoutInflater) {
        this.binding = SettingsCardBinding.inflate(layoutInflater);
        binding.root.setVisibility(View.GONE);
    }
}
