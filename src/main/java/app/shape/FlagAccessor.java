/*
 * Adapts one ElementSettings to the Setting getter and setter interfaces: get reads a float field
 * picked by kind, and set writes the linkScale flag.
 */
package app.shape;

import app.ui.items.Setting;

public final class FlagAccessor implements Setting.Setter, Setting.Getter {
    public final ElementSettings owner;
    public final int kind;
    
    public FlagAccessor(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public Object get() {
        // Kind 1 reads centerY; any other kind, including 0, reads radius.
        switch(this.kind) {
            case 1:
                return this.owner.centerY;
            default:
                return this.owner.radius;
        }
    }
    
    @Override
    public void set(Object value) {
        this.owner.linkScale = (Boolean) value;
    }
}
