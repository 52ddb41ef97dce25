package app.stepper;

import app.ui.ItemViewHolder;
import widgets.SettingRow;

/** SettingRow under the name the watch-type picker's rows use. */
public final class RowBinder extends SettingRow {
    /** SettingRow.IconStyle under the name those rows use. */
    public static final class Icon extends SettingRow.IconStyle {
    }

    public RowBinder(ItemViewHolder binding) {
        super(binding);
    }
}
