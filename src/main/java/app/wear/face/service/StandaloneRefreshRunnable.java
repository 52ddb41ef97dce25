package app.wear.face.service;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Without a phone the watch refreshes its own data after an interaction.
 */
public final class StandaloneRefreshRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public StandaloneRefreshRunnable(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (MitazoWatchFaceService.isStandalone && engine.faceRenderer != null) {
            engine.faceRenderer.refresh(true);
        }
    }
}
