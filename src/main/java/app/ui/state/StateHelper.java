package app.ui.state;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.easing.ui.CrownStyle;
import app.easing.ui.ImageCropFragment;
import app.ui.pager.PagerCallbacks;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/** Opens the system image picker for a new image element. */
public final class StateHelper {
    private StateHelper() {
    }

    /**
     * The picked image goes to the listener, uncropped; null when the user backs out or the image
     * can't be read.
     */
    public static void openImagePicker(ScreenMetrics activity, PagerCallbacks.Listener listener) {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        activity.imagePicker.launch(request, uri -> {
            Bitmap image = ImageCropFragment.load(activity, (Uri) uri);
            listener.onTouchPoint(image != null ? new CrownStyle.Position(image, false) : null);
        });
    }
}
