package app.shape;

/**
 * The kinds of watch-face parts (elements). ElementTypes and the part designer switch on the
 * ordinals, so keep the order.
 */
public enum ElementType2 {
    WatchHand, Background, LiveText, Complication, TickMark, DigitalClock, DateLabel, ProgressCircle, IndicatorGroup, TapTarget, Image
}
