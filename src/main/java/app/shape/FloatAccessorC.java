/*
 * Binds an ElementSettings to the Setting interfaces: get reads scaleX whatever the kind, and set
 * writes size for kind 0 or centerX for any other kind.
 */
package app.shape;

import app.ui.items.Setting;

public final class FloatAccessorC implements Setting.Setter, Setting.Getter {
    public final ElementSettings owner;
    public final int kind;
    
    public FloatAccessorC(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public Object get() {
        return this.owner.scaleX;
    }
    
    @Override
    public void set(Object value) {
        // A value that is not a Float makes either cast throw ClassCastException.
        switch(this.kind) {
            case 0:
                this.owner.size = (Float) value;
                return;
            default:
                this.owner.centerX = (Float) value;
                return;
        }
    }
}
