package app.util;

import android.content.Context;
import android.graphics.PointF;

import app.graphics.ShapePool;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit and geometry helpers: dp to pixels, points on a dial (angle in radians, 0 pointing down and
 * growing clockwise, so a half turn added points up), clamping and interpolation, temperatures,
 * and small list helpers.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** Density-independent pixels in pixels of this display. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The x of the point at the distance from the centre x along the angle. */
    public static float polarX(float centerX, double angle, float distance) {
        return centerX - (float) (Math.sin(angle) * distance);
    }

    /** The y of the point at the distance from the centre y along the angle. */
    public static float polarY(float centerY, double angle, float distance) {
        return centerY + (float) (Math.cos(angle) * distance);
    }

    /** Puts into {@code out} the point at the radius from the centre along the angle. */
    public static void computePosition(float radius, PointF center, double angle, PointF out) {
        out.set(polarX(center.x, angle, radius), polarY(center.y, angle, radius));
    }

    /**
     * A pooled point at the radius from the centre along the angle in degrees, 0 at 12 o'clock
     * and growing clockwise. The caller releases it (inUse = false).
     */
    public static ShapePool.PooledShape polarPoint(float radius, float degrees, PointF center) {
        double angle = Math.toRadians(degrees);
        return ShapePool.obtainPoint(center.x + (float) (Math.sin(angle) * radius),
                center.y - (float) (Math.cos(angle) * radius));
    }

    /**
     * As polarPoint, but on the square of half side radius around the centre: the ray along the
     * angle is cut where it leaves the square.
     */
    public static ShapePool.PooledShape squarePolarPoint(float radius, float degrees, PointF center) {
        double angle = Math.toRadians(degrees);
        double sin = Math.sin(angle), cos = Math.cos(angle);
        double scale = radius / Math.max(Math.abs(sin), Math.abs(cos));
        return ShapePool.obtainPoint(center.x + (float) (sin * scale), center.y - (float) (cos * scale));
    }

    /** The x of the point at the distance back from (px, py) toward (ax, ay). */
    public static float towardX(float ax, float ay, float px, float py, float distance) {
        float length = (float) Math.hypot(ax - px, ay - py);
        return length == 0f ? px : px + (ax - px) / length * distance;
    }

    /** The y of the point at the distance back from (px, py) toward (ax, ay). */
    public static float towardY(float ax, float ay, float px, float py, float distance) {
        float length = (float) Math.hypot(ax - px, ay - py);
        return length == 0f ? py : py + (ay - py) / length * distance;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The value a fraction t of the way from a to b (t 0 gives a, t 1 gives b). */
    public static float lerp(float t, float a, float b) {
        return a + (b - a) * t;
    }

    public static float toFahrenheit(float celsius) {
        return celsius * 9f / 5f + 32f;
    }

    /** Adds the value to the list unless it is there already. */
    public static void addTo(int value, List<Integer> list) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public static ArrayList<Integer> toList(int[] values) {
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
