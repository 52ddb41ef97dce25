/*
 * Exposes an ElementSelection to a settings item, with kind choosing what is read. Kind 0 reads
 * the selected item. Any other kind reads a TargetMode worked out from the element. Writing, for
 * every kind, stores a Boolean in the element's enabled setting.
 */
package app.shape;

import app.ui.items.Setting;

public final class ModePropertyAdapter implements Setting.Getter, Setting.Setter {
    public final ElementSelection element;
    public final int kind;

    public ModePropertyAdapter(ElementSelection element, int kind) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                return element.selectedItem;
            }
            default: {
                ElementSelection element = this.element;
                // Custom is checked first, so a custom element reports Custom even when it also
                // has an external target.
                if (element.isCustom()) {
                    return IndicatorSlot.TargetMode.Custom;
                } else if (element.externalTarget != null) {
                    return IndicatorSlot.TargetMode.ExternalTarget;
                } else {
                    return IndicatorSlot.TargetMode.None;
                }
            }
        }
    }

    @Override
    public void set(Object value) {
        // All kinds go to this branch, so a non-Boolean value throws ClassCastException before
        // anything changes.
        switch (kind) {
            default: {
                Boolean present = (Boolean) value;
                element.settings().enabled = present;
            }
        }
    }
}
