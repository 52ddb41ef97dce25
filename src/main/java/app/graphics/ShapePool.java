/*
 * Keeps one static list of reusable shape wrappers shared by all callers. Each obtain method takes
 * a free wrapper from findFreeShape or appends a new one, marks it in use and fills its point,
 * rect or bounds; release marks it free again so a later obtain can reuse it.
 */
package app.graphics;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapePool {

    @SuppressWarnings("TypeMayBeWeakened")
    public static final ArrayList<PooledShape> pool = new ArrayList<>();

    public static PooledShape findFreeShape() {
        try {
            final int count = pool.size();
            // Past 15 entries the whole list is dropped and null makes the caller append a fresh
            // wrapper; wrappers still held by callers are no longer in the list.
            if (count > 15) {
                pool.clear();
                return null;
            }

            // Null entries are removed, and i steps back so the entry shifted into slot i is
            // checked too.
            for (int i = 0; i < count; i++) {
                if (pool.size() > i && pool.get(i) == null) {
                    pool.remove(i);
                    i--;
                }
            }

            if (pool.size() > 0 && !pool.get(0).inUse) return pool.get(0);

            for (PooledShape wrapper : pool)
                if (!wrapper.inUse) return wrapper;
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public static PooledShape obtainPoint(float x, float y) {
        PooledShape wrapper = findFreeShape();
        if (wrapper == null) {
            wrapper = new PooledShape();
            pool.add(wrapper);
        }
        wrapper.inUse = true;

        wrapper.point.x = x;
        wrapper.point.y = y;

        return wrapper;
    }

    public static PooledShape obtainRectF(float left, float top, float right, float bottom) {
        PooledShape wrapper = findFreeShape();
        if (wrapper == null) {
            wrapper = new PooledShape();
            pool.add(wrapper);
        }

        wrapper.inUse = true;

        wrapper.rect.left = left;
        wrapper.rect.top = top;
        wrapper.rect.right = right;
        wrapper.rect.bottom = bottom;

        return wrapper;
    }

    public static PooledShape obtainEmpty() {
        PooledShape wrapper = findFreeShape();
        if (wrapper == null) {
            wrapper = new PooledShape();
            pool.add(wrapper);
        }

        wrapper.inUse = true;

        // Only bounds is reset; point and rect keep whatever a previous use left in them.
        wrapper.bounds.left = 0;
        wrapper.bounds.top = 0;
        wrapper.bounds.right = 0;
        wrapper.bounds.bottom = 0;

        return wrapper;
    }

    static public void release(PooledShape wrapper) {
        wrapper.inUse = false;
    }

    /** The same calls under the names the hand drawer uses. */
    public static PooledShape obtain() {
        return obtainEmpty();
    }

    public static PooledShape obtainRect(float left, float top, float right, float bottom) {
        return obtainRectF(left, top, right, bottom);
    }

    public static void release(geometry.ArcBounds wrapper) {
        wrapper.inUse = false;
    }

    public static final class PooledShape extends geometry.ArcBounds {

        public PooledShape() {
            inUse = true;
        }
    }

}
