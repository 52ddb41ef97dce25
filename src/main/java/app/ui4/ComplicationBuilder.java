/*
 * Holds the fields a complication is built from and loads image resources at a given size. The
 * icon and image setters clear the matching entry in drawableCache only when the id actually
 * changes, so a later render can rebuild it while unchanged ids keep their cached drawable.
 */
package app.ui4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.datastore.NetUtils;
import app.forecast.ComplicationData;
import app.forecast.TapAction;
import app.graphics.CanvasUtils;

public final class ComplicationBuilder {

    /**
     * Returns the resource drawable, replaced by a BitmapDrawable of the resized bitmap when
     * drawableToBitmap returns a different bitmap; any exception is printed and yields null.
     */
    public static Drawable loadDrawable(Context context, int resourceId, int size) {
        try {
            Drawable drawable = NetUtils.getDrawable(context, resourceId);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap =
                        CanvasUtils.drawableToBitmap(drawable, size);
                if (bitmap != ((BitmapDrawable) drawable).getBitmap()) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            return drawable;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public final ComplicationData.DrawableCache drawableCache = new ComplicationData.DrawableCache();

    public TapAction tapAction;
    public String title;
    public String subtitle;
    public String text;
    public String hint;
    public int imageStyle = 1;

    public float max;
    public float min;
    public float value;

    /**
     * Each id starts at -1 until a setter or caller assigns one.
     */
    public int iconId = -1;
    public int burnProtectIcon = -1;
    public int imageTintResId = -1;
    public int largeImageId = -1;

    public final void setIcon(int value) {
        if (iconId != value) {
            iconId = value;
            drawableCache.regularDrawable = null;
        }
    }

    public final void setImage(int value) {
        if (imageTintResId != value) {
            imageTintResId = value;
            drawableCache.smallDrawable = null;
        }
    }

}
