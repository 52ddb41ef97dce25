package app.onboarding;

import app.async.RendererPool;
import app.callback.ResultCallback;
import app.forecast.WatchFaceDrawer;

/**
 * Final step of the face chain: returns the drawer to the renderer pool once every face has been
 * handled.
 */
public final class FaceSetLoadedCallback extends ResultCallback {
    public final WatchFaceDrawer config;

    public FaceSetLoadedCallback(WatchFaceDrawer config) {
        super(19);
        this.config = config;
    }

    @Override
    public final void onSuccess() {
        RendererPool.release(config);
    }
}
