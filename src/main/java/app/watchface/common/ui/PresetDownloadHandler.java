package app.watchface.common.ui;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * A downloaded preset is imported with its preview; a failed download is shown.
 */
public final class PresetDownloadHandler {
    public final ImportPresetActivity activity;

    public PresetDownloadHandler(ImportPresetActivity activity) {
        this.activity = activity;
    }

    public void onDownloaded(String filename) {
        ImportPresetActivity.requestImport(activity, filename, true);
    }

    public void onFailed(String message) {
        ImportPresetActivity.postMessage(activity, "Download failed: " + message);
    }
}
