/*
 * Groups an offscreen bitmap, its canvas and paint with invalidation and caching flags and
 * update-timing fields, and has no behavior of its own.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class RenderState {
    public Bitmap bitmap;
    public Canvas bufferCanvas;
    public Paint paint;
    public boolean invalidated;
    public long cacheDuration;
    public long lastUpdate;
    public boolean cached;
}
