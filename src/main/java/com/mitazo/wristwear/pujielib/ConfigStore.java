package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsProvider;

/** The face and UI settings that a sync sends along with the data settings. */
public final class ConfigStore {
    public final SharedPreferences mainPrefs;
    public final SharedPreferences uiPrefs;

    public ConfigStore(Context context) {
        mainPrefs = PrefsProvider.INSTANCE.getMainPrefs(context);
        uiPrefs = PrefsProvider.INSTANCE.getUiPrefs(context);
    }
}
