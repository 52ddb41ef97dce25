package com.mitazo.wristwear.pujiewatchlib.helpers;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Opens the system photo picker and hands the picked image's Uri (null when nothing was picked)
 * to the callback given at launch. Made while its activity is being created.
 */
public final class ImagePicker {

    /** Receives the picked image's Uri, or null. */
    public interface Callback {
        void onImageUri(Object uri);
    }

    private final ActivityResultLauncher<PickVisualMediaRequest> launcher;
    private Callback pending;

    public ImagePicker(ActivityResultCaller caller) {
        launcher = caller.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            Callback callback = pending;
            pending = null;
            if (callback != null) {
                callback.onImageUri(uri);
            }
        });
    }

    /** Opens the picker for the request; a later launch replaces a waiting callback. */
    public void launch(PickVisualMediaRequest request, Callback callback) {
        pending = callback;
        launcher.launch(request);
    }
}
