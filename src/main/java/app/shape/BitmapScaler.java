package app.shape;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** Scaling of part images and the box of their visible pixels. */
public final class BitmapScaler {

    public enum ScaleMode {
        /** Keeps the aspect ratio and fits the whole image inside the target size. */
        RESIZE_INSIDE,
        /** Stretches to exactly the target size. */
        RESIZE_EXACT
    }

    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode mode) {
        int targetWidth = width, targetHeight = height;
        if (mode == ScaleMode.RESIZE_INSIDE) {
            float factor = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            targetWidth = Math.max(1, Math.round(bitmap.getWidth() * factor));
            targetHeight = Math.max(1, Math.round(bitmap.getHeight() * factor));
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Sets bounds to the box of the pixels that are not fully transparent (right and bottom
     * exclusive); a fully transparent bitmap gives its whole area.
     */
    public static void findContentBounds(Bitmap bitmap, Rect bounds) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0)
            bounds.set(0, 0, width, height);
        else
            bounds.set(left, top, right + 1, bottom + 1);
    }
}
