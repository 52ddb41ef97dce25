package lib.wear.watchface.app;

/**
 * Where one complication or tap place sits on the face, and whether it is in use. The x centre is
 * kept in half-pixels, as the slot picker reads it; y and the size are in pixels.
 */
public final class ComplicationEntry {
    public final float centerX;
    public final float centerY;
    public final float size;
    public boolean enabled;

    public ComplicationEntry(float centerX, float centerY, float size, boolean enabled) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
        this.enabled = enabled;
    }
}
