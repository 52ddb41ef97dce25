/*
 * Read-only settings adapter for an ElementSelection. Kind 0 yields its current style target and
 * value. Any other kind yields its enabled flag.
 */
package app.shape;

import app.ui.items.Setting;

public final class OffsetPropertyAdapter implements Setting.Getter {
    public final ElementSelection element;
    public final int kind;

    public OffsetPropertyAdapter(ElementSelection element, int kind) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public final Object get() {
        switch (kind) {
            default: {
                ElementSelection element = this.element;
                return element.settings().enabled;
            }
            case 0: {
                ElementSelection element = this.element;
                // Each read builds a new StyleChange with index 0, so two reads never return the
                // same object.
                ElementSelection.StyleChange change = new ElementSelection.StyleChange(element.styleTarget, element.styleValue, 0);
                return change;
            }
        }
    }
}
