package geometry;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A reusable point and rectangle of the shape pool (app.graphics.ShapePool hands them out); the
 * holder stays in use until it is released.
 */
public class ArcBounds {
    public final PointF point = new PointF();
    public final RectF rect = new RectF();
    public final Rect bounds = new Rect();
    public boolean inUse;
}
