package app.ui.enums;

/** How a tap drawer or part is filled (labels in GradientNames). */
public enum FillStyle {
    Flat,
    Smooth,
    SmoothRadial,
    Metallic
}
