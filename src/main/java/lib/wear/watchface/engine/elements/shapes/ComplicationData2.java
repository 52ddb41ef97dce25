package lib.wear.watchface.engine.elements.shapes;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import lib.wear.watchface.app.LayoutElement;
import lib.wear.watchface.engine.drawing.LayoutInfo;

/**
 * The shape of a complication place in a live-text layout: its outline in face units and the
 * complication it shows.
 */
public final class ComplicationData2 {
    public final LayoutElement element;
    public final int complicationId;
    public int color = 0xFFFFFFFF;
    private final Path path = new Path();

    public ComplicationData2(LayoutElement element, int complicationId, RectF unitBounds) {
        this.element = element;
        this.complicationId = complicationId;
        setBounds(unitBounds);
    }

    public void setBounds(RectF unitBounds) {
        path.reset();
        path.addOval(unitBounds, Path.Direction.CW);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix(LayoutInfo layout) {
        return layout.toFace();
    }

    public RectF getBounds(LayoutInfo layout) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        getMatrix(layout).mapRect(bounds);
        return bounds;
    }
}
