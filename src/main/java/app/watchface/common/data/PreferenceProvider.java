package app.watchface.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.wear.face.render.PreferenceStore;

/**
 * The watch screens' access to the watch's UI settings file (the one the face reads).
 */
public final class PreferenceProvider {
    public static final PreferenceProvider instance = new PreferenceProvider();

    public SharedPreferences getUiPreferences(Context context) {
        return PreferenceStore.shared.getUiPreferences(context);
    }
}
