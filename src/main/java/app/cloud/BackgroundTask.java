package app.cloud;

import android.content.Context;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.g_2$a;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.FirestoreClient;

import app.backup.BackupImporter;
import app.backup.ImportRequest;
import app.calendar.CloudPresetHelper;
import app.common.ItemType;
import app.dispatch.TaskRunner;
import app.forecast.PrefsUtil;
import app.graphics.BlurUtils;
import app.http.CallbackExecutorAdapter;
import app.http.CallbackExecutorAdapter$ExecutorCall$Relay;
import app.http.HttpCallback;
import app.http.HttpResponse;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipInputStream;

/**
 * One runnable shared by several jobs; kind selects the job and fixes how first, second and third
 * are cast, so callers must pass matching types.
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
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
            // Initialization then a sync request; skipped entirely if the app context is not
            // ready, so the request is dropped.
            case 0: {
                if (AppContext.isReady()) {
                    final Context context = (Context) first;
                    CloudPresetHelper.initFirebase(context, false);
                    // Firebase must be set up before the account manager is marked ready and the
                    // sync request is queued.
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
            case 1: {
                final com.google.firebase.concurrent.f_2 executorService = (com.google.firebase.concurrent.f_2) first;
                final Object completer = (g_2$a) third;
                final Runnable command = (Runnable) second;
                final TaskRunner runner = new TaskRunner(9, command, completer);
                executorService.a.execute(runner);
                break;
            }
            case 2: {
                final BundleReader bundleReader = (BundleReader) second;
                FirestoreClient.c((FirestoreClient) first, bundleReader, (LoadBundleTask) third);
                break;
            }
            case 3: {
                final CallbackExecutorAdapter.ExecutorCall call = ((CallbackExecutorAdapter$ExecutorCall$Relay) first).this$0;
                final boolean canceled = call.delegate.isCanceled();
                final HttpCallback callback = (HttpCallback) second;
                // A cancelled call is reported as a failure even when a response arrived.
                if (canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (HttpResponse) third);
                }
                break;
            }
            case 4: {
                final EmojiCompatInitializer.c_2 loader = (EmojiCompatInitializer.c_2) first;
                final androidx.emoji2.text.c_2.h_2 loaderCallback = (androidx.emoji2.text.c_2.h_2) second;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
                loader.getClass();
                try {
                    final androidx.emoji2.text.c_2.c_3 config = androidx.emoji2.text.a_2.a(loader.a);
                    // A missing font provider is thrown so it goes through the same failure path
                    // below.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final androidx.emoji2.text.e_2.b_2 metadataLoader = (androidx.emoji2.text.e_2.b_2) config.a;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.d_2(loaderCallback, threadPoolExecutor));
                } catch (Throwable e) {
                    loaderCallback.a(e);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            // Any other kind runs a backup import from a zip file; the dialog is made
            // non-cancelable before entries are read.
            default: {
                final File file = (File) second;
                final ImportRequest importRequest = (ImportRequest) first;
                try {
                    final FileInputStream in = new FileInputStream(file);
                    importRequest.importer.zipStream = new ZipInputStream(in);
                    importRequest.importer.library = AppContext.getLibrary();
                    importRequest.importer.progressDialog.setCancelable(false);
                    importRequest.importer.importNextEntry();
                } catch (FileNotFoundException ex) {
                    PrefsUtil.logException(ex, "BackupHelper", "importBackupZip");
                    ((BackupImporter) third).showMessage("Could not find backup file");
                    importRequest.importer.closeInput();
                }
            }
        }
    }
}
