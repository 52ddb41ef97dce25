/*
 * Bundles the importer, the caller's callback and the screen context, so that ImportZipRunnable
 * can hand them together to the BackgroundTask it posts.
 */
package app.backup;


import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class ImportRequest {
    public final BackupImporter importer;
    public final app.settings2.BackupImporter callback;
    public final ScreenMetrics context;

    public ImportRequest(BackupImporter importer, app.settings2.BackupImporter callback, ScreenMetrics screenMetrics) {
        this.importer = importer;
        this.callback = callback;
        this.context = screenMetrics;
    }
}
