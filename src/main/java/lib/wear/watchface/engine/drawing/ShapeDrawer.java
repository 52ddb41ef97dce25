package lib.wear.watchface.engine.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import lib.wear.watchface.engine.elements.shapes.ComplicationData2;

/**
 * Draws the shaped complication places of a layout onto the face.
 */
public final class ShapeDrawer {
    public final LayoutInfo layoutInfo;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ShapeDrawer(LayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    /** Fills the shape in its colour at the given opacity (0 to 1); outline draws only its edge. */
    public void draw(Canvas canvas, ComplicationData2 shape, float alpha, boolean outline) {
        path.reset();
        path.addPath(shape.getPath());
        path.transform(shape.getMatrix(layoutInfo));
        paint.setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setColor(shape.color);
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawPath(path, paint);
    }
}
