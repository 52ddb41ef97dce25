package app.wear.face.service;

import app.wear.face.render.EngineListener;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Redraws the face when complication data changed.
 */
public final class ComplicationUpdateListener implements EngineListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public ComplicationUpdateListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onChanged() {
        engine.invalidate();
    }
}
