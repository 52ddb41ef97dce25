package app.graphics;

import app.shape.ViewTransform;

/**
 * Normalized space is a square from -1 to 1 fitted to the shorter screen side and centered by the
 * offsets.
 */
public final class ViewportMapper implements ViewTransform {
    public final ScreenMetrics metrics;
    public boolean enabled = true;
    /** Set when the layer's layout changed; the layer clears it once it has drawn (the widgets call it dirty). */
    public boolean changed = true;
    public boolean dirty = true;

    public ViewportMapper(ScreenMetrics metrics) {
        this.metrics = metrics;
    }

    /**
     * Example: with minDimension 320, a normalized length of 1 is 160 px.
     */
    @Override
    public final float scaleToPixels(float length) {
        // Map [0, 2] -> [0, minDimension]
        return length / 2 * metrics.minDimension;
    }

    @Override
    public final float scaleFromPixels(float length) {
        // Map [0, minDimension] -> [0, 2]
        return length / metrics.minDimension * 2;
    }

    @Override
    public final float fromFraction(float scale) {
        // Scale by minDimension / 320
        return scale * metrics.scale;
    }

    /**
     * Example: width 400, height 320 gives offsetX 40, so x 40 maps to -1 and x 360 maps to 1.
     */
    @Override
    public final float toDataX(float x) {
        // Map [minX, maxX] -> [-1, 1]
        return ((x - metrics.offsetX) / metrics.minDimension) * 2 - 1;
    }

    @Override
    public final float toViewX(float x) {
        // Map [-1, 1] -> [minX, maxX]
        return ((x + 1) / 2) * metrics.minDimension + metrics.offsetX;
    }

    @Override
    public final float toDataY(float y) {
        // Map [minY, maxY] -> [-1, 1]
        return ((y - metrics.offsetY) / metrics.minDimension) * 2 - 1;
    }

    @Override
    public final float toViewY(float y) {
        // Map [-1, 1] -> [minY, maxY]
        return ((y + 1) / 2) * metrics.minDimension + metrics.offsetY;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
