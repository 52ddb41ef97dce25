package app.wear.face.render.widgets.layout;

/**
 * The watch surface size, measured once the surface exists.
 */
public final class ScreenMetrics {
    public static final ScreenMetrics instance = new ScreenMetrics();

    public boolean measured;
    public int width;
    public int height;
}
