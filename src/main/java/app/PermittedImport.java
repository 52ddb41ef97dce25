package app;

import android.net.Uri;

import app.backup.BackupImporter;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/** Restore a backup once storage access is granted (kind 5: the import asked for it first). */
public final class PermittedImport implements DeviceUtil.PermissionCallback {
    public final BackupImporter importer;
    public final ScreenMetrics activity;
    public final Uri uri;
    public final app.settings2.BackupImporter listener;
    public final int kind;

    public PermittedImport(BackupImporter importer, ScreenMetrics activity, Uri uri, app.settings2.BackupImporter listener, int kind) {
        this.importer = importer;
        this.activity = activity;
        this.uri = uri;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            importer.importBackup(activity, uri, listener);
        }
    }
}
