package app.ui.enums;

/** Font weights of widget texts. */
public enum CrownStyle {
    Thin,
    Light,
    Regular,
    Medium,
    Bold,
    Black
}
