package documents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.forecast.PrefsProvider;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

/** Set-up shared by the library tests: a granted library folder with no cached prefs or libraries; waiting for its loads. */
public final class LibraryTestSupport {
    private LibraryTestSupport() {
    }

    /** Serves cache/Lumora as the granted library folder, with the cached prefs and libraries dropped; returns the folder. */
    public static File freshLibrary(Context context) {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.usageFreqPrefs = null;
        File folder = new File(context.getCacheDir(), "Lumora");
        FolderDocumentsProvider.grantLibraryFolder(context, folder);
        PresetManager.instance = null;
        WatchPartLibrary.instances.clear();
        return folder;
    }

    /** Libraries load on AsyncTask's serial executor and hand back on the main looper: runs both until quiet. */
    public static void drain() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch drained = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
            assertTrue(drained.await(60, TimeUnit.SECONDS));
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }
}
