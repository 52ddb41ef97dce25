/*
 * Read-only Setting adapter over ElementSettings: kind 0 reads size, and any other kind reads
 * centerX.
 */
package app.shape;

import app.ui.items.Setting;

public final class ReadAccessor implements Setting.Getter {
    public final ElementSettings owner;
    public final int kind;
    
    public ReadAccessor(ElementSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return this.owner.size;
            default:
                return this.owner.centerX;
        }
    }
}
