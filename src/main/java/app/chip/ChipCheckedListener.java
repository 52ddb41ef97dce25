/*
 * Forwards a compound button's checked-state changes to the OnCheckedChangeListener stored in the
 * given chip's field v. That listener can be replaced or cleared on the chip after this object is
 * attached.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = this.chip;
        // The field is read on every event, not captured in the constructor. When it is null, the
        // change is dropped.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.v;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
