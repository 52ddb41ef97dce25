/*
 * Reports whether the user's storage is unlocked.
 */
package compat;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public final class UserManagerCompat {
    public static boolean isUserUnlocked2(Context context) {
        // Below API 24 there is no locked state to query, so true is returned.
        return Build.VERSION.SDK_INT < 24 ? true : Api24Impl.checkUserUnlocked(context);
    }

    public static final class Api24Impl {
        public static boolean checkUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
