/*
 * Connects an ElementSettings to the Setting interfaces: get reads linkScale whatever the kind,
 * and set writes scaleY for kind 0 or rotation for any other kind.
 */
package app.shape;

import app.ui.items.Setting;

public final class FloatAccessorB implements Setting.Setter, Setting.Getter {
    public final ElementSettings owner;
    public final int kind;
    
    public FloatAccessorB(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public Object get() {
        return this.owner.linkScale;
    }
    
    @Override
    public void set(Object value) {
        switch(this.kind) {
            case 0:
                this.owner.scaleY = (Float) value;
                // Only the scaleY branch clears resolved; the rotation branch leaves it as it was.
                this.owner.resolved = false;
                return;
            default:
                this.owner.rotation = (Float) value;
                return;
        }
    }
}
