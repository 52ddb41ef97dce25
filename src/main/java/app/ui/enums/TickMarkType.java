package app.ui.enums;

/**
 * The legacy tick mark types, from none to the largest mark (ComplicationIndexes maps them to the
 * stored 1-based index; larger types pull the dial in further).
 */
public enum TickMarkType {
    None,
    Dot,
    Line,
    ThinBar,
    Bar,
    WideBar,
    Triangle,
    Block
}
