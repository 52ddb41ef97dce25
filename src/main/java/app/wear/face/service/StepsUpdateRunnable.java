package app.wear.face.service;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Runs when the daily steps are due again (UISettings_DailyStepsUpdateFrequency): notes the time
 * and redraws with the latest values.
 */
public final class StepsUpdateRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public StepsUpdateRunnable(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.lastUpdateTime = System.currentTimeMillis();
        engine.handler.post(() -> {
            if (engine.faceRenderer != null) {
                engine.faceRenderer.refresh(true);
            }
        });
    }
}
