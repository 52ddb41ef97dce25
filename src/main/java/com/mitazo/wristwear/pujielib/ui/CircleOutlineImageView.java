/*
 * Image view that center-crops its image into a circle, using an outline provider with clipping.
 * It can also stroke a circular border. getCircleBounds gives the largest square centered in the
 * padded area, and both the clip outline and the border are computed from that one square.
 */
package com.mitazo.wristwear.pujielib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtils;

/*
 * An ImageView that does:
 * - Circle Outline
 * - CENTER_CROP
 */
public class CircleOutlineImageView extends AppCompatImageView {
    public static final int NONE = 0;
    public Paint borderPaint = null;

    public CircleOutlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set the outline provider to the view
        setOutlineProvider(new OutlineProvider());
        setClipToOutline(true);

        // Set the scale type to CENTER_CROP so that the image fills the view
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Example: a view 200 by 100 with 10 px padding on every side has 180 by 80 of room. The side
     * is 80, left is 10 + 50 = 60 and top is 10, so the bounds are (60, 10, 140, 90).
     */
    public RectF getCircleBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    /**
     * Each call builds a new 2 dp anti-aliased stroke paint and invalidates the view. Until it is
     * first called, borderPaint is null and no border is drawn.
     */
    public void setBorderColor(int color) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (borderPaint != null) {
            RectF circleBounds = getCircleBounds();
            // The border is drawn after the image, so it sits on top, centered on the circle's
            // edge.
            canvas.drawCircle(
                    circleBounds.centerX(),
                    circleBounds.centerY(),
                    circleBounds.width()/2,
                    borderPaint);
        }
    }

    // The outline provider class
    public final class OutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // Create a circular rect with the minimum dimension
            Rect rect = new Rect();
            getCircleBounds().roundOut(rect);

            // Set the outline to a circle
            outline.setOval(rect);
        }
    }
}
