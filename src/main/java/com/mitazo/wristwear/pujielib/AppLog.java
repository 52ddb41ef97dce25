package com.mitazo.wristwear.pujielib;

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
}
