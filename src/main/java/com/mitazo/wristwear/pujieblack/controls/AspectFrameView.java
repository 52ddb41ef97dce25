package com.mitazo.wristwear.pujieblack.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The watch body behind the preview: as tall as its width times the aspect ratio, drawn round or
 * as a rounded rectangle after the watch's shape.
 */
public class AspectFrameView extends FrameLayout {

    /** The watch shapes; the preview scales the face by their order (round first). */
    public enum BackgroundType {
        Round,
        Square,
        Rectangular
    }

    public float aspectRatio = 1.0f;
    public BackgroundType backgroundType = BackgroundType.Round;
    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public AspectFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bodyPaint.setColor(0xFF202124);
        setWillNotDraw(false);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public BackgroundType getBackgroundType() {
        return backgroundType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        if (backgroundType == BackgroundType.Round) {
            canvas.drawOval(bounds, bodyPaint);
        } else {
            float corner = Math.min(getWidth(), getHeight()) * 0.12f;
            canvas.drawRoundRect(bounds, corner, corner, bodyPaint);
        }
    }
}
