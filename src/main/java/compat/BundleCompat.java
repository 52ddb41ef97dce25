/*
 * Reads an ActivityResult stored as a Parcelable under a key, and returns null when it is absent
 * or of another type.
 */
package compat;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import result.ActivityResult;

public final class BundleCompat {

    public static Object getParcelableCompat(Bundle bundle, String str) {
        // From API 34 the typed lookup checks the class itself.
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, str);
        }
        Class<ActivityResult> cls = ActivityResult.class;
        Parcelable parcelable = bundle.getParcelable(str);
        // Older APIs use the untyped lookup, so the class is checked here; isInstance is false for
        // null.
        if (cls.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    public static final class Api34Impl {
        public static Object getParcelable(Bundle bundle, String str) {
            return bundle.getParcelable(str, ActivityResult.class);
        }
    }
}
