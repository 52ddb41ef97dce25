package lib.wear.watchface.engine.drawing;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * The size of the face a layout is drawn on. Layout elements are placed in units of the face
 * (0 to 1 across and down); the matrix maps them onto the face in pixels.
 */
public final class LayoutInfo {
    public final Rect bounds = new Rect();

    public void set(Rect faceBounds) {
        bounds.set(faceBounds);
    }

    public Matrix toFace() {
        Matrix matrix = new Matrix();
        matrix.setScale(bounds.width(), bounds.height());
        matrix.postTranslate(bounds.left, bounds.top);
        return matrix;
    }
}
