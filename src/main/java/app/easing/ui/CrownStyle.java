package app.easing.ui;

/** Where the user placed something on the preview. */
public final class CrownStyle {
    private CrownStyle() {
    }

    /** A point on the preview, in the element's coordinates. */
    public static final class Position {
        public float x;
        public float y;

        public Position(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
