package app.ui.pager;

import app.easing.ui.CrownStyle;

/** Callbacks of the preview pages. */
public final class PagerCallbacks {
    private PagerCallbacks() {
    }

    /** Hears the point the user picked on the preview (null when none was picked). */
    public interface Listener {
        void onTouchPoint(CrownStyle.Position pos);
    }
}
