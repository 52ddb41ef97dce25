package app.ui.enums;

/** Complication designs (labels in ValueDisplayNames). */
public enum Designer {
    Value1,
    RangedValue1,
    LongText1,
    FireBar1,
    HorizontalSimpleMini1,
    Side1,
    Futurerange1,
    Icon1,
    SmallImage1,
    BasicGauge1,
    Basic1
}
