package app.ui.enums;

/** Where an applied preset came from: the user's own or a stock one. */
public enum AlignmentStyle {
    UserPreset,
    SystemPreset
}
