package com.mitazo.wristwear.pujieblack.ui.vector;

import android.graphics.PointF;

/**
 * Curve geometry for the drawing surface's path editing: points on quadratic and cubic Bezier
 * segments, the curve parameter nearest to a touch, and splitting a quadratic segment.
 */
public final class Designer {

    /** Samples per refinement round of the nearest-point search. */
    private static final int SAMPLES = 32;

    private Designer() {
    }

    /** One coordinate of the cubic Bezier p0..p3 at t. */
    public static double cubicAt(double t, double p0, double p1, double p2, double p3) {
        double u = 1.0 - t;
        return u * u * u * p0 + 3.0 * u * u * t * p1 + 3.0 * u * t * t * p2 + t * t * t * p3;
    }

    /** One coordinate of the quadratic Bezier p0..p2 at t. */
    public static double quadAt(double t, double p0, double p1, double p2) {
        double u = 1.0 - t;
        return u * u * p0 + 2.0 * u * t * p1 + t * t * p2;
    }

    /**
     * The t in [from, to] of the cubic segment nearest to (x, y): the range is sampled, then
     * narrowed around the best sample for the given number of rounds.
     */
    public static double nearestCubicT(int rounds, double x, double y, double from, double to,
                                       double x0, double y0, double x1, double y1,
                                       double x2, double y2, double x3, double y3) {
        double best = from;
        for (int round = 0; round <= rounds; round++) {
            double bestDistance = Double.MAX_VALUE;
            double step = (to - from) / SAMPLES;
            for (int i = 0; i <= SAMPLES; i++) {
                double t = from + step * i;
                double dx = cubicAt(t, x0, x1, x2, x3) - x;
                double dy = cubicAt(t, y0, y1, y2, y3) - y;
                double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = t;
                }
            }
            from = Math.max(0.0, best - step);
            to = Math.min(1.0, best + step);
        }
        return best;
    }

    /** As {@link #nearestCubicT} for the quadratic segment p0..p2. */
    public static double nearestQuadT(int rounds, double x, double y, double from, double to,
                                      double x0, double y0, double x1, double y1, double x2, double y2) {
        double best = from;
        for (int round = 0; round <= rounds; round++) {
            double bestDistance = Double.MAX_VALUE;
            double step = (to - from) / SAMPLES;
            for (int i = 0; i <= SAMPLES; i++) {
                double t = from + step * i;
                double dx = quadAt(t, x0, x1, x2) - x;
                double dy = quadAt(t, y0, y1, y2) - y;
                double distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = t;
                }
            }
            from = Math.max(0.0, best - step);
            to = Math.min(1.0, best + step);
        }
        return best;
    }

    /**
     * Splits the quadratic segment p0..p2 at t into two halves meeting at the split point, as six
     * points of two cubic-shaped halves: with the control point on the end side (controlAtEnd) the
     * end point is repeated last, {p0, q0, split, q1, p2, p2}; otherwise the start point is repeated
     * first, {p0, p0, q0, split, q1, p2}.
     */
    public static PointF[] splitQuad(double x0, double y0, double x1, double y1, double x2, double y2,
                                     double t, boolean controlAtEnd) {
        PointF p0 = new PointF((float) x0, (float) y0);
        PointF q0 = new PointF((float) (x0 + (x1 - x0) * t), (float) (y0 + (y1 - y0) * t));
        PointF q1 = new PointF((float) (x1 + (x2 - x1) * t), (float) (y1 + (y2 - y1) * t));
        PointF split = new PointF(q0.x + (q1.x - q0.x) * (float) t, q0.y + (q1.y - q0.y) * (float) t);
        PointF p2 = new PointF((float) x2, (float) y2);
        if (controlAtEnd) {
            return new PointF[]{p0, q0, split, q1, p2, new PointF(p2.x, p2.y)};
        }
        return new PointF[]{p0, new PointF(p0.x, p0.y), q0, split, q1, p2};
    }
}
