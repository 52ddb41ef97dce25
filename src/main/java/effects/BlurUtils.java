package effects;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs layer images: three box-blur passes per axis, which come close to a Gaussian of the given
 * radius. prepare keeps the application context the blur runs for.
 */
public final class BlurUtils {
    private static Context appContext;

    private BlurUtils() {
    }

    public static void prepare(Context context) {
        if (appContext == null && context != null)
            appContext = context.getApplicationContext();
    }

    /** The same as prepare, under the name the face drawer uses. */
    public static void init(Context context) {
        prepare(context);
    }

    /** The same as prepare, under the name the cloud start-up uses. */
    public static void initialize(Context context) {
        prepare(context);
    }

    /** The same as prepare, under the name the library's storage-permission result uses. */
    public static void clearBlur(Context context) {
        prepare(context);
    }

    /** Writes src blurred by radius pixels into dst (same size). */
    public static void blur(Bitmap src, Bitmap dst, float radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.round(radius / 3f));
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, tmp, w, h, r, true);
            boxPass(tmp, pixels, w, h, r, false);
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
