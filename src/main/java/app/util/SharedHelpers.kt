/*
 * Utils holds an integer kind fixed at construction, plus a static helper for quadratic Bézier
 * curves. The helper finds the curve point at t and the blended control points on either side of
 * it, passes pairs of these through MultiRoleHelper.interpolate to get four more points, and
 * returns one of two six-point arrays depending on first.
 */
package app.util

import android.graphics.PointF
import app.easing.ui.MultiRoleHelper

/**
 * One class serves many roles; kind selects behaviour where it matters (the library-internal
 * members, newInstance among them, are kept in SharedHelpersLibraryCases.java).
 */
class Utils {

    /**
     * Assigned only in the constructor and exposed to Java as a plain field rather than through a
     * getter.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    companion object {
        /**
         * Splits a quadratic curve at [t] and returns six points: the start, two control points,
         * two more control points and the end, chosen according to [first].
         */
        @JvmStatic
        fun splitQuadratic(
            x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double, t: Double, first: Boolean
        ): Array<PointF> {
            val start = PointF(x0.toFloat(), y0.toFloat())
            // s is t - 1, so each "t * a - s * b" below equals the linear blend (1 - t)·b + t·a.
            val s = t - 1.0
            val control1 = PointF((t * x1 - s * x0).toFloat(), (t * y1 - s * y0).toFloat())
            val tt = t * t
            val cross = 2.0 * t * s
            val ss = s * s
            // This is the curve point at t, since ss is (1-t)², tt is t² and -cross is 2t(1-t).
            // For t = 0.5 and points (0,0), (1,2), (2,0), control1 is (0.5,1), middle is (1,1) and
            // control2 is (1.5,1).
            val middle = PointF(
                (x0 * ss + (tt * x2 - cross * x1)).toFloat(),
                (ss * y0 + (tt * y2 - cross * y1)).toFloat()
            )
            val control2 = PointF((t * x2 - s * x1).toFloat(), (t * y2 - s * y1).toFloat())
            val end = PointF(x2.toFloat(), y2.toFloat())
            val startX = start.x
            // All eight calls pass the same on-curve point as second and fourth argument with
            // 0.6666667f third, pairing control1 with start or middle and control2 with middle or
            // end.
            val firstHalfX1 = MultiRoleHelper.interpolate(control1.x, startX, 0.6666667f, startX)
            val startY = start.y
            val firstHalfY1 = MultiRoleHelper.interpolate(control1.y, startY, 0.6666667f, startY)
            val firstHalfControl1 = PointF(firstHalfX1, firstHalfY1)
            val middleX = middle.x
            val firstHalfX2 = MultiRoleHelper.interpolate(control1.x, middleX, 0.6666667f, middleX)
            val middleY = middle.y
            val firstHalfY2 = MultiRoleHelper.interpolate(control1.y, middleY, 0.6666667f, middleY)
            val firstHalfControl2 = PointF(firstHalfX2, firstHalfY2)
            val middleX2 = middle.x
            val secondHalfX1 = MultiRoleHelper.interpolate(control2.x, middleX2, 0.6666667f, middleX2)
            val middleY2 = middle.y
            val secondHalfY1 = MultiRoleHelper.interpolate(control2.y, middleY2, 0.6666667f, middleY2)
            val secondHalfControl1 = PointF(secondHalfX1, secondHalfY1)
            val endX = end.x
            val secondHalfX2 = MultiRoleHelper.interpolate(control2.x, endX, 0.6666667f, endX)
            val endY = end.y
            val secondHalfY2 = MultiRoleHelper.interpolate(control2.y, endY, 0.6666667f, endY)
            val secondHalfControl2 = PointF(secondHalfX2, secondHalfY2)
            // With first true, control1 stays between start and middle and the interpolated
            // second-half points follow; otherwise the interpolated first-half points lead and
            // control2 stays before end. Both arrays start at (x0, y0) and end at (x2, y2).
            if (first) {
                return arrayOf(start, control1, middle, secondHalfControl1, secondHalfControl2, end)
            }
            return arrayOf(start, firstHalfControl1, firstHalfControl2, middle, control2, end)
        }

    }

    fun onVisibilityChanged(visible: Boolean) {}

    fun isReady(): Boolean {
        throw NullPointerException()
    }

    fun setReady(ready: Boolean) {
        throw NullPointerException()
    }
}
