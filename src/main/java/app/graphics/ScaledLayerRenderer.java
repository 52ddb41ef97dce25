/*
 * Supplies the static drawScaledLayer, which draws a watch face document's shape collection with a
 * clamped opacity and an optional shrink about the screen center. The class itself is an animated
 * element that draws nothing and reports zero fade and redraw durations.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Canvas;

import app.shape.ViewTransform;
import app.shape.WatchFaceDocument;

public final class ScaledLayerRenderer extends AnimatedElement {
    protected ScaledLayerRenderer() {
        super(null, null);
    }

    // No instance is drawn as a layer: the drawing is the static drawScaledLayer.
    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public boolean shouldOffsetCanvas() {
        return false;
    }

    @Override
    public int getFadeInDuration() {
        return 0;
    }

    @Override
    public int getFadeOutDuration() {
        return 0;
    }

    @Override
    public int getRedrawInterval() {
        return 0;
    }

    /** Scales and draws a {@link WatchFaceDocument} layer collection with the given transparency/transform. */
    public static void drawScaledLayer(Context context, Canvas canvas, ViewTransform viewTransform, ScreenMetrics screenMetrics, WatchFaceDocument layer, float opacity, float scaleX, float scaleY, boolean offsetCanvas) {
        if (layer == null) return;
        // Clamps the alpha to 0..255, so opacity 1.2 gives 255; zero or negative opacity draws
        // nothing.
        int alpha = Math.max(0, Math.min(255, (int)(opacity * 255F)));
        if (alpha <= 0) return;
        float appliedScaleX = scaleX;
        float appliedScaleY = scaleY;
        int scaleSaveCount = -1;
        // Below a scaleX of 1, the shapes draw opaque and unscaled into an alpha layer scaled
        // about the screen center, so the layer carries the opacity. scaleY takes effect only
        // here; other scales are passed straight to draw.
        if (scaleX < 1F) {
            scaleSaveCount = canvas.saveLayerAlpha(null, alpha);
            canvas.scale(scaleX, scaleY, screenMetrics.center.x, screenMetrics.center.y);
            offsetCanvas = true;
            alpha = 255;
            appliedScaleX = 1F;
            appliedScaleY = 1F;
        }
        layer.shapeCollection.draw(context, canvas, viewTransform, appliedScaleX, appliedScaleY, offsetCanvas, alpha, false, true, null, false, true, false);
        // Restoring undoes the scale and composites the layer at its alpha.
        if (scaleSaveCount != -1) canvas.restoreToCount(scaleSaveCount);
    }
}
