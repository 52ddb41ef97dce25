package app.ui.enums;

/** Which layers of a face are read: the ambient ones, the interactive ones, or both. */
public enum ComplicationKind {
    Ambient,
    Interactive,
    Combined
}
