/*
 * Shows an image clipped to the largest circle that fits centered in the padded content area, and
 * can draw a circular stroke border over it. All three constructors call initView. On API 21 and
 * later, initView installs CircleOutlineProvider and turns on outline clipping, and it always sets
 * center-crop scaling. getCircleBounds computes one square box that both the outline provider and
 * onDraw use, so the clip circle and the border circle share the same center and diameter.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import b.b.q.n;

import c.c.b.d.a.d_2;

public class CircleOutlineImageView extends n {
    public Paint borderPaint = null;

    public CircleOutlineImageView(Context context) {
        super(context);
        initView();
    }

    public CircleOutlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleOutlineImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Outline clipping exists only from Lollipop on, so on older versions the image is drawn as a
     * full rectangle, although a border circle is still drawn.
     */
    public final void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new CircleOutlineProvider());
            setClipToOutline(true);
        }

        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // borderPaint stays null until setBorderColor is called, so by default no border is drawn.
        if (borderPaint != null) {
            RectF bounds = getCircleBounds();
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, borderPaint);
        }
    }

    public void setBorderColor(int color) {
        // Each call builds a new anti-aliased stroke Paint, and invalidate makes onDraw repaint
        // with the new color.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(d_2.a(getContext(), 2.0f));
        invalidate();
    }

    public static RectF getCircleBoundsOf(CircleOutlineImageView view) {
        return view.getCircleBounds();
    }

    /**
     * Example: a width of 100, a height of 60 and no padding give a diameter of 60, left = 50 - 30
     * = 20 and top = 30 - 30 = 0, so the rect is (20, 0, 80, 60). Padding is added back so the box
     * stays inside the content area.
     */
    public final RectF getCircleBounds() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int diameter = Math.min(contentWidth, contentHeight);
        float left = contentWidth / 2f - (diameter / 2f) + getPaddingLeft();
        float top = contentHeight / 2f - (diameter / 2f) + getPaddingTop();

        return new RectF(left, top, left + diameter, top + diameter);
    }

    public class CircleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            RectF bounds = getCircleBoundsOf(CircleOutlineImageView.this);
            // roundOut pushes fractional edges outward to whole pixels, because setOval takes an
            // integer Rect.
            bounds.roundOut(rect);
            outline.setOval(rect);
        }
    }
}
