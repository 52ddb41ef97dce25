/*
 * Exposes an ElementSettings to the Setting interfaces: get reads scaleY or rotation depending on
 * kind, and set writes scaleX whatever the kind.
 */
package app.shape;

import app.ui.items.Setting;

public final class FloatAccessorA implements Setting.Getter, Setting.Setter {
    public final ElementSettings owner;
    public final int kind;
    
    public FloatAccessorA(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public Object get() {
        switch(this.kind) {
            case 0:
                return this.owner.scaleY;
            default:
                return this.owner.rotation;
        }
    }
    
    @Override
    public void set(Object value) {
        this.owner.scaleX = (Float) value;
        // Every scaleX write is paired with clearing resolved, for both kinds.
        this.owner.resolved = false;
    }
}
