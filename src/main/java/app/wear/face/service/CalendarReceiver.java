package app.wear.face.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * The watch's calendar changed (standalone): the face refreshes its data.
 */
public final class CalendarReceiver extends BroadcastReceiver {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public CalendarReceiver(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (engine.faceRenderer != null) {
            engine.faceRenderer.refresh(true);
        }
    }
}
