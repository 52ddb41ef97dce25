package com.mitazo.wristwear.pujielib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import app.forecast.PrefsProvider;

/** Checks the older phone code shares. */
public final class LibUtils {
    /** Calendar data is on when the user allowed it in the settings and the permission is granted. */
    public static boolean isCalendarEnabled(Context context) {
        return PrefsProvider.INSTANCE.getUiPrefs(context).getBoolean("UISettings_HasCalendarPermission", false)
                && context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
