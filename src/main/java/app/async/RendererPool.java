package app.async;

import android.content.Context;

import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.shape.ComplicationPreviewRenderer;

import java.util.ArrayList;

/**
 * Reuses face drawers (and complication renderers) for off-screen previews: acquire takes an idle
 * one or makes a new one, release hands it back.
 */
public final class RendererPool {
    public static final ArrayList<WatchFaceDrawer> drawers = new ArrayList<>();
    public static final ArrayList<ComplicationPreviewRenderer> complicationRenderers = new ArrayList<>();

    public static synchronized WatchFaceDrawer acquire(Context context) {
        if (!drawers.isEmpty()) {
            return drawers.remove(drawers.size() - 1);
        }
        return new WatchFaceDrawer(context.getApplicationContext(), AnimationHost.PreviewMode.Preview);
    }

    /** A null drawer (rendering never started) is ignored. */
    public static synchronized void release(WatchFaceDrawer drawer) {
        if (drawer != null && !drawers.contains(drawer)) {
            drawers.add(drawer);
        }
    }

    public static synchronized void releaseComplication(ComplicationPreviewRenderer renderer) {
        complicationRenderers.add(renderer);
    }
}
