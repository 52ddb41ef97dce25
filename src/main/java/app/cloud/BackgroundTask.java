/*
 * Runs one of two jobs, chosen by kind, and each branch casts the three untyped arguments to its
 * own types. Kind 0 takes a Context, an ItemType and a name. Once the app context is ready, it
 * initialises Firebase and related services, marks the cloud repository ready and queues a sync
 * request for that item. Any other kind takes an ImportRequest and a backup File, and starts a zip
 * import by streaming the file into the request's importer.
 */
package app.cloud;

import android.content.Context;


import com.google.firebase.FirebaseApp;

import app.backup.BackupImporter;
import app.backup.ImportRequest;
import app.calendar.CloudPresetHelper;
import app.common.ItemType;
import app.forecast.PrefsUtil;
import effects.BlurUtils;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.ZipInputStream;

public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch in run; CloudSyncScheduler.enqueueSync passes 0.
     */
    public final int kind;

    public BackgroundTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // When the app context is not ready, the whole step is skipped and no request is
                // queued.
                if (AppContext.isReady()) {
                    final Context context = (Context) first;
                    CloudPresetHelper.initFirebase(context, false);
                    FirebaseApp.initializeApp(context);
                    CloudRepository.INSTANCE.setReady(true);
                    BlurUtils.initialize(context.getApplicationContext());
                    final CloudSyncManager instance = CloudSyncManager.INSTANCE;
                    final Context applicationContext = context.getApplicationContext();
                    final ItemType itemType = (ItemType) second;
                    final String s = (String) third;
                    instance.enqueue(new CloudSyncManager.SyncRequest(applicationContext, itemType, s));
                }
                break;
            }
            default: {
                final File file = (File) second;
                final ImportRequest importRequest = (ImportRequest) first;
                try {
                    final FileInputStream in = new FileInputStream(file);
                    importRequest.importer.zipStream = new ZipInputStream(in);
                    importRequest.importer.library = AppContext.getLibrary();
                    // The progress dialog is made non-cancelable before importNextEntry starts
                    // reading entries from the stream just attached.
                    importRequest.importer.progressDialog.setCancelable(false);
                    importRequest.importer.importNextEntry();
                } catch (FileNotFoundException ex) {
                    PrefsUtil.logException(ex, "BackupHelper", "importBackupZip");
                    ((app.settings2.BackupImporter) third).showMessage("Could not find backup file");
                    importRequest.importer.closeInput();
                }
            }
        }
    }
}
