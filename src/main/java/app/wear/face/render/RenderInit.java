package app.wear.face.render;

import android.content.Context;
import android.util.DisplayMetrics;

import app.wear.face.render.widgets.cache.RenderState;
import app.wear.face.render.widgets.layout.ScreenMetrics;

/**
 * Prepares the shared render state before a renderer is built: the screen size until the surface
 * reports its own.
 */
public final class RenderInit {
    public static void initialize(Context context, boolean widget) {
        ScreenMetrics metrics = ScreenMetrics.instance;
        if (!metrics.measured) {
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            metrics.width = display.widthPixels;
            metrics.height = display.heightPixels;
        }
        RenderState.active = !widget;
    }
}
