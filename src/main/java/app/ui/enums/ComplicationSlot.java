package app.ui.enums;

/** Tap drawer styles (labels in TapDrawerNames). */
public enum ComplicationSlot {
    Flat,
    Smooth,
    SmoothRadial
}
