/*
 * Write-only Setting adapter over ElementSettings: kind 0 writes centerY, and any other kind
 * writes radius.
 */
package app.shape;

import app.ui.items.Setting;

public final class WriteAccessor implements Setting.Setter {
    public final ElementSettings owner;
    public final int kind;
    
    public WriteAccessor(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void set(Object value) {
        // Both branches cast to Float, so any other value type throws ClassCastException before a
        // field changes.
        switch(this.kind) {
            case 0:
                this.owner.centerY = (Float) value;
                return;
            default:
                this.owner.radius = (Float) value;
                return;
        }
    }
}
