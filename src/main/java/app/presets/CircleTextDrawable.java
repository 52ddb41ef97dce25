/*
 * Draws a pill-shaped background with a text label in the drawable's bounds, using only public
 * fields that the caller fills in before drawing. When visible is true, draw reads fillPaint,
 * textPaint, textBounds and text, so all four must be set first. The intrinsic size comes straight
 * from the two int fields, and alpha and color filter requests have no effect.
 */
package app.presets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleTextDrawable extends Drawable
{
	public Paint
	fillPaint, textPaint;

	public Rect 
	textBounds;

	public String text;

	public boolean visible;

	public int intrinsicWidth, intrinsicHeight;


	@Override public void draw ( Canvas canvas )
	{
		// When hidden, nothing is painted, but the bounds and intrinsic size still apply, so the
		// space stays reserved in the layout.
		if ( !visible ) {

			return;
		}

		Rect b = getBounds();
		float left = b.right - b.left;
		float top = b.bottom - b.top;
		// The local variables hold the bounds width and height, and the radius is half the smaller
		// one; for bounds of 100 by 40 the radius is 20, so the circles sit at left + 20 and right
		// - 20.
		float radius = Math.min ( left, top ) / 2f;

		float cx = b.exactCenterX();
		float cy = b.exactCenterY();

		// Pill shape: two end circles joined by a rectangle
		canvas.drawCircle ( b.left + radius, cy, radius, fillPaint );
		canvas.drawCircle ( b.right - radius, cy, radius, fillPaint );
		// Shapes are drawn relative to the bounds origin, so they line up wherever the bounds
		// start.
		canvas.drawRect ( b.left + radius, b.top, b.right - radius, b.bottom, fillPaint );

		Paint paint = textPaint;
		String text = this.text;

		// textBounds is overwritten on every draw, so it must be a non-null Rect owned by this
		// drawable.
		paint.getTextBounds ( text, 0, text.length(), textBounds );

		// The baseline moves down by half the measured text height; text 20 px tall gets its
		// baseline 10 px below the center.
		final float textOffsetY = textBounds.height() / 2f;
		textBounds.width();
		
		canvas.drawText ( this.text, cx, cy + textOffsetY, paint );
	}

	@Override public int
	getIntrinsicHeight() { return intrinsicHeight; }

	@Override public int
	getIntrinsicWidth() { return intrinsicWidth; }

	@Override public void
	setAlpha ( int alpha ) {}

	@Override public void
	setColorFilter ( ColorFilter colorFilter ) {}

	@Override public int
	getOpacity() { return PixelFormat.UNKNOWN; }

}
