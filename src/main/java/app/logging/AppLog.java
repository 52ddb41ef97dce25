package app.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's debug log: written only in a debuggable build while the customizer has a face loaded.
 */
public final class AppLog {
    private static volatile boolean enabled;

    private AppLog() {
    }

    /** Turns the log on for a loaded face in a debuggable build, off otherwise. */
    public static void setEnabled(Context context, Object face) {
        enabled = context != null && face != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
