package app.wear.face.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

import java.util.TimeZone;

/**
 * Moves the face's clock to the new time zone.
 */
public final class TimeZoneReceiver extends BroadcastReceiver {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public TimeZoneReceiver(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        engine.watchTime.clear(TimeZone.getDefault().getID());
        engine.watchTime.setToNow();
        engine.invalidate();
    }
}
