package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.result.LaunchResult;

/**
 * Device checks and runtime permissions. Storage means the library folder the user picked
 * (persisted in prefs DirectoryInfo / MainDirectory); the other requests are Android runtime
 * permissions.
 */
public final class DeviceUtil {
    public static final DeviceUtil instance = new DeviceUtil();

    /** Runs with the outcome of a permission request. */
    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    /** Told whether the library folder (or the connection) is now available. */
    public interface Element {
        void setConnected(boolean connected);
    }

    /** The answers of the dialog that explains a request. */
    public interface PermissionCallbacks {
        void onConfirm();

        void onCancel();
    }

    /**
     * What a permission is asked for. The order is fixed: the explaining dialog picks its texts by
     * ordinal (0-7 storage, 8-9 location, 10 calendar, 11 steps, 12 heart rate, 13-15
     * notifications, 16 Tasker).
     */
    public enum PermissionRequest {
        StorageSaveWatchFace,
        StorageBrowseWatchFaces,
        StorageBrowseItems,
        StorageCreateWatchPart,
        StorageSaveFonts,
        StorageImportBackup,
        StorageCreateBackup,
        StorageCloudDownload,
        Location,
        WeatherLocation,
        Calendar,
        Activity,
        Sensors,
        Notification,
        NotificationAfterNewPublicItem,
        NotificationAfterFollowing,
        Tasker;

        public boolean isStorage() {
            return ordinal() <= StorageCloudDownload.ordinal();
        }

        /** The Android permissions this request needs (none for storage, or below their API level). */
        public String[] permissions() {
            switch (this) {
                case Location:
                case WeatherLocation:
                    return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                case Calendar:
                    return new String[]{Manifest.permission.READ_CALENDAR};
                case Activity:
                    return Build.VERSION.SDK_INT >= 29 ? new String[]{Manifest.permission.ACTIVITY_RECOGNITION} : new String[0];
                case Sensors:
                    return new String[]{Manifest.permission.BODY_SENSORS};
                case Notification:
                case NotificationAfterNewPublicItem:
                case NotificationAfterFollowing:
                    return Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];
                case Tasker:
                    return new String[]{"net.dinglisch.android.tasker.PERMISSION_RUN_TASKS"};
                default:
                    return new String[0];
            }
        }
    }

    /** Whether the request is already granted. */
    public static boolean hasPermission(Context context, PermissionRequest request) {
        if (request.isStorage()) {
            return hasStorageAccess(context);
        }
        for (String permission : request.permissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the library folder was chosen and its read and write grant is still held. */
    public static boolean hasStorageAccess(Context context) {
        String uri = context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).getString("MainDirectory", null);
        if (uri == null) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** Whether this runs as the phone program (with a full UI), not on a watch. */
    public static boolean isGuiApp(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    /** Whether the device has a network connection that reaches the internet. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether the screen is at least 600 dp wide (tablet layout). */
    public static boolean isWideLayout(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** Returns true without calling back when already granted: its callers act on the return at once. */
    public boolean requestPermission(ScreenMetrics activity, PermissionRequest request, PermissionCallback callback) {
        return hasPermission(activity, request) || requestPermission(activity, request, false, callback);
    }

    /**
     * Returns true when the request is already granted (the callback is then told so at once).
     * Otherwise asks: storage through the folder picker, the rest through the system dialog; the
     * callback hears the outcome and false is returned. With {@code explain} the reason shows
     * first: its confirm asks, its cancel answers no.
     */
    public boolean requestPermission(final ScreenMetrics activity, final PermissionRequest request, boolean explain, final PermissionCallback callback) {
        if (hasPermission(activity, request)) {
            callback.onPermissionResult(true);
            return true;
        }
        if (explain) {
            new com.mitazo.wristwear.pujieblack.PermissionDialogs().showPermissionDialog(activity, new PermissionCallbacks() {
                @Override
                public void onConfirm() {
                    requestPermission(activity, request, false, callback);
                }

                @Override
                public void onCancel() {
                    callback.onPermissionResult(false);
                }
            }, request);
            return false;
        }
        if (request.isStorage()) {
            // The folder picker's answer goes to DirectoryPicker (CallbackDispatcher3 19): it checks
            // the folder, keeps and stores its grant, or offers to try again; the callback hears
            // whether access now holds.
            AppContext.requestFolderAccess(activity, Uri.fromFile(app.forecast.PrefsUtil.getBaseDirectory()),
                    new app.listeners.CallbackDispatcher3<Object>(19, activity,
                            new app.render.ElementPair(callback::onPermissionResult, activity)));
        } else {
            activity.requestPermissions(request.permissions(), callback);
        }
        return false;
    }

    /**
     * The same request from an activity that is no ScreenMetrics (the permission screen): true when
     * already granted, else the system dialog asks and the activity's onRequestPermissionsResult
     * hears the answer.
     */
    public boolean requestPermission(Activity activity, PermissionRequest request, PermissionCallback callback) {
        if (hasPermission(activity, request)) {
            return true;
        }
        activity.requestPermissions(request.permissions(), 0);
        return false;
    }

    /** A request that needed no asking: the screen that asked reports success before it closes. */
    public static void onPermissionHandled(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    /** The name the permission result callbacks use for onPermissionHandled. */
    public static void closeActivity(Activity activity) {
        onPermissionHandled(activity);
    }

    /** Keeps the picked folder's grant and records it as the library folder. */
    public static void storeFolder(Context context, Uri uri) {
        context.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().putString("MainDirectory", uri.toString()).apply();
    }
}
