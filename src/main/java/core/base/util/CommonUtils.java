package core.base.util;

import android.content.Context;
import android.os.Bundle;

import app.render.ShareHelper;

/** The Locale plug-in pieces of the older "set watch face" receiver (receiver/FireReceiver). */
public final class CommonUtils {

    /**
     * A bundle from another app may hold a class this app cannot load; reading it then throws.
     * Such a bundle is emptied; true when it had to be.
     */
    public static boolean checkBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            bundle.containsKey(null);
            return false;
        } catch (Exception e) {
            bundle.clear();
            return true;
        }
    }

    /** The plug-in's bundle carries the watch face id as its message. */
    public static boolean isBundleValid(Bundle bundle) {
        return bundle != null && bundle.getString("com.yourcompany.yourapp.extra.STRING_MESSAGE") != null;
    }

    /** Applies the watch face (a preset name or share code) and sends it to the watch. */
    public static void displayWatchfaceById(Context context, String id, boolean fromWatch, boolean keepConfig) {
        ShareHelper.applyShareCode(context, id, keepConfig);
    }
}
