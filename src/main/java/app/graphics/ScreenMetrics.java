/*
 * Derives a centered square drawing area from the screen width and height; setSize recomputes
 * every field and reports whether the size changed.
 */
package app.graphics;

import android.graphics.PointF;

public final class ScreenMetrics {
    public final PointF center = new PointF();
    public float radius;
    public float offsetX;
    public float offsetY;
    public int minDimension;
    public float scale;
    public int height;
    public int width;

    public ScreenMetrics(int width, int height) {
        setSize(width, height);
    }

    public final boolean setSize(int width, int height) {
        final boolean updated = width != this.width || height != this.height;
        minDimension = Math.min(width, height);
        radius = minDimension / 2f;
        this.width = width;
        this.height = height;
        center.x = width / 2f;
        center.y = height / 2f;
        // For 400 by 320: minDimension 320, radius 160, offsetX 40, offsetY 0, scale 1.0.
        offsetX = (width - minDimension) / 2f;
        offsetY = (height - minDimension) / 2f;
        scale = minDimension / 320.0f;
        return updated;
    }

}
