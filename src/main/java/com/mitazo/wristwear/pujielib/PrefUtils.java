package com.mitazo.wristwear.pujielib;

import android.content.SharedPreferences;

import app.forecast.PrefsUtil;

/** Preference helpers of the older phone code. */
public final class PrefUtils {
    /** Show toasts for link events (debug aid; off). */
    public static boolean showToasts = false;

    public static void putInt(SharedPreferences prefs, String key, int value) {
        PrefsUtil.putInt(prefs, key, value);
    }
}
