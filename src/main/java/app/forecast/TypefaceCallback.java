/*
 * Once a typeface finishes loading, redraws the owning WatchFaceDrawer from scratch; a failed load
 * leaves the current drawing in place.
 */
package app.forecast;

import android.graphics.Typeface;

public final class TypefaceCallback implements TypefaceListener
{
    public final WatchFaceDrawer owner;
    
    public TypefaceCallback(final WatchFaceDrawer owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onTypefaceLoaded(final Typeface typeface, final boolean b) {
        owner.resetDrawing(true);
    }
    
    @Override
    public final void onTypefaceFailed() {
    }
}
