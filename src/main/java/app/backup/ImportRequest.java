package app.backup;

import app.dispatch.ImportListener;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/**
 * Holds together the importer, the listener and the screen context of one import, for use across
 * threads.
 */
public final class ImportRequest {
    public final BackupImporter importer;
    public final ImportListener callback;
    public final ScreenMetrics context;

    public ImportRequest(BackupImporter importer, ImportListener callback, ScreenMetrics screenMetrics) {
        this.importer = importer;
        this.callback = callback;
        this.context = screenMetrics;
    }
}
