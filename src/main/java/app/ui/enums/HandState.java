package app.ui.enums;

/** Horizontal anchor of a text: centre, left or right. */
public enum HandState {
    Center,
    Left,
    Right
}
