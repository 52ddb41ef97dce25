package app.shape;

import com.mitazo.wristwear.pujieblack.R;

/**
 * The kinds of watch-face parts (elements). ElementTypes and the part designer switch on the
 * ordinals, so keep the order.
 */
public enum ElementType2 {
    WatchHand, Background, LiveText, Complication, TickMark, DigitalClock, DateLabel, ProgressCircle, IndicatorGroup, TapTarget, Image;

    /** The icon the editor's element rows show for this kind. */
    public int iconRes() {
        switch (this) {
            case WatchHand: return R.drawable.watch_variant;
            case Background: return R.drawable.image_radio_background;
            case LiveText: return R.drawable.format_font;
            case Complication: return R.drawable.indicators;
            case TickMark: return R.drawable.grid_radial;
            case DigitalClock: return R.drawable.clock_digital;
            case DateLabel: return R.drawable.calendar;
            case ProgressCircle: return R.drawable.chart_arc;
            case IndicatorGroup: return R.drawable.indicator_a;
            case TapTarget: return R.drawable.gesture_tap;
            default: return R.drawable.image;
        }
    }

    public int getIconRes() {
        return iconRes();
    }
}
