package app.util

import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The app's shared static helpers: view lookup, point rotation, Bezier curve maths and argument
 * checks. (Moved out of the merged class in SharedHelpers.kt, whose other cases are library code.)
 */
object SharedHelpers {
    /** Point on a quadratic Bezier curve at [t]. */
    @JvmStatic
    fun quadraticPoint(t: Double, p0: Double, p1: Double, p2: Double): Double {
        val s = 1.0 - t
        // Bernstein form: (1-t)^2*p0 + 2(1-t)t*p1 + t^2*p2; at t = 0.5 with 0, 1, 0 this gives
        // 0.5.
        return t * t * p2 + (s * 2.0 * t * p1 + s * s * p0)
    }

    @JvmStatic
    fun isMediaUri(uri: Uri?): Boolean {
        // Both the scheme and the authority must match exactly; a null uri gives false.
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    /** Rotates [point] in place by [angle] radians around ([centerX], [centerY]). */
    @JvmStatic
    fun rotatePoint(point: PointF, angle: Float, centerX: Float, centerY: Float) {
        val radians = angle.toDouble()
        val sin = Math.sin(radians)
        val cos = Math.cos(radians)
        val dx = (point.x - centerX).toDouble()
        val dy = (point.y - centerY).toDouble()
        // Both coordinates use dx and dy saved before the update, so changing point.x first
        // does not skew point.y.
        point.x = (dx * cos - dy * sin).toFloat() + centerX
        point.y = (dy * cos + dx * sin).toFloat() + centerY
    }

    @JvmStatic
    infix fun TextView.setTextAnimated(text: String) {
        this.text = text
        this.animate().alpha(1f)
    }

    /** Returns the value among 1, 2 and 3 whose zero-based index is [index], or 1. */
    @JvmStatic
    fun fromIndex(index: Int): Int {
        // Index 0, 1 or 2 maps to 1, 2 or 3; any other index, negative included, also gives 1.
        val values = intArrayOf(1, 2, 3)
        for (value in values) {
            if (value - 1 == index) {
                return value
            }
        }
        return 1
    }

    @JvmStatic
    fun includeX(x: Float, rect: RectF) {
        // Grows the rect horizontally to take in x; both checks may be skipped when x is
        // already inside.
        if (x < rect.left) {
            rect.left = x
        }
        if (x > rect.right) {
            rect.right = x
        }
    }

    @JvmStatic
    fun includeY(y: Float, rect: RectF) {
        if (y < rect.top) {
            rect.top = y
        }
        if (y > rect.bottom) {
            rect.bottom = y
        }
    }

    /**
     * Writes the curve values at the extrema of a cubic curve inside [0, 1] into [out] and
     * returns how many were written.
     */
    @JvmStatic
    fun cubicExtrema(p0: Double, p1: Double, p2: Double, p3: Double, out: DoubleArray): Int {
        // a, b and c are the coefficients of the derivative a t^2 + b t + c of the cubic.
        val a = (p1 * 3.0 + -p0 - p2 * 3.0 + p3) * 3.0
        val b = (p0 - p1 * 2.0 + p2) * 6.0
        val c = (p1 - p0) * 3.0
        val discriminant = b * b - 4.0 * a * c
        var count = 1
        // With a zero leading term the derivative is linear; if b is also 0, t is NaN or
        // infinite and fails the range test.
        if (a == 0.0) {
            val t = -c / b
            if (t >= 0.0 && t <= 1.0) {
                out[0] = cubicPoint(t, p0, p1, p2, p3)
                return 1
            }
            return 0
        }
        if (discriminant >= 0.0) {
            val negB = -b
            val twoA = a * 2.0
            val t1 = (Math.sqrt(discriminant) + negB) / twoA
            if (t1 >= 0.0 && t1 <= 1.0) {
                out[0] = cubicPoint(t1, p0, p1, p2, p3)
            } else {
                // count goes to 0 so a valid second root is written to out[0] instead of
                // out[1].
                count = 0
            }
            val t2 = (negB - Math.sqrt(discriminant)) / twoA
            if (t2 >= 0.0 && t2 <= 1.0) {
                out[count] = cubicPoint(t2, p0, p1, p2, p3)
                return count + 1
            }
            return count
        }
        // A negative discriminant means no real roots, so nothing is written.
        return 0
    }

    /** Writes the curve value at the extremum of a quadratic curve inside (0, 1) into [out]. */
    @JvmStatic
    fun quadraticExtrema(p0: Double, p1: Double, p2: Double, out: DoubleArray): Int {
        // Root of the derivative; a straight-line middle point makes the divisor 0, and the
        // NaN or infinite t fails the open range test.
        val t = -((p1 - p0) * 2.0) / ((p0 - p1 * 2.0 + p2) * 2.0)
        if (t > 0.0 && t < 1.0) {
            out[0] = quadraticPoint(t, p0, p1, p2)
            return 1
        }
        return 0
    }

    @JvmStatic
    fun ensureArgument(condition: Boolean, message: String?) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun ensureNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun ensureNotNull(value: Any?, message: String?) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun cubeRoot(value: Double): Double {
        if (value < 0.0) {
            // Takes the root of the magnitude and restores the sign, since pow with a
            // fractional exponent gives NaN for negative bases.
            return -Math.pow(-value, 0.3333333333333333)
        }
        return Math.pow(value, 0.3333333333333333)
    }

    @JvmStatic
    fun valuesInUnitRange(values: DoubleArray): ArrayList<Double> {
        val list = ArrayList<Double>()
        for (i in values.indices) {
            val value = values[i]
            // Both ends are kept; NaN fails both comparisons and is dropped.
            if (0.0 <= value && value <= 1.0) {
                list.add(value)
            }
        }
        return list
    }

    /** Looks up a view with the given id in the children of a view group, not the group itself. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdRecursive(view: View, id: Int): T? {
        if (view !is ViewGroup) return null
        for (childIndex in 0 until view.childCount) {
            // findViewById on a child also checks that child, so the group's own id is never
            // matched.
            val found = view.getChildAt(childIndex).findViewById<View>(id)
            if (found != null) return found as T
        }
        return null
    }

    /** Narrows [start, end] around the point of the cubic curve closest to ([px], [py]). */
    @JvmStatic
    fun closestCubicT(
        iterations: Int, px: Double, py: Double, start: Double, end: Double,
        x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double, x3: Double, y3: Double
    ): Double {
        // Returns the middle of the last narrowed range once the iterations are used up.
        if (iterations <= 0) {
            return (start + end) / 2.0
        }
        // Samples about 101 points; start = end gives step 0 and the loop never ends.
        val step = (end - start) / 100
        var bestDistance = Double.POSITIVE_INFINITY
        var bestT = 0.0
        var t = start
        while (t <= end) {
            val x = cubicPoint(t, x0, x1, x2, x3)
            val y = cubicPoint(t, y0, y1, y2, y3)
            val dx = x - px
            val dy = y - py
            val distance = dy * dy + dx * dx
            if (distance < bestDistance) {
                bestT = t
                bestDistance = distance
            }
            t += step
        }
        return closestCubicT(
            iterations - 1, px, py, Math.max(bestT - step, 0.0), Math.min(bestT + step, 1.0),
            x0, y0, x1, y1, x2, y2, x3, y3
        )
    }

    /** Narrows [start, end] around the point of the quadratic curve closest to ([px], [py]). */
    @JvmStatic
    fun closestQuadraticT(
        iterations: Int, px: Double, py: Double, start: Double, end: Double,
        x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double
    ): Double {
        if (iterations <= 0) {
            // Returns the middle of the last narrowed range once the iterations are used up.
            return (start + end) / 2.0
        }
        // Samples about 101 points; start = end gives step 0 and the loop never ends.
        val step = (end - start) / 100
        var bestDistance = Double.POSITIVE_INFINITY
        var bestT = 0.0
        var t = start
        while (t <= end) {
            val x = quadraticPoint(t, x0, x1, x2)
            val y = quadraticPoint(t, y0, y1, y2)
            val dx = x - px
            val dy = y - py
            val distance = dy * dy + dx * dx
            if (distance < bestDistance) {
                bestT = t
                bestDistance = distance
            }
            t += step
        }
        return closestQuadraticT(
            iterations - 1, px, py, Math.max(bestT - step, 0.0), Math.min(bestT + step, 1.0),
            x0, y0, x1, y1, x2, y2
        )
    }

    /** Point on a cubic Bezier curve at [t]. */
    @JvmStatic
    fun cubicPoint(t: Double, p0: Double, p1: Double, p2: Double, p3: Double): Double {
        val s = 1.0 - t
        val threeS = 3.0 * s
        // Bernstein form: (1-t)^3*p0 + 3(1-t)^2 t*p1 + 3(1-t)t^2*p2 + t^3*p3.
        return t * t * t * p3 + (threeS * t * t * p2 + (s * threeS * t * p1 + s * s * s * p0))
    }
}
