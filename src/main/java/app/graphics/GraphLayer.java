package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A line graph over the plot bounds: the points (x and y from 0 to 1) joined by a line, with the
 * cursor point marked.
 */
public final class GraphLayer extends DialLayer {

    /** One value of the graph, relative to the plot bounds. */
    public static final class GraphPoint {
        public float x;
        public float y;
    }

    public Paint gridPaint;
    public Paint axisPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint pointPaint;
    public RectF plotBounds;
    public PointF cursorPoint;
    public ArrayList<GraphPoint> points;

    public GraphLayer(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (points == null || plotBounds == null || plotBounds.isEmpty() || strokePaint == null) {
            return;
        }
        float alpha = getFadeProgress();
        strokePaint.setAlpha((int) (255 * alpha));
        GraphPoint previous = null;
        for (GraphPoint point : points) {
            if (previous != null) {
                canvas.drawLine(toX(previous.x), toY(previous.y), toX(point.x), toY(point.y), strokePaint);
            }
            previous = point;
        }
        if (cursorPoint != null && pointPaint != null) {
            pointPaint.setAlpha((int) (255 * alpha));
            canvas.drawCircle(toX(cursorPoint.x), toY(cursorPoint.y), 4.0f, pointPaint);
        }
    }

    private float toX(float x) {
        return plotBounds.left + x * plotBounds.width();
    }

    private float toY(float y) {
        return plotBounds.bottom - y * plotBounds.height();
    }
}
