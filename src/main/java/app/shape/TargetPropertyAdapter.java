/*
 * Writes settings choices back into an ElementSelection and formats its target for display. Kind 0
 * applies or clears a StyleChange. Any other kind takes a TargetMode. The label is the target's
 * name, or "None" when the element has no target.
 */
package app.shape;

import android.content.Context;

import app.ui.items.GenericSetting;
import app.ui.items.Setting;

public final class TargetPropertyAdapter implements Setting.Setter, Setting.Formatter {
    public final ElementSelection element;
    public final int kind;

    public TargetPropertyAdapter(ElementSelection element, int kind) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public String format2(Context ctx, Object value) {
        GenericSetting setting = (GenericSetting) value;
        ElementSelection element = this.element;
        if (element.target() != null) {
            return element.target().name();
        }
        return "None";
    }

    @Override
    public void set(Object value) {
        switch (kind) {
            default: {
                IndicatorSlot.TargetMode selected = (IndicatorSlot.TargetMode) value;
                ElementSelection element = this.element;
                // Only the None choice changes the element here: it clears the target. Custom and
                // ExternalTarget leave the element as it is.
                if (selected == IndicatorSlot.TargetMode.None) {
                    element.setTarget(null);
                }

            }
            break;
            case 0: {
                ElementSelection.StyleChange change = (ElementSelection.StyleChange) value;
                ElementSelection element = this.element;
                // A null change is passed on as null target and style with index -1.
                if (change == null) {
                    element.applyStyle(null, null, -1);
                } else {
                    element.applyStyle(change.target, change.style, change.index);
                }

            }
        }
    }
}
