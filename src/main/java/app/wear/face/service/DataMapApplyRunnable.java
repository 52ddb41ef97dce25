package app.wear.face.service;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujielib.DataUtils;

/**
 * Writes every setting of a data map from the phone into the watch's preferences, imports the face
 * of a share code it carries, then reloads the face.
 */
public final class DataMapApplyRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;
    public final DataMap map;

    public DataMapApplyRunnable(MitazoWatchFaceService.WatchFaceEngine engine, DataMap map) {
        this.engine = engine;
        this.map = map;
    }

    @Override
    public void run() {
        DataUtils.applyToPreferences(engine.service, map);
        Asset shareCode = map.getAsset("ShareCodeKey");
        if (shareCode != null) {
            DataUtils.importShareCode(engine.service, shareCode, map.getBoolean("ShareCodeKeepConfig"));
        }
        engine.handler.post(() -> engine.applySettings(true, true, true, false, false));
    }
}
