package lib.wear.base.util.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * What the watch's settings screens know about the device: whether the preset folder may be read.
 */
public final class SettingsStore {

    /** Where a preset's settings and its preview picture are kept. */
    public static final class IconSource {
        public final File presetFile;
        public final File imageFile;

        public IconSource(File presetFile, File imageFile) {
            this.presetFile = presetFile;
            this.imageFile = imageFile;
        }
    }

    private static SettingsStore instance;

    public boolean hasStoragePermission;

    /** The shared store; reload checks the storage permission again. */
    public static synchronized SettingsStore get(Context context, boolean reload) {
        if (instance == null || reload) {
            if (instance == null) {
                instance = new SettingsStore();
            }
            instance.hasStoragePermission = instance.hasStoragePermission || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return instance;
    }
}
