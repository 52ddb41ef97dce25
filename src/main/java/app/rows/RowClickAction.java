package app.rows;

import android.view.View;

import app.handlers.FontPickerAction;
import app.stepper.ChipSelector;

/** A settings row's tap; kind 8 opens the font list of a font row. */
public final class RowClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final ChipSelector row;

    public RowClickAction(int kind, Object target, ChipSelector row) {
        this.kind = kind;
        this.target = target;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 8:
                ((FontPickerAction) target).open(row);
                break;
        }
    }
}
