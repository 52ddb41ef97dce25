package app.ui.enums;

/** Pointer (hand tip) styles (labels in PointerNames). */
public enum PointerStyle {
    None,
    Regular,
    Highlighted,
    HighlightedAlt,
    Floating,
    Classic,
    Orchard,
    TipTop,
    Elegant,
    ElegantHollow,
    Pointy,
    PointyAlt,
    PointyHighlighted,
    Bounce,
    Top,
    Tip,
    Calendar,
    ElegantSquare,
    RoundTop,
    Minority,
    MinorityFilled,
    Boldness,
    BoldnessAlt,
    MinimalAviator
}
