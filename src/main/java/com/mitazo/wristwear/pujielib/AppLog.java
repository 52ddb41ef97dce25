package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.util.Log;

/**
 * Logs exceptions that the app catches and goes on from.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void logException(Throwable e, String tag, String action) {
        Log.e(tag, action, e);
    }

    /** Debug output (traces, failure toasts) is on in debuggable builds only. */
    public static boolean debugEnabled = false;

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void log(Context context, String message) {
        Log.i("PJB", message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(Throwable e, String tag, String action) {
        logException(e, tag, action);
    }
}
