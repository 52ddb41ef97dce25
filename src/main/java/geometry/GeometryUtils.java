package geometry;

import android.graphics.PointF;

/** Point rotation and the extreme values of bezier curves, for bounding boxes. */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** Turns point by angle radians about (px, py). */
    public static void rotatePoint(PointF point, float angle, float px, float py) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        float dx = point.x - px, dy = point.y - py;
        point.set((float) (px + dx * cos - dy * sin), (float) (py + dx * sin + dy * cos));
    }

    /**
     * The values of the cubic bezier p0..p3 where its derivative is zero inside (0, 1), written to
     * out; returns how many (0 to 2).
     */
    public static int cubicExtrema(float p0, float p1, float p2, float p3, double[] out) {
        // B'(t) / 3 = a t^2 + b t + c
        double a = -p0 + 3 * p1 - 3 * p2 + p3;
        double b = 2 * (p0 - 2 * p1 + p2);
        double c = p1 - p0;
        int count = 0;
        if (Math.abs(a) < 1e-12) {
            if (Math.abs(b) > 1e-12)
                count = store(-c / b, p0, p1, p2, p3, out, count);
            return count;
        }
        double disc = b * b - 4 * a * c;
        if (disc < 0)
            return 0;
        double root = Math.sqrt(disc);
        count = store((-b + root) / (2 * a), p0, p1, p2, p3, out, count);
        if (root > 0)
            count = store((-b - root) / (2 * a), p0, p1, p2, p3, out, count);
        return count;
    }

    private static int store(double t, float p0, float p1, float p2, float p3, double[] out, int count) {
        if (t <= 0 || t >= 1)
            return count;
        double u = 1 - t;
        out[count] = u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3;
        return count + 1;
    }

    /** The value of the quadratic bezier p0..p2 at its turning point inside (0, 1), if any. */
    public static int quadraticExtrema(float p0, float p1, float p2, double[] out) {
        double denominator = p0 - 2 * p1 + p2;
        if (Math.abs(denominator) < 1e-12)
            return 0;
        double t = (p0 - p1) / denominator;
        if (t <= 0 || t >= 1)
            return 0;
        double u = 1 - t;
        out[0] = u * u * p0 + 2 * u * t * p1 + t * t * p2;
        return 1;
    }
}
