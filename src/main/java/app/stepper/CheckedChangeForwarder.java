package app.stepper;

import android.widget.CompoundButton;

/**
 * Forwards the state of owner.holder.toggle rather than the isChecked argument, so it must be
 * attached to that toggle.
 */
public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final ChipSelector owner;
    public final ChipSelector.ChangeListener listener;

    public CheckedChangeForwarder(ChipSelector argOwner, ChipSelector.ChangeListener argCallback)
    {
        super();
        owner = argOwner;
        listener = argCallback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        boolean isChecked1 = owner.holder.toggle.isChecked();
        listener.onCheckedChanged(isChecked1);
    }
}
