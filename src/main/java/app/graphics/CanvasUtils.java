package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.text.NumberFormat;

/**
 * Shared drawing primitives, color utilities, and bitmap helpers.
 *
 * Canvas operations:
 *   - Radial line drawing between two radii
 *   - Ring arc drawing, optionally inset by half the stroke width
 *   - Text rendering centered at a point, with optional truncation
 *   - Tinted icon rendering with aspect-preserving scale
 *
 * Color utilities:
 *   - Color distance, brightness calculation, brightness shifting, and blending
 *   - Resolves background color placeholder values to actual colors
 *
 * Formatting and bitmap helpers:
 *   - Duration formatting
 *   - Drawable-to-bitmap conversion with resolution capping
 *   - Circular bitmap crop
 */
public final class CanvasUtils
{
    public static final int NO_COLOR = 0x00000000;
    private static final Paint sEmojiPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private static final Rect sEmojiBounds = new Rect();

    // region Canvas drawing

    /** Draws a radial line between radiusA and radiusB at the given angle. */
    public static void drawRadialLine(
            Canvas canvas,
            Paint paint,
            PointF center,
            float radiusA,
            float radiusB,
            float angleRadians)
    {
        // Angle 0 points straight down from center (y grows downward on a canvas), and positive
        // angles turn toward the left: at 90 degrees the line runs left of center.
        float s = (float) Math.sin(angleRadians);
        float c = (float) Math.cos(angleRadians);

        float x0 = center.x - s * radiusA;
        float y0 = center.y + c * radiusA;
        float x1 = center.x - s * radiusB;
        float y1 = center.y + c * radiusB;

        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    /** Draws an arc around center starting at 12 o'clock; when inside, the stroke is inset by half its width. */
    public static void drawRingArc(
            Canvas canvas,
            Paint paint,
            PointF center,
            float radius,
            float startAngleDeg,
            float sweepAngleDeg,
            int color,
            float strokeWidth,
            boolean inside)
    {
        // The negated comparison also rejects NaN, so a zero, negative or NaN sweep draws nothing
        // and leaves the paint unchanged.
        if (!(sweepAngleDeg > 0f)) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(color);
        // Pulling the radius in by half the stroke keeps the outer edge of the stroke on the given
        // radius; for radius 100 and stroke 10, the arc is drawn at 95.
        float adjustedRadius = inside ? radius - strokeWidth / 2f : radius;
        paint.setStrokeWidth(strokeWidth);
        ShapePool.PooledShape pooledRect = ShapePool.obtainRectF(
                center.x - adjustedRadius, center.y - adjustedRadius,
                center.x + adjustedRadius, center.y + adjustedRadius);
        // Android measures arc angles from 3 o'clock, so subtracting 90 moves angle 0 to 12
        // o'clock.
        canvas.drawArc(pooledRect.rect, startAngleDeg - 90f, sweepAngleDeg, false, paint);
        // The pooled rect is released right after the draw call, so it must not be kept past this
        // point.
        pooledRect.inUse = false;
    }

    /** The dial's name for drawTextCenteredTruncated. */
    public static float drawCenteredText(Canvas canvas, Paint paint, float centerX, float y, float maxWidth, String text, boolean truncate)
    {
        return drawTextCenteredTruncated(canvas, paint, centerX, y, maxWidth, text, truncate);
    }

    /** Draws text centered on centerX, shortening it with ".." to fit maxWidth when truncate is set. Returns the left x. */
    public static float drawTextCenteredTruncated(
            Canvas canvas,
            Paint paint,
            float centerX,
            float y,
            float maxWidth,
            String text,
            boolean truncate)
    {
        // The loop drops one character per pass and measures again; with a maxWidth below the
        // width of "..", it runs until charCount goes negative and then draws ".." anyway.
        float textWidth = paint.measureText(text) + 0.0f;
        int charCount = text.length();

        if (truncate)
        {
            while (textWidth > maxWidth)
            {
                charCount--;
                if (charCount < 0)
                {
                    text = "..";
                    break;
                }
                text = text.substring(0, charCount) + "..";
                textWidth = paint.measureText(text) + 0.0f;
            }
        }

        // The left x comes from the width after truncation, so the shortened string stays
        // centered; when truncate is false the text may be wider than maxWidth.
        float leftX = centerX - (textWidth / 2f) + 0.0f;
        canvas.drawText(text, leftX, y, paint);
        return leftX;
    }

    /** Tints the drawable with the given color and draws it centered on centerX, scaled to maxHeight. */
    public static void drawTintedIcon(
            Context context,
            Canvas canvas,
            int color,
            float centerX,
            Drawable stepsIcon,
            float maxWidth,
            float maxHeight)
    {
        if (stepsIcon == null) return;
        int intrinsicWidth = stepsIcon.getIntrinsicWidth();
        // Width is half the scaled icon width: with an intrinsic 24x48 and maxHeight 40, the
        // scaled width is 20 and each side extends 10 from centerX.
        float width = maxHeight / stepsIcon.getIntrinsicHeight() * intrinsicWidth / 2f;

        int left = (int) (centerX - width);
        // maxWidth is used as the bottom y of the icon, and the top sits maxHeight above it.
        int top = (int) (maxWidth - maxHeight);
        int right = (int) (centerX + width);
        int bottom = (int) maxWidth;

        stepsIcon.setBounds(left, top, right, bottom);
        stepsIcon.setTint(color);
        stepsIcon.draw(canvas);
    }
    // endregion

    // region Color utilities

    public static int clampColorChannel(int channel, int delta)
    {
        // Adding a negative delta darkens and a positive one brightens; the result is always
        // within 0..255.
        return Math.max(0, Math.min(255, channel + delta));
    }

    /** Resolves the placeholder values 1 and 2 to actual colors. */
    public static int resolveBackgroundColor(int backFaceColor)
    {
        // 1 and 2 are treated as placeholders, not colors; any other int, transparent black 0
        // included, is returned unchanged.
        if (backFaceColor == 1)
        {
            return Color.parseColor("#1e1e1e");
        }
        if (backFaceColor == 2)
        {
            return Color.BLACK;
        }
        return backFaceColor;
    }

    /**
     * Manhattan distance over RGB with alpha ignored; the range is 0 to 765.
     */
    public static float colorDistance(int a, int b)
    {
        int r1 = Color.red(a);
        int g1 = Color.green(a);
        int b1 = Color.blue(a);
        int r2 = Color.red(b);
        int g2 = Color.green(b);
        int b2 = Color.blue(b);
        return Math.abs(r1 - r2) + Math.abs(g1 - g2) + Math.abs(b1 - b2);
    }

    public static float averageBrightness(int color)
    {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3f;
    }

    /** The hand drawer's name for averageBrightness. */
    public static float brightness(int color)
    {
        return averageBrightness(color);
    }

    /** The colour with its alpha set to alpha (0 to 255). */
    public static int withAlpha(int color, int alpha)
    {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A positive amount brightens and a negative one darkens; alpha is always forced to 255.
     */
    public static int brightenColor(int color, int amount)
    {
        int r = clampColorChannel(Color.red(color), amount);
        int g = clampColorChannel(Color.green(color), amount);
        int b = clampColorChannel(Color.blue(color), amount);
        return Color.argb(255, r, g, b);
    }

    /** Adjusts brightness; reverses direction if result would exceed [0, 255]. */
    public static int adjustBrightness(int color, int amount)
    {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The check uses the channel average: avg 230 with amount 60 gives 290, so the amount
        // flips to -60 and the color darkens instead. Single channels may still clamp.
        float avg = (red + green + blue) / 3f;
        float target = avg + amount;
        if (target > 255f || target < 0f)
        {
            amount *= -1;
        }
        int r = clampColorChannel(red, amount);
        int g = clampColorChannel(green, amount);
        int b = clampColorChannel(blue, amount);
        return Color.argb(255, r, g, b);
    }

    /** Linearly interpolates between two colors (result is opaque). weight 1.0 = full first color. */
    public static int blendColors(float weight, int colorA, int colorB)
    {
        // The exact endpoints return the input unchanged, alpha included; every other weight gives
        // an opaque result. Weights outside 0..1 are not clamped.
        if (weight == 1f)
        {
            return colorA;
        }
        if (weight == 0f)
        {
            return colorB;
        }
        float invWeight = 1f - weight;
        int r = (int) (Color.red(colorA) * weight + Color.red(colorB) * invWeight);
        int g = (int) (Color.green(colorA) * weight + Color.green(colorB) * invWeight);
        int b = (int) (Color.blue(colorA) * weight + Color.blue(colorB) * invWeight);
        return Color.argb(255, r, g, b);
    }
    // endregion

    // region Formatting and bitmap utilities

    /** Formats seconds as "M min" (under 60 min) or "H:MM" (otherwise). */
    public static String formatDuration(int minutes, NumberFormat decimalFormat)
    {
        // The input is in seconds despite the parameter name: 5400 gives 90 minutes, then "1:"
        // plus the remaining 30 formatted by decimalFormat.
        int totalMinutes = minutes / 60;
        if (totalMinutes < 60)
        {
            return totalMinutes + " min";
        }
        int hours = totalMinutes / 60;
        totalMinutes -= hours * 60;
        return hours + ":" + decimalFormat.format(totalMinutes);
    }

    /** Converts a drawable to a bitmap, downscaling to maxSize if larger. Returns null for null input. */
    public static Bitmap drawableToBitmap(Drawable drawable, int maxSize)
    {
        if (drawable == null) return null;

        // Drawables with no intrinsic size report -1; raising it to 1 keeps createBitmap from
        // getting a zero or negative size.
        int intrinsicWidth = Math.max(drawable.getIntrinsicWidth(), 1);
        int intrinsicHeight = Math.max(drawable.getIntrinsicHeight(), 1);
        int longestSide = Math.max(intrinsicWidth, intrinsicHeight);
        boolean needsResize = longestSide > maxSize;

        int bitmapWidth = intrinsicWidth;
        int bitmapHeight = intrinsicHeight;
        if (needsResize)
        {
            if (intrinsicWidth == longestSide)
            {
                // The longer side becomes maxSize and the other side scales in proportion: 400x200
                // with maxSize 100 gives 100x50.
                int scaled = (int) (((float) intrinsicHeight / longestSide) * maxSize);
                bitmapHeight = scaled;
                bitmapWidth = maxSize;
            }
            else
            {
                bitmapWidth = (int) (((float) intrinsicWidth / longestSide) * maxSize);
                bitmapHeight = maxSize;
            }
        }

        // When no resize is needed, the drawable's own bitmap is returned and not a copy, so
        // callers must not recycle or change it.
        if (!needsResize && drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null)
            {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is drawn at the bitmap size, and its original bounds are put back
        // afterwards so its on-screen layout is kept.
        Rect originalBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(originalBounds);
        return bitmap;
    }

    /** Crops a bitmap to a centered circle the size of its shorter side. */
    public static Bitmap toCircleBitmap(Bitmap input)
    {
        int size = Math.min(input.getWidth(), input.getHeight());
        return cropToCircle(input, size);
    }

    /** Scales and crops a bitmap to a circle of given diameter. Uses a shader for already-square input. */
    public static Bitmap cropToCircle(Bitmap input, int diameter)
    {
        // Comparing the shorter and longer sides tells square input from non-square input.
        int inputMin = Math.min(input.getWidth(), input.getHeight());
        int inputMax = Math.max(input.getWidth(), input.getHeight());

        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Non-square input: use clip + srcRect/dstRect approach
        if (inputMin != inputMax)
        {
            Path clipPath = new Path();
            float halfDiameter = diameter / 2f;
            clipPath.addCircle(halfDiameter, halfDiameter, halfDiameter, Path.Direction.CW);
            canvas.clipPath(clipPath);

            // Trimming half the excess from each side gives a centered square source rect: 300x200
            // gives padX 50 and padY 0.
            int padX = (input.getWidth() - inputMin) / 2;
            int padY = (input.getHeight() - inputMin) / 2;
            Rect srcRect = new Rect(padX, padY, input.getWidth() - padX, input.getHeight() - padY);
            Rect dstRect = new Rect(0, 0, diameter, diameter);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(input, srcRect, dstRect, paint);
            return output;
        }

        // Square input: use BitmapShader
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(input, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        paint.setFilterBitmap(true);

        // The shader samples in input pixels, so it is scaled by diameter/inputMin to fill the
        // circle; REPEAT tiling never shows because the circle lies within one scaled tile.
        if (diameter != inputMin)
        {
            Matrix scaleMatrix = new Matrix();
            float factor = (float) diameter / inputMin;
            scaleMatrix.postScale(factor, factor);
            paint.getShader().setLocalMatrix(scaleMatrix);
        }

        float halfDiameter = diameter / 2f;
        canvas.drawCircle(halfDiameter, halfDiameter, halfDiameter, paint);
        return output;
    }

    /** Only queries the recycled state of a non-null bitmap; the bitmap itself is left as is. */
    public static void recycleBitmap(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            // The result is discarded, and the bitmap is never recycled.
            bitmap.isRecycled();
        }
    }
    // endregion
}
