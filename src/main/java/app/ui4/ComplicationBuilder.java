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
     * Bitmap drawables are converted to the given size; any other drawable comes back as loaded.
     * Any exception is printed and gives null.
     */
    public static Drawable loadDrawable(Context context, int resourceId, int size) {
        try {
            Drawable drawable = NetUtils.getDrawable(context, resourceId);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap =
                        CanvasUtils.drawableToBitmap(drawable, size);
                // The drawable is wrapped only when conversion produced a new bitmap; otherwise
                // the loaded drawable is kept.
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

    public final ComplicationData.DrawableCache cache = new ComplicationData.DrawableCache();

    public TapAction icon;
    public String title;
    public String subtitle;
    public String text;
    public String hint;
    public int style = 1;

    public float scale;
    public float ratio;
    public float weight;

    public int imageResId = -1;
    public int tintResId = -1;
    public int imageTintResId = -1;
    public int extraResId = -1;

    /**
     * The cached regular drawable is cleared only on an actual change, so setting the same id
     * keeps the cache.
     */
    public final void setImageResId(int value) {
        if (imageResId != value) {
            imageResId = value;
            cache.regularDrawable = null;
        }
    }

    public final void setTintResId(int value) {
        if (imageTintResId != value) {
            imageTintResId = value;
            cache.smallDrawable = null;
        }
    }

}
