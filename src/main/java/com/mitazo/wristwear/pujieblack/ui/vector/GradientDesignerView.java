package com.mitazo.wristwear.pujieblack.ui.vector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.shape.BlendState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Edits the colour stops of a gradient: a bar shows the gradient, a handle under it marks each
 * stop. Tapping a handle selects that stop, dragging it moves the stop along the bar.
 */
public class GradientDesignerView extends View {

    /** Told when the user picks another stop, and when the gradient changed. */
    public interface InteractionListener {
        default void onStopSelected(ColorStop stop) {
        }

        default void onGradientChanged() {
        }
    }

    public class ColorStop {
        public int color;
        public float position;
        public float opacity;

        public ColorStop(int color, float position, float opacity) {
            this.color = color;
            this.position = position;
            this.opacity = opacity;
        }

        public void update(int color) {
            this.color = color;
            updateGradient(false);
        }
    }

    public final ArrayList<ColorStop> stops = new ArrayList<>();
    public ColorStop selectedStop;
    public InteractionListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStop dragged;

    public GradientDesignerView(Context context) {
        this(context, null);
    }

    public GradientDesignerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void setGradientStops(BlendState.GradientStop[] gradientStops) {
        stops.clear();
        for (BlendState.GradientStop stop : gradientStops)
            stops.add(new ColorStop(stop.color, stop.position, stop.opacity));
        selectedStop = stops.isEmpty() ? null : stops.get(0);
        updateGradient(false);
    }

    /** The stops ordered by position, as the fill stores them. */
    public BlendState.GradientStop[] getGradientStops() {
        ArrayList<ColorStop> sorted = new ArrayList<>(stops);
        Collections.sort(sorted, (a, b) -> Float.compare(a.position, b.position));
        BlendState.GradientStop[] result = new BlendState.GradientStop[sorted.size()];
        for (int i = 0; i < result.length; i++) {
            ColorStop stop = sorted.get(i);
            result[i] = new BlendState.GradientStop(stop.position, stop.opacity, stop.color);
        }
        return result;
    }

    public ColorStop getSelectedColorStop() {
        return selectedStop;
    }

    public void selectStop(ColorStop stop) {
        selectedStop = stop;
        if (listener != null)
            listener.onStopSelected(stop);
        invalidate();
    }

    /** Rebuilds the bar's shader from the stops; with notify, the listener hears of the change. */
    public void updateGradient(boolean notify) {
        BlendState.GradientStop[] sorted = getGradientStops();
        if (sorted.length > 1 && getWidth() > 0) {
            int[] colors = new int[sorted.length];
            float[] positions = new float[sorted.length];
            for (int i = 0; i < sorted.length; i++) {
                colors[i] = withOpacity(sorted[i].color, sorted[i].opacity);
                positions[i] = sorted[i].position;
            }
            barPaint.setShader(new LinearGradient(barLeft(), 0, barRight(), 0, colors, positions, Shader.TileMode.CLAMP));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(sorted.length == 1 ? withOpacity(sorted[0].color, sorted[0].opacity) : Color.TRANSPARENT);
        }
        if (notify)
            notifyGradientChanged();
        invalidate();
    }

    /** Redraws the bar after the stops changed and tells the listener. */
    public void refresh() {
        updateGradient(true);
    }

    public void notifyGradientChanged() {
        if (listener != null)
            listener.onGradientChanged();
    }

    private static int withOpacity(int color, float opacity) {
        return Color.argb(Math.round(Color.alpha(color) * opacity), Color.red(color), Color.green(color), Color.blue(color));
    }

    private float handleRadius() {
        return getHeight() / 6f;
    }

    private float barLeft() {
        return getPaddingLeft() + handleRadius();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - handleRadius();
    }

    private float barBottom() {
        return getHeight() * 0.6f;
    }

    private float xOf(ColorStop stop) {
        return barLeft() + stop.position * (barRight() - barLeft());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(barLeft(), getPaddingTop(), barRight(), barBottom(), barPaint);
        float cy = barBottom() + handleRadius() + handlePaint.getStrokeWidth();
        for (ColorStop stop : stops) {
            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(stop.color | 0xff000000);
            canvas.drawCircle(xOf(stop), cy, handleRadius(), handlePaint);
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setColor(stop == selectedStop ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(xOf(stop), cy, handleRadius(), handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                float best = handleRadius() * 2;
                for (ColorStop stop : stops) {
                    float distance = Math.abs(xOf(stop) - event.getX());
                    if (distance <= best) {
                        best = distance;
                        dragged = stop;
                    }
                }
                if (dragged != null)
                    selectStop(dragged);
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    float width = barRight() - barLeft();
                    dragged.position = width <= 0 ? 0 : Math.max(0f, Math.min(1f, (event.getX() - barLeft()) / width));
                    updateGradient(true);
                    if (listener != null)
                        listener.onStopSelected(dragged);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
