/*
 * On click, sets the held setting's value to null, formats its summary with the owner's view
 * context, shows that text on the target chip selector, then asks the owner to refresh.
 */
package app.stepper;

import app.ui.items.GenericSetting;

import android.view.View;

/**
 * Clears the setting's value on click and refreshes its summary.
 */
public final class ApplyClickListener implements View.OnClickListener {

    public final SettingsSectionBuilder owner;

    public final GenericSetting source;

    public final ChipSelector target;

    public ApplyClickListener(SettingsSectionBuilder owner, GenericSetting source, ChipSelector target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        source.setValue(null);

        // The summary is formatted after the clear, so it describes the null value.
        String text = source.formatter.format2(owner.viewFactory.getContext(), source);

        target.showSummary(text);

        owner.refresh();
    }
}
