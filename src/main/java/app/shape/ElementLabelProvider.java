/*
 * Names TargetMode choices in an enum setting: each constant except ordinal 2 shows its own name,
 * and ordinal 2 reads as interactive or ambient according to the flag given at construction.
 */
package app.shape;

import app.ui.items.EnumSetting;

public final class ElementLabelProvider implements EnumSetting.Labeler {
    public final boolean interactive;

    public ElementLabelProvider(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public final String label(Enum e) {
        IndicatorSlot.TargetMode kind = (IndicatorSlot.TargetMode)e;
        if (kind.ordinal() != 2) {
            return kind.name();
        }
        if (this.interactive) {
            return "Interactive element";
        }
        return "Ambient element";
    }
}
