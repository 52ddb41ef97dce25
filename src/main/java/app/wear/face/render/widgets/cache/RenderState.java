package app.wear.face.render.widgets.cache;

/**
 * Whether a face engine is drawing; reset when a new engine is built.
 */
public final class RenderState {
    public static boolean active;
}
