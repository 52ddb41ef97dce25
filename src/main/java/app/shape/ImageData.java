/*
 * Keeps one base64-encoded image with a use count and turns it into a JSON object with "Base64"
 * and "Count" keys. When asked to embed, the image is decoded, shrunk to fit 400 by 400 pixels and
 * re-encoded through ImageCodec; otherwise the stored string is written as is.
 */
package app.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.forecast.ImageCodec;

import org.json.JSONObject;

public final class ImageData {
    public String base64;
    public int count;

    public ImageData(String base64) {
        this.base64 = base64;
        this.count = 1;
    }

    public final JSONObject toJson(boolean embedImage) {
        Bitmap bmp;
        try {
            JSONObject json = new JSONObject();
            if (embedImage) {
                String base64 = this.base64;
                byte[] bytes = Base64.decode(base64, 11);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
                // allocates no pixels, so the real decode below can choose a sample size first.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int height = options.outHeight;
                int width = options.outWidth;
                // Downsample images larger than 400px, based on the smaller side.
                boolean needed = height > 400 || width > 400;
                options.inSampleSize = 1;
                if (needed) {
                    // The sample size comes from the smaller side, so the decoded bitmap can still
                    // exceed 400 on its longer side; for 1200x900, 900/400 = 2.25 rounds to 2 and
                    // gives 600x450.
                    int sampleSize = width > height ? Math.round(height / 400.0f) : Math.round(width / 400.0f);
                    // Rounding can give 0 when the smaller side is under 600, as in 1000x150
                    // (150/400 rounds to 0), so the size is kept at least 1.
                    options.inSampleSize = Math.max(1, sampleSize);
                }
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // Sampling only divides by whole factors, so anything still over 400 on either
                // side is scaled to fit inside a 400x400 box, keeping its aspect ratio.
                if (bmp.getWidth() > 400 || bmp.getHeight() > 400) {
                    bmp = BitmapScaler.scale(bmp, 400, 400, BitmapScaler.ScaleMode.RESIZE_INSIDE);
                }
                Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
                json.put("Base64", ImageCodec.encodeBitmap(bmp));
                // The bitmap is only needed for encoding and is released right after.
                bmp.recycle();
            } else {
                json.put("Base64", this.base64);
            }
            json.put("Count", this.count);
            return json;
        } catch (Throwable th) {
            // Checked JSON errors escape unchecked through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
