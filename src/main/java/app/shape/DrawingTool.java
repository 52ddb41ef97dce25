package app.shape;

/** The designer's editing tools; the drawing surface and toolbar switch on the ordinals. */
public enum DrawingTool {
    NONE, SELECT, FREE_FORM, ADD_ANCHOR, TRANSFORM, MOVE, ROTATE
}
