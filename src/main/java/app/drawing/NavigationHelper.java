/*
 * Static helpers that send the user elsewhere: a change-log snackbar, the library screens and the
 * Play Store page on the phone or on a paired watch. openLibrary is where LibraryAccessCallback
 * and SubscriptionStatusCallback end up. It adds the caller's LaunchParams to the intent and
 * launches it through the activity's result launcher, so the result comes back to the given
 * MultiCallback.
 */
package app.drawing;

import app.billing.AnalyticsTracker;
import app.dispatch.MultiCallback;
import app.listeners.CallbackDispatcher3;
import app.messages.MessageUtils;
import app.ui.picker.ChangeLogClickListener;
import app.forecast.PrefsUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import java.util.concurrent.Executors;

public final class NavigationHelper {
    public static void showChangeLog(Context context, View view) {
        String appName = PrefsUtil.getAppName(context, true);
        MessageUtils.show(view, appName + " has been updated!", "Show change log", new ChangeLogClickListener(context));
    }

    public static void openLibrary(boolean openCloud, ScreenMetrics activity, LaunchParams params, MultiCallback callback) {
        // A null activity makes the call do nothing, so a callback arriving after the screen has
        // gone is ignored.
        if (activity != null) {
            ActivityResultHelper launcher = activity.resultLauncher;
            Intent intent;
            if (openCloud) {
                intent = new Intent(activity, CloudActivity.class);
                params.writeToIntent(intent);
                launcher.launch(intent, callback);
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                activity.getSupportFragmentManager();
                tracker.getClass();
                AnalyticsTracker.prepare();
                LibraryActivity.LibraryKind kind = LibraryActivity.LibraryKind.ElementLibrary;
                intent = new Intent(activity, LibraryActivity.class);
                // The LibraryType and LibraryFromMain extras are the ones the LibraryScreen
                // constructor reads. The kind is sent by name, so LibraryKind.valueOf can restore
                // it.
                intent.putExtra("LibraryType", kind.name());
                intent.putExtra("LibraryFromMain", true);
                params.writeToIntent(intent);
                launcher.launch(intent, callback);
            }

        }
    }

    public static void openStorePage(Context context) {
        String uri = "market://details?id=" + context.getPackageName();
        Intent intent = (new Intent("android.intent.action.VIEW")).addCategory("android.intent.category.BROWSABLE").setData(Uri.parse(uri));
        // Restricting the intent to the Play Store package stops other market handlers from taking
        // it. If that app is missing, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.android.vending");
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void openStoreOnWatch(Context context) {
        String uri = "market://details?id=" + context.getPackageName();
        Intent intent = (new Intent("android.intent.action.VIEW")).addCategory("android.intent.category.BROWSABLE").setData(Uri.parse(uri));
        intent.setPackage("com.android.vending");
        intent.setFlags(268435456);
        // Each call creates a new single-thread executor for RemoteActivityHelper. The remote
        // request itself is started from an AsyncTask background thread, not the caller's thread.
        RemoteActivityHelper helper = new RemoteActivityHelper(context, Executors.newSingleThreadExecutor());
        AsyncTask.execute(new CallbackDispatcher3(5, intent, helper));
    }
}
