package app.wear.face.render.options;

/**
 * Where the system draws its status bar or hot-word hint on the face.
 */
public enum ScreenPosition {
    Top,
    Middle,
    Bottom
}
