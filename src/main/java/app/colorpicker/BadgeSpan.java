package app.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.mitazo.wristwear.pujieblack.R;

import app.calendar.ThemeColors;
import app.util.DensityUtils;

/**
 * Custom text span that renders a filled badge behind a segment of text.
 *
 * The span expands around the text by the configured padding and insets parameters.
 * Colors are pulled from the current secondary container theme attributes
 * to approximate a chip style label
 */
public final class BadgeSpan extends ReplacementSpan {

    /**
     * Fill color painted behind the text
     */
    public final int backgroundColor;

    /**
     * Color applied to the text glyphs inside the badge
     */
    public final int textColor;

    /**
     * Padding added beside the text, also subtracted from the text size
     */
    public final float padding;

    /**
     * Inset applied to the badge from the line edges
     */
    public final float verticalInset;

    /**
     * Corner radius used when rounding the badge background
     */
    public final float cornerRadius;

    /**
     * A scratch rect reused by getSize and draw to avoid allocating on each pass; it makes a span
     * instance unsafe to use from several threads at once.
     */
    public final Rect textBounds = new Rect();

    /**
     * Computes resource values that control the badge fill color, text color, padding, and
     * corner radius so the span resembles a chip aligned with the theme
     */
    public BadgeSpan(Context context) {
        backgroundColor = ThemeColors.resolveColor(context, R.attr.colorSecondaryContainer);

        textColor = ThemeColors.resolveColor(context, R.attr.colorOnSecondaryContainer);

        // Padding does two jobs: it is the horizontal gap on each side and the amount the text
        // size shrinks inside the badge. At 16px text with 4dp padding on a 2x screen, the glyphs
        // are drawn at 8px.
        padding = DensityUtils.dpToPx(context, 4);
        verticalInset = DensityUtils.dpToPx(context, 1);
        cornerRadius = DensityUtils.dpToPx(context, 3.0F);
    }

    /**
     * Draws a rounded rectangle behind the span text then renders the text using the
     * measured bounds to center it within the badge. The paint text size is restored
     * before returning
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The badge starts one inset to the right of x, which leaves a gap before the badge equal
        // to the inset counted in getSize.
        float bgLeft = x + verticalInset;
        float originalTextSize = paint.getTextSize();
        paint.setTextSize(originalTextSize - padding);

        String str = text.toString();
        Rect textBounds = this.textBounds;
        // The text must be measured at the reduced size so the badge width agrees with the width
        // getSize reported.
        paint.getTextBounds(str, start, end, textBounds);
        paint.setTextSize(originalTextSize);

        // The right edge starts from x and not from bgLeft, so the badge is one inset narrower
        // than the reserved width. That leaves a trailing gap too.
        float bgRight = x + textBounds.width() + 2 * padding;
        RectF bgRect = new RectF(bgLeft, top + verticalInset, bgRight, bottom - verticalInset);

        // The caller's paint color is overwritten here and is never restored.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        originalTextSize = paint.getTextSize();
        paint.setTextSize(originalTextSize - padding);
        // Subtracting textBounds.left and centerY aligns the measured ink box, not the baseline,
        // with the padded left edge and the badge's vertical center.
        canvas.drawText(text, start, end, bgLeft + padding - textBounds.left, bgRect.centerY() - textBounds.centerY(), paint);
        paint.setTextSize(originalTextSize);
    }

    /**
     * Calculates the width of the span by measuring the text extents at a slightly smaller size
     * and adding horizontal padding plus vertical inset to account for the badge outline
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        float originalTextSize = paint.getTextSize();
        paint.setTextSize(originalTextSize - padding);

        Rect textBounds = this.textBounds;
        String str = text.toString();
        paint.getTextBounds(str, start, end, textBounds);
        paint.setTextSize(originalTextSize);

        // The returned width must cover both insets and both paddings around the shrunk text, e.g.
        // 40 + 2*2 + 2*8 = 60px. The font metrics are left unchanged, so the line height is not
        // affected.
        return (int) (textBounds.width() + 2 * verticalInset + 2 * padding);
    }
}
