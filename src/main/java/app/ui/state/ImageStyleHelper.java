package app.ui.state;

import android.graphics.Bitmap;

/**
 * The image style step of an image layer: the picked picture, cropped, comes back to the
 * listener. (Only the callback types so far; the sheet that shows it is still to be joined.)
 */
public final class ImageStyleHelper {

    /** Told once the picked image has been cropped; null when nothing was cropped. */
    public interface ImageListener {
        void onCropped(CropResult result);
    }

    /** A cropped image and whether its crop region is the round one. */
    public static final class CropResult {
        public final Bitmap image;
        public final boolean region;

        public CropResult(Bitmap image, boolean region) {
            this.image = image;
            this.region = region;
        }
    }
}
