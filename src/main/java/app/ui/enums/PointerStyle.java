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
    MinimalAviator;

    /** The hand drawer's names for the two styles drawn away from the centre. */
    public static final PointerStyle O2 = Top;
    public static final PointerStyle Option5 = Tip;
}
