package app.files;

import android.content.Context;

import java.io.File;

/**
 * Where a picture taken with the camera for the profile image is kept: the pickers fall back to
 * it when they return no Uri.
 */
public final class ImageFiles {
    private ImageFiles() {
    }

    /** The camera picture's file in the app's cache (it may not exist yet), or null without a context. */
    public static File getCameraFile(Context context) {
        if (context == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "images"), "camera.jpg");
    }
}
