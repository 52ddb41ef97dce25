package app.wear.face.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.wear.face.render.state.ValueCache;
import app.wear.face.render.widgets.values.IndicatorValue;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Keeps the watch battery percentage for the face and sends each change to the phone.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public BatteryReceiver(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        int percent = level * 100 / scale;
        if (percent != engine.batteryStatus) {
            engine.batteryStatus = percent;
            ValueCache.values.put(IndicatorValue.WatchBattery.key, percent);
            engine.sendBatteryStatus(percent);
            engine.invalidate();
        }
    }
}
