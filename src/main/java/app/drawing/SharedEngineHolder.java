/*
 * Keeps one static WatchFaceDrawer in preview mode for the whole process, created the first time a
 * caller asks for it.
 */
package app.drawing;

import android.content.Context;

import app.graphics.AnimationHost;
import app.shape.ComplicationPreviewRenderer;
import app.forecast.WatchFaceDrawer;

public final class SharedEngineHolder {
    public static WatchFaceDrawer engine;
    public static ComplicationPreviewRenderer cachedSettings;

    // Lazily creates the one preview engine shared by all callers.
    public static WatchFaceDrawer getEngine(Context context) {
        if (engine == null) {
            // The engine is built on the application context, so the static field does not keep
            // the caller's activity alive.
            context = context.getApplicationContext();
            if (engine != null) {
                engine.stopRefreshScheduler();
                engine = null;
            }

            engine = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Preview);
            engine.faceContext.hostState.preview = true;
        }

        return engine;
    }

}
