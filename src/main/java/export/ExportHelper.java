package export;

import androidx.fragment.app.FragmentActivity;

import app.async.CachedDocumentFile;
import app.forecast.FileUtils;
import app.render.ShareHelper;
import app.shape.ElementType2;

/** Shares a library item through the cloud share (ShareHelper). */
public final class ExportHelper {
    /** Shares the preset file's text; without a file the share has nothing to send. */
    public static void exportPreset(FragmentActivity activity, CachedDocumentFile file, boolean isWidget) {
        ShareHelper.sharePreset(activity, isWidget, file != null ? file.readText() : null);
    }

    public static void exportPart(FragmentActivity activity, FileUtils.RenderResult data, ElementType2 type) {
        ShareHelper.shareWatchPart(activity, data.getOnly(), type);
    }
}
