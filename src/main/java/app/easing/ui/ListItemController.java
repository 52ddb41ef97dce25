package app.easing.ui;

/**
 * The customizer's "start from" choice list: a blank watch face or the last design.
 */
public class ListItemController {

    /** The choices, in list order. */
    public enum ResultData {
        BlankWatchFace,
        LastDesign
    }
}
