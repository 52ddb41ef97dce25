package export;

import androidx.fragment.app.FragmentActivity;

import app.async.CachedDocumentFile;
import app.forecast.FileUtils;
import app.render.ShareHelper;
import app.shape.ElementType2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Shares a library item through the cloud share (ShareHelper). */
public final class ExportHelper {
    /** Shares the preset file's text; without a file the share has nothing to send. */
    public static void exportPreset(FragmentActivity activity, CachedDocumentFile file, boolean isWidget) {
        String text = null;
        if (file != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(file.getDocumentFile().getUri())) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ShareHelper.sharePreset(activity, isWidget, text);
    }

    public static void exportPart(FragmentActivity activity, FileUtils.RenderResult data, ElementType2 type) {
        ShareHelper.shareWatchPart(activity, data.getOnly(), type);
    }
}
