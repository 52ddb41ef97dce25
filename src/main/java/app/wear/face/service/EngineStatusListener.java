package app.wear.face.service;

import app.wear.face.render.EngineListener;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Drops the bright wake lock when the face went idle.
 */
public final class EngineStatusListener implements EngineListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public EngineStatusListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onChanged() {
        engine.releaseWakeLockIfIdle();
    }
}
