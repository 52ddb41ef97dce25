package app.wear.face.service;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Settings still loading when this runs: the face shows its loading screen until they are in.
 */
public final class LoadingTimeoutRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public LoadingTimeoutRunnable(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.loading = true;
        engine.invalidate();
    }
}
