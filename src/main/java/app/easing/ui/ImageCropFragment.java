package app.easing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.forecast.ComplicationData;
import app.shape.ComplicationImage;
import app.shape.ElementType2;
import app.ui.state.ImageStyleHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picked image and hands it back cut to size: with fixedAspect the centred square scaled to
 * size x size, otherwise the whole image scaled so its longer side is size. Null when the image
 * can't be read.
 */
public final class ImageCropFragment extends BaseBottomSheetDialog<ImageCropFragment, Bitmap> {
    public int size = 256;
    public Uri uri;
    public boolean fixedAspect = true;
    public Bitmap image;

    public ImageCropFragment() {
        self = this;
    }

    @Override
    public View createContent(LayoutInflater inflater) {
        Context context = inflater.getContext();
        setTitleText("Crop image");
        image = load(context, uri);
        ImageView preview = new ImageView(context);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(image);
        setSecondaryText("Done");
        setSecondaryClickListener(view -> deliverResult());
        return preview;
    }

    /**
     * The designer's image tool: the system picker, then this sheet; the cut image goes to the
     * listener (null when the pick is cancelled or the sheet gives no image).
     */
    public static void pickAndCrop(ScreenMetrics activity, ComplicationImage style, ElementType2 type,
            ComplicationData data, ImageStyleHelper.ImageListener listener) {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        activity.imagePicker.launch(request, uri -> {
            if (uri == null) {
                listener.onCropped(null);
                return;
            }
            ImageCropFragment sheet = new ImageCropFragment();
            sheet.uri = (Uri) uri;
            sheet.fixedAspect = false;
            sheet.resultListener = image -> listener.onCropped(image != null ? new ImageStyleHelper.CropResult(image, false) : null);
            ((ImageCropFragment) sheet.self).show(activity.getSupportFragmentManager(), "");
        });
    }

    public static Bitmap load(Context context, Uri uri) {
        if (uri == null) return null;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public Bitmap getResult() {
        if (image == null) return null;
        int w = image.getWidth(), h = image.getHeight();
        if (fixedAspect) {
            int side = Math.min(w, h);
            Bitmap square = Bitmap.createBitmap(image, (w - side) / 2, (h - side) / 2, side, side);
            return Bitmap.createScaledBitmap(square, size, size, true);
        }
        float scale = (float) size / Math.max(w, h);
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
