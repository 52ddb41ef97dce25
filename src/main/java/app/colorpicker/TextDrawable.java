package app.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable implementation that renders a string using the supplied paint,
 * horizontally centered in its bounds. It only draws while the visibility flag is set.
 */
public final class TextDrawable extends Drawable {

    public boolean visible;

    public Paint paint;

    public String text;

    public Rect textBounds;

    /**
     * Draws the configured text horizontally centered in the bounds when visible
     */
    @Override
    public void draw(Canvas canvas) {
        // When the flag is cleared nothing is drawn, but bounds and paint are left untouched.
        if (!visible) {
            return;
        }
        Rect bounds = getBounds();
        float boundsWidth = bounds.right - bounds.left;
        float boundsHeight = bounds.bottom - bounds.top;

        float min = Math.min(boundsWidth, boundsHeight);

        Paint paint = this.paint;
        String text = this.text;
        // Measures into the shared textBounds rect, so text and paint must be set and textBounds
        // allocated before the first draw.
        paint.getTextBounds(text, 0, text.length(), this.textBounds);
        float height = this.textBounds.height();
        float width = this.textBounds.width();

        // The x is the center of the bounds, which lines up only with a paint using center
        // alignment; y places the measured text's vertical center at the center of the bounds.
        canvas.drawText(this.text, bounds.exactCenterX(), bounds.exactCenterY() - this.textBounds.exactCenterY(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
