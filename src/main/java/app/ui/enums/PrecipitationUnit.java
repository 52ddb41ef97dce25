package app.ui.enums;

/** Unit of rain amounts. */
public enum PrecipitationUnit {
    Millimeter,
    Inches
}
