package app.transfer;

import android.content.Context;

import app.render.ShareHelper;

/** Sends a watch face, named by its stock style name or share code, to the watch. */
public final class WatchSender {

    public static void sendFace(Context context, String face, boolean keepConfig) {
        ShareHelper.applyShareCode(context, face, keepConfig);
    }
}
