package app.wear.face.render.options;

import android.view.Gravity;

/**
 * The position settings are 1-based into items.
 */
public final class ScreenPositionUtil {
    public static final ScreenPosition[] items = ScreenPosition.values();

    public static int toGravity(ScreenPosition position) {
        switch (position) {
            case Top:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case Bottom:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.CENTER;
        }
    }
}
