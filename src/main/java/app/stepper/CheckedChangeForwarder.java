package app.stepper;

import android.widget.CompoundButton;

/**
 * Forwards the state of owner.builder.toggle rather than the isChecked argument, so it must be
 * attached to that toggle.
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final ChipSelector owner;
    public final ChipSelector.ChipToggleListener listener;

    public CheckedChangeForwarder(ChipSelector argOwner, ChipSelector.ChipToggleListener argCallback)
    {
        super();
        owner = argOwner;
        listener = argCallback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        boolean isChecked1 = owner.builder.toggle.isChecked();
        listener.onCheckedChanged(isChecked1);
    }
}
