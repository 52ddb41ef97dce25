/*
 * View that previews a line style: when a drawing listener is set, it draws a horizontal line
 * across its middle, dashed with the intervals of a PathEffectSheet. The listener must be a
 * MultiCallback whose target is that sheet. Without a listener it draws nothing beyond the base
 * View.
 */
package com.mitazo.wristwear.pujielib.ui;

import app.listeners.MultiCallback;

import app.easing.ui.PathEffectSheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitazo.wristwear.pujieblack.R;

import app.calendar.ThemeColors;

import app.util.DensityUtils;

public class FreeCanvasView extends View {
    public CanvasDrawingListener drawingListener;

    public FreeCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Drawing happens in a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setDrawingListener(CanvasDrawingListener drawingListener) {
        this.drawingListener = drawingListener;
    }

    public CanvasDrawingListener getDrawingListener() {
        return this.drawingListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast requires the listener to be a MultiCallback whose target is a PathEffectSheet;
        // any other listener throws ClassCastException here. A new Paint is built on every draw
        // from the sheet's context.
        if (drawingListener != null) {
            // Draws a horizontal preview line, dashed when the dial has dash segments
            PathEffectSheet dialLayout = (PathEffectSheet) ((MultiCallback) drawingListener).target;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ThemeColors.resolveColor(dialLayout.requireContext(), R.attr.colorOnSurface));
            paint.setStrokeWidth(DensityUtils.dpToPx(dialLayout.requireContext(), 4f));
            // With no dash segments the path effect is null, so the line is solid.
            DashPathEffect effect = dialLayout.dashSegments.size() > 0
                    ? new DashPathEffect(dialLayout.getDashIntervals(), 0f) : null;
            // The line is 4 dp thick, starts and ends 20 dp in from the sides, and runs through
            // the vertical center of the canvas.
            float margin = DensityUtils.dpToPx(dialLayout.requireContext(), 20f);
            float centerY = canvas.getHeight() / 2f;
            paint.setPathEffect(effect);
            canvas.drawLine(margin, centerY, canvas.getWidth() - margin, centerY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 10 px plus padding in each direction, resolved against the spec and raised to
        // the suggested minimum. With 8 px padding per side and an AT_MOST spec of 500, the width
        // is 26.
        int desiredWidth = 10;
        final int width = getSuggestedMinimumWidth();
        desiredWidth += getPaddingLeft() + getPaddingRight();
        desiredWidth = Math.max(width, resolveSize(desiredWidth, widthMeasureSpec));

        int desiredHeight = 10;
        final int height = getSuggestedMinimumHeight();
        desiredHeight += getPaddingTop() + getPaddingBottom();
        desiredHeight = Math.max(height, resolveSize(desiredHeight, heightMeasureSpec));

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Has no methods; any implementation can be stored, but onDraw also requires it to be a
     * MultiCallback.
     */
    public interface CanvasDrawingListener {
    }
}
