package app.ui3;

import android.graphics.Bitmap;
import android.graphics.Color;

import imaging.ImageSize;

/** Measures a rendered face for its share card: a background colour and a readable text colour. */
public final class ImageMeasurer {
    private ImageMeasurer() {
    }

    /** The average colour of the image's opaque pixels, and white or black text over it. */
    public static ImageSize measure(Bitmap bitmap) {
        long red = 0, green = 0, blue = 0, count = 0;
        if (bitmap != null) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                for (int x = 0; x < bitmap.getWidth(); x += 2) {
                    int pixel = bitmap.getPixel(x, y);
                    if (Color.alpha(pixel) > 128) {
                        red += Color.red(pixel);
                        green += Color.green(pixel);
                        blue += Color.blue(pixel);
                        count++;
                    }
                }
            }
        }
        int background = count == 0 ? Color.BLACK : Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
        double luminance = 0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background);
        return new ImageSize(background, luminance > 140 ? Color.BLACK : Color.WHITE);
    }
}
