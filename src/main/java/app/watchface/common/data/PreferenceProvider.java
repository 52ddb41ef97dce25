package app.watchface.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.wear.face.render.PreferenceStore;

/**
 * The watch screens' access to the watch's settings files (the ones the face reads).
 */
public final class PreferenceProvider {
    public static final PreferenceProvider instance = new PreferenceProvider();

    public SharedPreferences getFacePreferences(Context context) {
        return PreferenceStore.shared.getFacePreferences(context, false);
    }

    public SharedPreferences getExtraPreferences(Context context) {
        return PreferenceStore.shared.getAppPreferences(context);
    }

    public SharedPreferences getUiPreferences(Context context) {
        return PreferenceStore.shared.getUiPreferences(context);
    }
}
