package lib.wear.watchface.engine.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Colour and icon helpers of the watch screens.
 */
public final class DrawUtils {

    /** Perceived brightness of a colour, 0 (black) to 255 (white). */
    public static float getBrightness(int color) {
        return (float) Math.sqrt(0.299 * Math.pow(Color.red(color), 2) + 0.587 * Math.pow(Color.green(color), 2)
                + 0.114 * Math.pow(Color.blue(color), 2));
    }

    /** Draws the icon into the bounds, tinted with the colour (-1 is white). */
    public static void drawIcon(Canvas canvas, int tint, Drawable icon, RectF bounds) {
        if (icon == null) {
            return;
        }
        Drawable d = icon.mutate();
        d.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        d.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        d.draw(canvas);
    }

    /** Draws a square icon of the given size centred on (cx, cy). */
    public static void drawIconAt(Context context, Canvas canvas, int tint, float cx, Drawable icon, float cy,
            float size, boolean keepAspect, boolean flip) {
        RectF bounds = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        if (keepAspect && icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            float ratio = icon.getIntrinsicWidth() / (float) icon.getIntrinsicHeight();
            if (ratio > 1f) {
                bounds.inset(0, (size - size / ratio) / 2f);
            } else {
                bounds.inset((size - size * ratio) / 2f, 0);
            }
        }
        int save = canvas.save();
        if (flip) {
            canvas.scale(-1f, 1f, cx, cy);
        }
        drawIcon(canvas, tint, icon, bounds);
        canvas.restoreToCount(save);
    }
}
