package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsProvider;

/** The preference files of the older phone code: the data settings and the UI settings. */
public final class AppPreferences {
    public static SharedPreferences getDataPreferences(Context context) {
        return PrefsProvider.INSTANCE.getDataPrefs(context);
    }

    public static SharedPreferences getUiPreferences(Context context) {
        return PrefsProvider.INSTANCE.getUiPrefs(context);
    }
}
