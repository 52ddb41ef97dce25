/*
 * Image button that, after its normal image, paints a chart preview when a listener is attached
 * and that listener's fragment has a chart style. The button sizes the binding's screen metrics to
 * twice the canvas, shifts the origin up and left by half the canvas, and has the style draw with
 * the binding's viewport mapper and indicator.
 */
package com.mitazo.wristwear.pujieblack.controls;

import app.easing.ui.CanvasButtonBinding;
import app.easing.ui.IndicatorPickerFragment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.time.ZonedDateTime;

import app.shape.ChartStyle;

import app.graphics.ViewportMapper;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import androidx.appcompat.widget.AppCompatImageButton;

public class CanvasImageButton extends AppCompatImageButton {
    public DrawingListener drawingListener;

    // Marker interface; the drawing is done through CanvasButtonBinding
    public interface DrawingListener {
    }

    public CanvasImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DrawingListener listener = this.drawingListener;
        if (listener != null) {
            // The listener must be a CanvasButtonBinding. Any other implementation of the marker
            // interface fails this cast.
            CanvasButtonBinding binding = (CanvasButtonBinding) listener;
            IndicatorPickerFragment fragment = binding.fragment;
            if (fragment.chartStyle != null) {
                // For a 100 by 80 canvas the metrics become 200 by 160, so the chart is laid out
                // on a surface twice the button's size.
                int width = (int) (canvas.getWidth() * 2.0F);
                int height = (int) (canvas.getHeight() * 2.0F);
                binding.screenMetrics.setSize(width, height);
                // Saving here and restoring after drawing keeps the translation from affecting
                // anything drawn later on this canvas.
                canvas.save();
                canvas.translate(-canvas.getWidth() / 2.0F, -canvas.getHeight() / 2.0F);
                ZonedDateTime.now();
                ChartStyle style = fragment.chartStyle;
                Context context = fragment.requireContext();
                ViewportMapper mapper = binding.viewportMapper;
                IndicatorTypes alignment = binding.indicator;
                style.draw(context, canvas, mapper, alignment);
                fragment.chartStyle.draw(fragment.requireContext(), canvas, mapper, alignment);
                canvas.restore();
            }
        }
    }

    public void setDrawingListener(DrawingListener drawingListener) {
        this.drawingListener = drawingListener;
    }
}
