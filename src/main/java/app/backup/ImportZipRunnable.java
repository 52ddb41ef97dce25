/*
 * Prepares a backup for import off the UI thread. It copies the chosen uri through
 * FileUtils.xorCopy into the cache file backup_tmp.pdb, then opens that copy as a zip only to
 * count its entries into importer.totalEntries. An empty archive is reported and the import is
 * closed. Otherwise a BackgroundTask carrying the request, the temp file and the callback is
 * posted to the UI thread. Any failure is logged, reported as "Failed to access backup file", and
 * closes the importer's input, which also dismisses its progress dialog.
 */
package app.backup;

import app.cloud.BackgroundTask;

import android.content.Context;
import android.net.Uri;

import app.forecast.FileUtils;
import app.forecast.PrefsUtil;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class ImportZipRunnable implements Runnable {
    public final BackupImporter importer;
    public final ScreenMetrics context;
    public final Uri uri;
    public final ImportRequest request;

    public ImportZipRunnable(BackupImporter importer, ScreenMetrics context, Uri uri, ImportRequest request) {
        this.importer = importer;
        this.context = context;
        this.uri = uri;
        this.request = request;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Uri uri = this.uri;
        ImportRequest request = this.request;
        app.settings2.BackupImporter callback = request.callback;
        BackupImporter requestImporter = request.importer;
        BackupImporter importer = this.importer;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            File cacheDir = context.getCacheDir();
            // The name is fixed and FileOutputStream truncates, so each import replaces the
            // previous temp copy.
            File file = new File(cacheDir.getPath() + File.separator + "backup_tmp.pdb");
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            FileUtils.xorCopy(inputStream, fileOutputStream);
            fileOutputStream.close();
            FileInputStream fileInputStream = new FileInputStream(file);
            // first pass only counts the entries for the progress display
            importer.zipStream = new ZipInputStream(fileInputStream);
            // totalEntries is only added to, never reset here, so a fresh importer starting at 0
            // gets the exact count.
            while (importer.zipStream.getNextEntry() != null) {
                importer.totalEntries++;
            }
            // The counting stream is closed again, so no entries are consumed before
            // BackgroundTask runs.
            importer.zipStream.close();
            inputStream.close();
            fileInputStream.close();
            // When started by importBackup, requestImporter and importer are the same object, so
            // this reads the count just made.
            if (requestImporter.totalEntries == 0) {
                callback.showMessage("No files found in the backup file");
                requestImporter.closeInput();
                return;
            }
            BackgroundTask task = new BackgroundTask(request, file, callback, 5);
            request.context.runOnUiThread(task);
            return;
        } catch (Exception e) {
            PrefsUtil.logException(e, "BackupHelper", "importBackupZip");
            callback.showMessage("Failed to access backup file");
            requestImporter.closeInput();
            return;
        }
    }
}
