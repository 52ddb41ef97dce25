package app.ui.state;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.dialog.DialogBuilder;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/** Opens the system image picker for a new image element. */
public final class StateHelper {
    private StateHelper() {
    }

    /** The picked image's Uri goes to the callback (null when the user backs out). */
    public static void openImagePicker(ScreenMetrics activity, DialogBuilder.ResultCallback callback) {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        activity.imagePicker.launch(request, callback::onResult);
    }
}
