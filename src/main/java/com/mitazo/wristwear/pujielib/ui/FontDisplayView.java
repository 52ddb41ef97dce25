/*
 * Image view that draws a sample string in a chosen typeface, scaled so the glyphs fill the view's
 * height minus 8 dp top and bottom. The text is cut short with ".." when it is too wide.
 * updatePaint recomputes the text size from the current height and is called on every draw,
 * because the height is still 0 at construction.
 */
package com.mitazo.wristwear.pujielib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mitazo.wristwear.pujieblack.R;

import app.util.DensityUtils;

public class FontDisplayView extends AppCompatImageView {
    public Paint paint;
    /**
     * Defaults to the short app name resource, read while the view is being constructed.
     */
    public String sampleText = getContext().getString(R.string.app_name_short);
    public Typeface typeface = Typeface.DEFAULT;
    public final Rect textBounds = new Rect();
    /**
     * Multiplies the fitted text size; 1.0 fills the available height.
     */
    public float textSizeFactor = 1.0f;

    public FontDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePaint();
    }

    public void updatePaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
        }

        paint.setTypeface(typeface);
        // Measures the sample at 10 px, then scales by the available height over the measured
        // glyph height. Example: 100 px high with 8 dp = 16 px gives 68 px; a 7 px bound at size
        // 10 gives a scale of about 9.7, so the size becomes about 97 px times textSizeFactor.
        float textTotalHeight = getHeight() - DensityUtils.dpToPx(getContext(), 8f) * 2f;

        paint.setTextSize(10f);
        paint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);
        float scaleFactor = textTotalHeight/ textBounds.height();
        paint.setTextSize(10f * scaleFactor * textSizeFactor);

        // Measures the bounds again at the final size, because onDraw positions the text from
        // them.
        paint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaint();

        if (typeface != null && paint != null) {
            float padding = DensityUtils.dpToPx(getContext(), 8f);
            // Offsetting by the bounds' left and top puts the glyphs' left edge at 0 and their top
            // at the padding. The (1 - factor) term then moves smaller text down by that share of
            // its height.
            float x = -textBounds.left;
            float y = padding - textBounds.top + (1 - textSizeFactor) * textBounds.height();

            float maxWidth = canvas.getWidth() - padding;
            String textToDraw = sampleText;

            // Shorten the text with ".." until it fits the available width
            float width = paint.measureText(textToDraw);
            // Drops one character at a time and appends "..", measuring again each time. When even
            // the empty prefix plus ".." is too wide, the loop stops with "..".
            if (width > maxWidth) {
                int size = textToDraw.length();
                while (width > maxWidth) {
                    size--;
                    if (size < 0) {
                        textToDraw = "..";
                        break;
                    }
                    textToDraw = textToDraw.substring(0, size) + "..";
                    width = paint.measureText(textToDraw);
                }
            }

            canvas.drawText(textToDraw, x, y, paint);
        }
    }

    /**
     * Updates the paint at once but does not invalidate, so the change shows on the next draw.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        updatePaint();
    }

    public void setSampleText(String sampleText) {
        this.sampleText = sampleText;
    }

    /**
     * Needs the paint that the constructor creates. Because updatePaint keeps the existing paint,
     * the color lasts across redraws.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDrawingListener(TextDrawingListener drawingListener) {
    }

    public TextDrawingListener getDrawingListener() {
        return null;
    }

    public interface TextDrawingListener {
    }

    /**
     * Like setSampleText, this does not invalidate; the new factor is used on the next draw.
     */
    public void setTextSizeFactor(float textSizeFactor) {
        this.textSizeFactor = textSizeFactor;
    }
}
