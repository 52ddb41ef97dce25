package app.math;

/** Point arithmetic of the chart layers. */
public final class PointsKt {

    private PointsKt() {
    }

    /** (to - from) * t + base: with base = from, the point a fraction t of the way from from to to. */
    public static float lerp(float to, float from, float t, float base) {
        return (to - from) * t + base;
    }
}
