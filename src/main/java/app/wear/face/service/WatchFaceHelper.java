package app.wear.face.service;

import android.content.Context;
import android.content.Intent;

import app.wear.face.render.PreferenceStore;

import java.util.Arrays;

/**
 * The face's complication slots (left, middle, right) and their on/off switches, and the
 * permission request.
 */
public final class WatchFaceHelper {
    public static final int[] COMPLICATION_IDS = {0, 1, 2};
    public static boolean reloadOnPropertiesChanged;

    public static boolean isComplicationEnabled(Context context, int complicationId) {
        return PreferenceStore.shared.getUiPreferences(context).getBoolean("ComplicationEnabled_" + complicationId, true);
    }

    public static void setComplicationEnabled(Context context, int complicationId, boolean enabled) {
        PreferenceStore.shared.getUiPreferences(context).edit().putBoolean("ComplicationEnabled_" + complicationId, enabled).apply();
    }

    /** The ids of the enabled slots. */
    public static int[] getComplicationIds(Context context) {
        return Arrays.stream(COMPLICATION_IDS).filter(id -> isComplicationEnabled(context, id)).toArray();
    }

    /** Opens the permission screen over the face; fromSettings marks a request made from the settings menu. */
    public static void requestPermissions(Context context, boolean fromSettings) {
        Intent intent = new Intent().setClassName(context, "com.mitazo.wristwear.pujieblack.PermissionRequestActivity");
        intent.putExtra("FROM_SETTINGS", fromSettings);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
