package app.wear.face.service;

import app.wear.face.render.EngineListener;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Reloads the face settings when they changed.
 */
public final class EngineSettingsListener implements EngineListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public EngineSettingsListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onChanged() {
        engine.applySettings(true, true, false, false, false);
    }
}
