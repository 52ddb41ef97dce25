package app.wear.face.service;

import app.wear.face.render.PreferenceStore;
import app.wear.face.render.WatchFaceUtils;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Loads the face settings off the main thread, then brings the complications and the face up to
 * date on it.
 */
public final class SettingsLoadRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;
    public final boolean overrideCache;
    public final boolean overrideVideoDecoder;
    public final boolean overrideMuzei;

    public SettingsLoadRunnable(MitazoWatchFaceService.WatchFaceEngine engine, boolean overrideCache, boolean overrideVideoDecoder, boolean overrideMuzei) {
        this.engine = engine;
        this.overrideCache = overrideCache;
        this.overrideVideoDecoder = overrideVideoDecoder;
        this.overrideMuzei = overrideMuzei;
    }

    @Override
    public void run() {
        MitazoWatchFaceService service = engine.service;
        WatchFaceUtils.loadSettings(service, PreferenceStore.shared.getFacePreferences(service, false), PreferenceStore.shared.getAppPreferences(service),
                PreferenceStore.shared.getUiPreferences(service), engine.faceRenderer, false, null, null, engine.lowBitAmbient,
                overrideCache, overrideVideoDecoder, overrideMuzei);
        engine.handler.post(() -> {
            WatchFaceUtils.updateComplications(service, engine.faceRenderer);
            engine.initializeComplications2();
            engine.cancelLoadingTimeout();
            engine.faceRenderer.refresh(false);
            engine.invalidate();
        });
    }
}
