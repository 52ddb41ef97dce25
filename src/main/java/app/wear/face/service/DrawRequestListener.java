package app.wear.face.service;

import app.wear.face.render.EngineListener;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Redraws the face when the renderer asks for a frame.
 */
public final class DrawRequestListener implements EngineListener {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public DrawRequestListener(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onChanged() {
        engine.invalidate();
    }
}
