package app.wear.face.service;

import app.wear.face.render.EngineListener;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Redraws the face for the renderer's mode changes and its seconds ticks.
 */
public final class RendererCallback implements EngineListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public RendererCallback(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onChanged() {
        engine.invalidate();
    }
}
