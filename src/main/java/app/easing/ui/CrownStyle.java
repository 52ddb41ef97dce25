package app.easing.ui;

import android.graphics.Bitmap;

/** What the user picked for a new image element. */
public final class CrownStyle {
    private CrownStyle() {
    }

    /** A picked image: its bitmap (x) and whether it is cropped to a circle (y). */
    public static final class Position {
        public Bitmap x;
        public boolean y;

        public Position(Bitmap x, boolean y) {
            this.x = x;
            this.y = y;
        }
    }
}
