package app.watchface.common.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

import app.watchface.common.ui.PresetDownloadHandler;

/**
 * Downloads presets sent to the watch: Firebase Storage "presets/<name>" into the watch's
 * imports folder.
 */
public final class NetworkHelper {
    public static File importFolder;
    public static boolean importMode;

    public static void setImportMode(Context context, boolean on) {
        importFolder = new File(context.getCacheDir(), "imports");
        importMode = on;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Downloads the preset; the handler hears of the file or of the failure. */
    public static void downloadPreset(Context context, String filename, boolean overwrite, PresetDownloadHandler handler) {
        if (importFolder == null) {
            setImportMode(context, importMode);
        }
        File file = new File(importFolder, filename);
        if (file.isFile() && !overwrite) {
            file.delete();
        }
        FirebaseStorage.getInstance().getReference().child("presets").child(filename).getFile(file)
                .addOnSuccessListener(snapshot -> handler.onDownloaded(filename))
                .addOnFailureListener(e -> handler.onFailed(e.getMessage()));
    }
}
