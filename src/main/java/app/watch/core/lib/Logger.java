package app.watch.core.lib;

import android.content.Context;
import android.util.Log;

/**
 * The watch library's log.
 */
public final class Logger {
    public static void log(Context context, String message) {
        Log.d("PJB", message);
    }
}
