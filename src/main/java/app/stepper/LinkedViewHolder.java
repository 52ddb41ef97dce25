package app.stepper;

import app.ui.LinkedGroupBinding;
import app.ui.items.BooleanSetting;

/** A linked group of settings rows: its views and the setting that says whether the rows are linked. */
public final class LinkedViewHolder {
    public LinkedGroupBinding binding;
    public BooleanSetting linkSetting;
}
