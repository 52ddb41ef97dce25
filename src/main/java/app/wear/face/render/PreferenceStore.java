package app.wear.face.render;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsProvider;

/**
 * The watch's preference files: the face settings, the UI settings and the app data, the same
 * files the phone code opens through PrefsProvider.
 */
public final class PreferenceStore {
    public static final PreferenceStore shared = new PreferenceStore();

    public SharedPreferences getFacePreferences(Context context, boolean widget) {
        return PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, widget);
    }

    public SharedPreferences getUiPreferences(Context context) {
        return PrefsProvider.INSTANCE.getUiPrefs(context);
    }

    public SharedPreferences getAppPreferences(Context context) {
        return PrefsProvider.INSTANCE.getDataPrefs(context);
    }
}
