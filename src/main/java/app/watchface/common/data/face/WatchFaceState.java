package app.watchface.common.data.face;

import app.wear.face.render.ComplicationCallbacks;

/**
 * The face the watch screens preview: its renderer, and who to tell when its settings were
 * loaded again.
 */
public final class WatchFaceState {
    public static ComplicationCallbacks renderer;
    public static Runnable importListener;
}
