/*
 * Draws animated analog hands and tap labels on a watch face. It blends lengths, scales, alphas
 * and angles between the previous and current display state by the fade progress. onDraw refreshes
 * the four touch targets through setupTicks and draws a label for each target that has a tap
 * action. It then draws up to three hands, driven by the time state's second, minute and hour
 * angles in that order. Each hand is either a configured shape document turned by drawRotated or,
 * when it has none, a style drawn by drawMarkShape into the shared paint and path. onDraw leaves
 * mapper disabled, and onReset turns it back on.
 */
package app.graphics;

import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.util.DensityUtils;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.PointerStyle;
import watchface.WatchFaceConfig;
import widget.settings.GradientCache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The state, previousState, currentState, animating, transition, paint and mapper fields used
 * throughout are not declared here, so they are inherited from AnimatedElement.
 */
public final class DialIndicator extends AnimatedElement {

	/**
	 * Four touch targets built by setupTicks. Indexes 0 to 3 take the left, right, middle and top
	 * tap actions from tapSettings, and getTouchTargets hands out this same list.
	 */
	public ArrayList<WatchElement> ticks;

	/**
	 * Scratch path used by the triangle, filled-wedge and outlined-spear styles; each of them
	 * resets it before building, so no geometry carries over between draws.
	 */
	public Path path = new Path();
	/**
	 * Direction flag for the sweeping segment style. It is flipped across frames and kept between
	 * draws, so each instance carries its own sweep direction.
	 */
	public boolean reverse = false;
	/** The shape pool, under the name the hand drawing uses. */
	private static final ShapePool geometry = new ShapePool();

	/**
	 * <p>The dial indicator displays the primary time on a dial.</p>
	 */
	public DialIndicator(AnimationHost host, ScreenMetrics metrics) {
		super(host, metrics);

		// Runs after super so host and metrics are set. It also builds the list at once, so
		// getTouchTargets never returns null after construction.
		setupTicks();
	}

	////////////////////////////////////////////////////////////
	// Helper methods

	public final void drawMark(Canvas canvas, PointerStyle type, PointF center, int sizeInPixels, float start, int color1, int color2) {
		// Resizes the shared metrics to a square of sizeInPixels, then refreshes hourPointer's
		// gradient with start as its length. It draws a hand at angle 0 with full alpha, line
		// width 4.1/320 of the size and a tip piece of metrics.scale, so it changes shared metrics
		// and hourPointer state.
		this.metrics.setSize(sizeInPixels, sizeInPixels);

		this.host.config.hourPointer.update(start, color1, color2, this.metrics.minDimension);
		this.drawMarkShape(
			canvas,
			type,
			center,
			sizeInPixels,
			4.1f,
			color1,
			this.host.config.hourPointer,
			0.0f,
			start,
			1.0f,
			2.0f * this.metrics.scale * 0.5f);
	}

	/**
	 * <p>Draw a hand shape on the watchface at the specified location, size, color, and state,
	 * with options for gradient and offset.</p>
	 *
	 * @param canvas - The Android Canvas.
	 * @param type - The {@link PointerStyle} style of the shape; null draws only the ambient centre dot.
	 * @param center - The centre of the hand.
	 * @param sizeInPixels - Size of the face in pixels.
	 * @param lineWidth - The line width, in 1/320 of the face size.
	 * @param brightColor - The primary color of the shape.
	 * @param pointer - The GradientCache for the shape, may be null.
	 * @param stack - The rotation angle in degrees.
	 * @param length - The length of the hand.
	 * @param alphaLevel - The alpha level of the centre dot.
	 * @param extraEndCrawl - The length of the tip segment for the tip-only style.
	 */
	public final void drawMarkShape(Canvas canvas, PointerStyle type, PointF center, int sizeInPixels, float lineWidth, int brightColor, GradientCache pointer, float stack, float length, float alphaLevel, float extraEndCrawl) {
		// Converts the degree angle to radians turned a half turn, so that centre.x - sin(beat)*r
		// and centre.y + cos(beat)*r put 0 degrees straight up and grow clockwise. Example: stack
		// 90 gives beat 3π/2, so x = cx + r and y = cy, a point to the right of the centre.
		double beat = (180.0f + stack) / 360.0f * 6.283185307179586;
		boolean solid;

		// solid is true only when the gradient, with two distinct colours, becomes the shader.
		// Later cases use it to choose between the gradient's faded shader and a plain faded
		// colour.
		if (pointer == null) {
			this.host.applyPaint(this.paint, brightColor, this.animating);
			solid = false;
		} else if (pointer.startColor != pointer.endColor) {
			this.paint.setShader(pointer.linearGradient);
			solid = true;
		} else {
			this.host.applyPaint(this.paint, brightColor, this.animating);
			solid = false;
		}

		// Line width is given in 1/320 of the face, so 4.1 on a 320 px face strokes 4.1 px and on
		// a 454 px face about 5.8 px. The same unit sizes every centre dot at 1.5 line widths.
		float unit = lineWidth / 320.0f;
		float strokeWidth = unit * sizeInPixels;
		this.paint.setStrokeWidth(strokeWidth);
		this.paint.setStyle(Paint.Style.FILL);

		// A zero length draws nothing, not even the ambient dot, but it still clears the shader so
		// the shared paint does not keep the gradient.
		if (length == 0.0f) {
			this.paint.setShader(null);
			return;
		}

		// The hand starts opaque. Only the centre dots take alphaLevel, and most cases set that
		// alpha on the shared paint before they finish.
		this.paint.setAlpha(255);
		if (type != null) {
			// Cases follow PointerStyle ordinals; reordering the enum changes which shape each
			// style draws.
			switch (type.ordinal()) {
				// Every object this method takes from the static geometry pool is cleared before
				// its case ends, either by release or by setting inUse to false. This style draws
				// a plain line from the centre to the tip, then the centre dot at alphaLevel.
				case 1: {
					geometry.ArcBounds tip = DensityUtils.polarPoint(length, stack, center);
					canvas.drawLine(center.x,
						center.y,
						tip.point.x,
						tip.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					geometry.release(tip);
				}
				break;

				// Line and dot as above, then the outer tenth of the hand, from 0.9 of length to
				// the tip, is drawn over in a faded paint. That paint is the gradient's faded
				// shader when solid, else brightColor passed through withAlpha with 50.
				case 2: {
					geometry.ArcBounds dots = DensityUtils.polarPoint(length, stack, center);
					canvas.drawLine(center.x,
						center.y,
						dots.point.x,
						dots.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					if (solid) {
						this.paint.setShader(pointer.fadedShader());
					} else {
						this.paint.setShader(null);
						int faded = CanvasUtils.withAlpha(brightColor, 50);
						this.host.applyPaint(this.paint, faded, this.isAnimating());
					}

					geometry.ArcBounds centerArc = DensityUtils.polarPoint(length * 0.9f, stack, center);
					canvas.drawLine(centerArc.point.x,
						centerArc.point.y,
						dots.point.x,
						dots.point.y, this.paint);

					geometry.release(dots);
					geometry.release(centerArc);
				}
				break;

				// The main line stops at 0.88 of length, and a faded piece runs from 0.9 of length
				// to the tip, leaving a gap; with length 100 the gap runs from 88 to 90. The faded
				// colour uses withAlpha with 60.
				case 3: {
					geometry.ArcBounds floatingArc = DensityUtils.polarPoint(0.88f * length, stack, center);
					canvas.drawLine(center.x,
						center.y,
						floatingArc.point.x,
						floatingArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					int faded = CanvasUtils.withAlpha(brightColor, 60);

					geometry.ArcBounds solidArc = DensityUtils.polarPoint(length * 0.9f, stack, center);

					geometry.release(floatingArc);

					geometry.ArcBounds outerArc = DensityUtils.polarPoint(length, stack, center);
					if (solid) {
						this.paint.setShader(pointer.fadedShader());
					} else {
						this.paint.setShader(null);
						this.host.applyPaint(this.paint, faded, this.isAnimating());
					}

					canvas.drawLine(solidArc.point.x,
						solidArc.point.y,
						outerArc.point.x,
						outerArc.point.y, this.paint);

					geometry.release(outerArc);
					geometry.release(solidArc);
				}
				break;

				// Round-capped line that starts 4 units out from the centre and ends half a unit
				// short, so the cap reaches length. outcome is clamped to at least entering, so
				// the line never reverses. Example: 320 px, lineWidth 4.1 and length 100 give
				// entering 16.4 and outcome 97.95. The dot is skipped in ambient mode.
				case 4: {
					this.paint.setStrokeCap(Paint.Cap.ROUND);

					float entering = Math.max(0.0f, unit * 4.0f * sizeInPixels);
					float outcome = Math.max(entering, length - 0.5f * unit * sizeInPixels);
					geometry.ArcBounds outArc = DensityUtils.polarPoint(outcome, stack, center);
					geometry.ArcBounds enterArc = DensityUtils.polarPoint(entering, stack, center);
					canvas.drawLine(enterArc.point.x,
						enterArc.point.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					if (!this.host.mode.ambient) {
						canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);
					}

					geometry.release(outArc);
					geometry.release(enterArc);
				}
				break;

				// The hand ends half a unit short so its round cap lands at length. back equals
				// the hand angle in plain radians, which puts the tail point on the side opposite
				// the tip; the tail is 15% of the shortened length.
				case 5: {
					float half = length - unit * 0.5f * sizeInPixels;
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					geometry.ArcBounds outArc = DensityUtils.polarPoint(half, stack, center);
					canvas.drawLine(center.x,
						center.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					// Short counterweight on the opposite side of the centre
					this.paint.setStrokeWidth(strokeWidth * 2.0f);
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					double back = (float) (beat - 3.141592653589793);
					double tail = half * 0.15f;
					canvas.drawLine(center.x,
						center.y,
						center.x - (float) (Math.sin(back) * tail),
						center.y + (float) (Math.cos(back) * tail), this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					geometry.release(outArc);
				}
				break;

				// The line begins 5% of the face size out from the centre. That leaves room for a
				// hollow ring of the same radius, drawn in STROKE style in place of a filled dot.
				case 6: {
					this.paint.setStrokeCap(Paint.Cap.ROUND);

					float entering = Math.max(0.0f, sizeInPixels * 0.05f);
					float outcome = Math.max(entering, length - unit * 0.6f * sizeInPixels);
					geometry.ArcBounds outArc = DensityUtils.polarPoint(outcome, stack, center);
					geometry.ArcBounds enterArc = DensityUtils.polarPoint(entering, stack, center);
					canvas.drawLine(enterArc.point.x,
						enterArc.point.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					// Hollow ring around the centre
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					this.paint.setStyle(Paint.Style.STROKE);
					this.paint.setStrokeWidth(strokeWidth);
					canvas.drawCircle(center.x, center.y, entering, this.paint);

					geometry.release(outArc);
					geometry.release(enterArc);
				}
				break;

				// Full line with butt caps, then a centre dot in brightColor and a contrasting
				// stripe a third of the stroke wide. The stripe colour is one of two fixed values,
				// picked by whether brightness is above 127.5. With stroke 6 and length 100, fork
				// is 1.98, so the stripe runs from about 82.2 to 98.0.
				case 7: {
					this.paint.setStrokeCap(Paint.Cap.BUTT);
					geometry.ArcBounds tip = DensityUtils.polarPoint(length, stack, center);
					canvas.drawLine(center.x,
						center.y,
						tip.point.x,
						tip.point.y, this.paint);

					float fork = strokeWidth * 0.33f;
					this.paint.setStrokeWidth(fork);
					float brightness = CanvasUtils.brightness(brightColor);
					this.host.applyPaint(this.paint, brightColor, this.animating);

					// Central point
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					this.paint.setShader(null);
					int colour = brightness > 127.5f ? -16777216 : -1;
					this.host.applyPaint(this.paint, colour, this.isAnimating());

					// Contrasting stripe near the tip
					float lineEnd = Math.max(0.0f, length - fork);
					float lineStart = Math.max(0.0f, lineEnd - fork * 8.0f);
					geometry.ArcBounds startArc = DensityUtils.polarPoint(lineStart, stack, center);
					geometry.ArcBounds endArc = DensityUtils.polarPoint(lineEnd, stack, center);
					canvas.drawLine(startArc.point.x,
						startArc.point.y,
						endArc.point.x,
						endArc.point.y, this.paint);

					geometry.release(tip);
					geometry.release(startArc);
					geometry.release(endArc);
				}
				break;

				// The hand is shortened by 0.6 unit for its round cap and drawn in two widths: the
				// inner fifth at a third of the stroke and the rest at full width. Both radii are
				// clamped at zero, so a length shorter than the allowance collapses to the centre.
				case 8: {
					float lodge = length - unit * 0.6f * sizeInPixels;
					this.paint.setStrokeCap(Paint.Cap.ROUND);

					float prong = Math.max(0.0f, lodge * 0.2f);
					float far = Math.max(0.0f, lodge);

					geometry.ArcBounds farArc = DensityUtils.polarPoint(far, stack, center);
					geometry.ArcBounds prongArc = DensityUtils.polarPoint(prong, stack, center);

					// Thin part towards the center.
					this.paint.setStrokeWidth(strokeWidth * 0.33f);
					canvas.drawLine(center.x,
						center.y,
						prongArc.point.x,
						prongArc.point.y, this.paint);

					// Full width towards the rim.
					this.paint.setStrokeWidth(strokeWidth);
					canvas.drawLine(prongArc.point.x,
						prongArc.point.y,
						farArc.point.x,
						farArc.point.y, this.paint);

					// Central point
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					geometry.release(farArc);
					geometry.release(prongArc);
				}
				break;

				// Same two-width shape as the previous style, then a contrasting line of width
				// fork. That line runs from one fork past the joint to one fork short of the end,
				// and its colour is picked by brightness above 127.5, as for the striped style.
				case 9: {
					float lodge = length - unit * 0.6f * sizeInPixels;
					this.paint.setStrokeCap(Paint.Cap.ROUND);

					float prong = Math.max(0.0f, lodge * 0.2f);
					float limit = Math.max(0.0f, lodge);

					geometry.ArcBounds farArc = DensityUtils.polarPoint(limit, stack, center);
					geometry.ArcBounds prongArc = DensityUtils.polarPoint(prong, stack, center);

					float fork = strokeWidth * 0.33f;
					// Thin part towards the center.
					this.paint.setStrokeWidth(fork);
					canvas.drawLine(center.x,
						center.y,
						prongArc.point.x,
						prongArc.point.y, this.paint);

					// Full width towards the rim.
					this.paint.setStrokeWidth(strokeWidth);
					canvas.drawLine(prongArc.point.x,
						prongArc.point.y,
						farArc.point.x,
						farArc.point.y, this.paint);

					// Fill the inner part
					float innerStart = Math.max(0.0f, prong + fork);
					float innerEnd = Math.max(0.0f, limit - fork);

					this.host.applyPaint(this.paint, brightColor, this.animating);

					// Central point
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					int colour = CanvasUtils.brightness(brightColor) > 127.5f ? -16777216 : -1;

					// The shader is cleared so the contrast line is not painted with the gradient.
					this.paint.setShader(null);

					geometry.ArcBounds outerLineArc = DensityUtils.polarPoint(innerStart, stack, center);
					geometry.ArcBounds innerLineArc = DensityUtils.polarPoint(innerEnd, stack, center);

					this.host.applyPaint(this.paint, colour, this.animating);

					// Draw the line.
					this.paint.setStrokeWidth(fork);
					canvas.drawLine(outerLineArc.point.x,
						outerLineArc.point.y,
						innerLineArc.point.x,
						innerLineArc.point.y, this.paint);

					farArc.inUse = false;
					prongArc.inUse = false;
					outerLineArc.inUse = false;
					geometry.release(innerLineArc);
				}
				break;

				// side is a quarter turn from beat, so the two a-points lie across the hand at
				// apoplectic from the centre, and two thin strokes join them to the tip. 0.0046875
				// is 1.5/320, and taking half that stroke off the radius puts the outer edge of
				// the ring at the usual dot radius.
				case 10: {
					float refrained = sizeInPixels * 0.0046875f;
					this.paint.setStrokeWidth(refrained);

					double side = (float) (beat + 1.5707963267948966);
					float apoplectic = 1.5f * lineWidth / 320.0f * sizeInPixels - refrained / 2.0f;
					float ax1 = DensityUtils.polarX(center.x, side, apoplectic);
					float ay1 = DensityUtils.polarY(center.y, side, apoplectic);
					double opposite = (float) (side + 3.141592653589793);
					float ax2 = DensityUtils.polarX(center.x, opposite, apoplectic);
					float ay2 = DensityUtils.polarY(center.y, opposite, apoplectic);

					geometry.ArcBounds outArc = DensityUtils.polarPoint(length, stack, center);

					canvas.drawLine(ax1, ay1, outArc.point.x, outArc.point.y, this.paint);
					canvas.drawLine(ax2, ay2, outArc.point.x, outArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					this.paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(center.x, center.y, apoplectic, this.paint);

					outArc.inUse = false;
				}
				break;

				// An outlined arrowhead. The tip comes straight from beat at length, the two side
				// points sit on a circle a full stroke inside the dot radius, and towardX/towardY
				// give the two base points from those side points. The base points are joined to
				// the tip and to each other, and the hub is drawn at the full dot radius.
				case 11: {
					float test = 1.5f * lineWidth / 320.0f * sizeInPixels;
					float refrained = sizeInPixels * 0.0046875f;
					this.paint.setStrokeWidth(refrained);

					double side = (float) (beat + 1.5707963267948966);
					float apoplectic = test - refrained;
					float ax1 = DensityUtils.polarX(center.x, side, apoplectic);
					float ay1 = DensityUtils.polarY(center.y, side, apoplectic);
					double opposite = (float) (side + 3.141592653589793);
					float ax2 = DensityUtils.polarX(center.x, opposite, apoplectic);
					float ay2 = DensityUtils.polarY(center.y, opposite, apoplectic);

					float px = DensityUtils.polarX(center.x, beat, length);
					float py = DensityUtils.polarY(center.y, beat, length);

					// Arrow head: points a fifth of the length back from the tip
					float head = length * 0.2f;
					float bx1 = DensityUtils.towardX(ax1, ay1, px, py, head);
					float by1 = DensityUtils.towardY(ax1, ay1, px, py, head);
					float bx2 = DensityUtils.towardX(ax2, ay2, px, py, head);
					float by2 = DensityUtils.towardY(ax2, ay2, px, py, head);

					canvas.drawLine(bx1, by1, px, py, this.paint);
					canvas.drawLine(bx2, by2, px, py, this.paint);
					canvas.drawLine(bx2, by2, bx1, by1, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, test, this.paint);
				}
				break;

				// origin pulls the tip in by 0.75/320 of the face to allow for the stroke. The
				// drawn path is the triangle from the two base points, found by towardX/towardY at
				// -0.5 of origin, to the tip. It is filled and stroked, and two more lines join
				// the hub points to the tip.
				case 12: {
					float origin = length - sizeInPixels * 0.00234375f;
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
					float test = 1.5f * lineWidth / 320.0f * sizeInPixels;
					float refrained = sizeInPixels * 0.0046875f;
					this.paint.setStrokeWidth(refrained);

					double side = (float) (beat + 1.5707963267948966);
					float apoplectic = test - refrained / 2.0f;
					float ax1 = DensityUtils.polarX(center.x, side, apoplectic);
					float ay1 = DensityUtils.polarY(center.y, side, apoplectic);
					double opposite = (float) (side + 3.141592653589793);
					float ax2 = DensityUtils.polarX(center.x, opposite, apoplectic);
					float ay2 = DensityUtils.polarY(center.y, opposite, apoplectic);

					float px = DensityUtils.polarX(center.x, beat, origin);
					float py = DensityUtils.polarY(center.y, beat, origin);

					this.path.reset();
					this.path.moveTo(ax1, ay1);
					this.path.lineTo(px, py);
					this.path.lineTo(ax2, ay2);
					this.path.close();

					float back = origin * -0.5f;
					float bx1 = DensityUtils.towardX(ax1, ay1, px, py, back);
					float by1 = DensityUtils.towardY(ax1, ay1, px, py, back);
					float bx2 = DensityUtils.towardX(ax2, ay2, px, py, back);
					float by2 = DensityUtils.towardY(ax2, ay2, px, py, back);

					this.path.reset();
					this.path.moveTo(bx1, by1);
					this.path.lineTo(px, py);
					this.path.lineTo(bx2, by2);
					this.path.close();

					this.host.applyPaint(this.paint, brightColor, this.animating);
					canvas.drawPath(this.path, this.paint);
					canvas.drawLine(ax1, ay1, px, py, this.paint);
					canvas.drawLine(ax2, ay2, px, py, this.paint);

					this.host.applyPaint(this.paint, brightColor, this.animating);
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, test, this.paint);
				}
				break;

				// This style is skipped while a transition runs. Otherwise it requests another
				// frame on every draw and moves a short round segment along the hand. offset is
				// how far the angle is through its current 6-degree step (0.10471976 rad is
				// 2π/60), scaled to distance.
				case 13: {
					if (transition != null) {
						break;
					}

					float mark = strokeWidth * 2.0f;
					float distance = length - 0.6f * mark;

					this.paint.setStrokeCap(Paint.Cap.ROUND);

					// Segment that sweeps along the hand and turns around at each end.
					float offset = (float) ((beat - 3.141592653589793) % 0.10471976F) / 0.10471976F * distance;
					host.mode.requestFrame();
					float amplitude = 0.1f * distance;
					// When offset falls below 0.033 of distance the direction flips, and a
					// reversed pass measures from the far end. Example: distance 100 and angle 3
					// degrees give offset 50, above the 3.3 threshold, so there is no flip, and
					// start becomes 50 - 10 = 40.
					if (offset - 1.0f / (1000.0f / 33) * distance < 0.0f) {
						reverse ^= true;
					}
					boolean reversed = reverse;
					if (reversed) {
						offset = distance - offset;
					}
					// The trailing end sits amplitude behind the moving end, on the side set by
					// the direction, and is clamped into 0..distance.
					float start = Math.min(distance, Math.max(0.0f, (!reversed ? -amplitude : amplitude) + offset));

					this.paint.setStrokeWidth(mark);
					double startDistance = start;
					double endDistance = offset;
					canvas.drawLine(center.x - (float) (Math.sin(beat) * startDistance),
						center.y + (float) (Math.cos(beat) * startDistance),
						center.x - (float) (Math.sin(beat) * endDistance),
						(float) (Math.cos(beat) * endDistance) + center.y, this.paint);

					this.host.applyPaint(this.paint, brightColor, this.animating);
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);
				}
				break;

				// Only the tip piece is drawn: extraEndCrawl long and ending at length. tail is
				// clamped at zero and nose is never inside it, and no centre dot is drawn.
				case 14: {
					this.paint.setStrokeCap(Paint.Cap.BUTT);

					float tail = Math.max(0.0f, length - extraEndCrawl);
					float nose = Math.max(tail, length);

					geometry.ArcBounds needlePoint = DensityUtils.polarPoint(nose, stack, center);
					geometry.ArcBounds needle = DensityUtils.polarPoint(tail, stack, center);

					canvas.drawLine(needle.point.x,
						needle.point.y,
						needlePoint.point.x,
						needlePoint.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					needlePoint.inUse = false;
					needle.inUse = false;
				}
				break;

				// Only the outer fifth of the hand is drawn, from 0.8 of reach to reach, where
				// reach is length less half a unit for the round cap.
				case 15: {
					float reach = length - unit * 0.5f * sizeInPixels;

					this.paint.setStrokeCap(Paint.Cap.ROUND);

					float far = Math.max(0.0f, 0.8f * reach);
					float prong = Math.max(far, reach);

					geometry.ArcBounds prongArc = DensityUtils.polarPoint(prong, stack, center);
					geometry.ArcBounds farArc = DensityUtils.polarPoint(far, stack, center);

					canvas.drawLine(farArc.point.x,
						farArc.point.y,
						prongArc.point.x,
						prongArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					prongArc.inUse = false;
					farArc.inUse = false;
				}
				break;

				// Butt-capped line from the centre, as polarPoint at radius 0, to length, with no
				// centre dot.
				case 16: {
					this.paint.setStrokeCap(Paint.Cap.BUTT);

					geometry.ArcBounds outArc = DensityUtils.polarPoint(length, stack, center);
					geometry.ArcBounds enterArc = DensityUtils.polarPoint(0.0f, stack, center);

					canvas.drawLine(enterArc.point.x,
						enterArc.point.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					outArc.inUse = false;
					enterArc.inUse = false;
				}
				break;

				// Like the contrast-line style, but the widths come from lineWidth times
				// metrics.scale instead of a fraction of the face, and the hand is not shortened.
				// The contrast line covers only the last three widths and ends one fork short.
				// Example: thick 3 and length 100 give fork 0.99 and a stripe from 91 to 99.01.
				case 17: {
					float thick = lineWidth * this.metrics.scale;
					this.paint.setStrokeCap(Paint.Cap.BUTT);

					float prong = Math.max(0.0f, length * 0.2f);
					float limit = Math.max(0.0f, length);

					geometry.ArcBounds farArc = DensityUtils.polarPoint(limit, stack, center);
					geometry.ArcBounds prongArc = DensityUtils.polarPoint(prong, stack, center);

					float fork = thick * 0.33f;
					this.paint.setStrokeWidth(fork);
					canvas.drawLine(center.x,
						center.y,
						prongArc.point.x,
						prongArc.point.y, this.paint);

					this.paint.setStrokeWidth(thick);
					canvas.drawLine(prongArc.point.x,
						prongArc.point.y,
						farArc.point.x,
						farArc.point.y, this.paint);

					float innerStart = Math.max(0.0f, limit - thick * 3.0f);
					float innerEnd = Math.max(0.0f, limit - fork);

					// Central point
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x, center.y, 1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					this.paint.setShader(null);

					int colour = CanvasUtils.brightness(brightColor) > 127.5f ? -16777216 : -1;

					geometry.ArcBounds lineArc1 = DensityUtils.polarPoint(innerStart, stack, center);
					geometry.ArcBounds lineArc2 = DensityUtils.polarPoint(innerEnd, stack, center);

					this.host.applyPaint(this.paint, colour, this.animating);

					// Draw the line.
					this.paint.setStrokeWidth(fork);
					canvas.drawLine(lineArc1.point.x,
						lineArc1.point.y,
						lineArc2.point.x,
						lineArc2.point.y, this.paint);

					farArc.inUse = false;
					prongArc.inUse = false;
					lineArc1.inUse = false;
					lineArc2.inUse = false;
				}
				break;

				// A thin line runs from the centre to ringInner, a short piece runs from ringOuter
				// to the tip, and a ring between them is centred at their midpoint. Example: fork
				// 2 and length 100 give ringOuter 92 and ringInner 84, so the ring is centred 88
				// out with radius 4.
				case 18: {
					float fork = lineWidth * this.metrics.scale;
					this.paint.setStrokeCap(Paint.Cap.BUTT);

					float ringOuter = length - 4.0f * fork;
					float ringInner = length - 8.0f * fork;
					float far = Math.max(0.0f, ringInner);
					float prong = Math.max(0.0f, length);

					geometry.ArcBounds farArc = DensityUtils.polarPoint(prong, stack, center);
					geometry.ArcBounds center_level1 = DensityUtils.polarPoint((ringOuter + ringInner) / 2.0f, stack, center);
					geometry.ArcBounds level1 = DensityUtils.polarPoint(ringOuter, stack, center);
					geometry.ArcBounds prongArc = DensityUtils.polarPoint(far, stack, center);

					this.paint.setStrokeWidth(fork);
					canvas.drawLine(center.x,
						center.y,
						prongArc.point.x,
						prongArc.point.y, this.paint);

					this.paint.setStrokeWidth(fork);
					canvas.drawLine(farArc.point.x,
						farArc.point.y,
						level1.point.x,
						level1.point.y, this.paint);

					// Ring between the two line parts
					this.paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(center_level1.point.x,
						center_level1.point.y, (ringOuter - far) / 2.0f, this.paint);

					this.paint.setStyle(Paint.Style.FILL);

					// Central point.
					this.host.applyPaint(this.paint, brightColor, this.animating);
					this.paint.setAlpha((int) (alphaLevel * 255.0f));
					canvas.drawCircle(center.x,
						center.y,
						1.5f * lineWidth / 320.0f * sizeInPixels, this.paint);

					farArc.inUse = false;
					prongArc.inUse = false;
					center_level1.inUse = false;
					level1.inUse = false;
				}
				break;

				// A chevron from the rim inwards. Two rim points, hoople degrees either side of
				// the angle, both meet a point at metrics.radius minus length, so length is
				// measured in from the rim here. Square faces place all three points with
				// squarePolarPoint instead of polarPoint.
				case 19: {
					float hoople = lineWidth / 2.0f;
					this.paint.setStrokeWidth(sizeInPixels * 0.0046875f);
					geometry.ArcBounds outLeftArc;
					geometry.ArcBounds downArc;
					geometry.ArcBounds outRightArc;

					if (this.host.mode.isSquare()) {
						downArc = DensityUtils.squarePolarPoint(metrics.radius - length, stack, center);
						outRightArc = DensityUtils.squarePolarPoint(metrics.radius, stack + hoople, center);
						outLeftArc = DensityUtils.squarePolarPoint(metrics.radius, stack - hoople, center);
					} else {
						downArc = DensityUtils.polarPoint(metrics.radius - length, stack, center);
						outRightArc = DensityUtils.polarPoint(metrics.radius, stack + hoople, center);
						outLeftArc = DensityUtils.polarPoint(metrics.radius, stack - hoople, center);
					}

					// Chevron pointing inwards from the rim
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					canvas.drawLine(outRightArc.point.x,
						outRightArc.point.y,
						downArc.point.x,
						downArc.point.y, this.paint);

					canvas.drawLine(outLeftArc.point.x,
						outLeftArc.point.y,
						downArc.point.x,
						downArc.point.y, this.paint);

					this.paint.setStrokeCap(Paint.Cap.BUTT);
					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					this.paint.setStyle(Paint.Style.STROKE);

					downArc.inUse = false;
					outRightArc.inUse = false;
					outLeftArc.inUse = false;
				}
				break;

				// Filled form of the chevron, with rim points 2 px beyond the radius. On round
				// faces the base follows an arc of the square from -1 to extent. Path.addArc
				// measures 0 degrees at three o'clock, so stack - 90 - hoople turns the hand angle
				// into that frame, and the 2*hoople sweep spans the two rim points.
				case 20: {
					float hoople = lineWidth / 2.0f;
					geometry.ArcBounds downArc;
					geometry.ArcBounds outRightArc;
					geometry.ArcBounds outLeftArc;

					if (this.host.mode.isSquare()) {
						downArc = DensityUtils.squarePolarPoint(metrics.radius - length, stack, center);
						outRightArc = DensityUtils.squarePolarPoint(metrics.radius + 2.0f, stack + hoople, center);
						outLeftArc = DensityUtils.squarePolarPoint(metrics.radius + 2.0f, stack - hoople, center);
					} else {
						downArc = DensityUtils.polarPoint(metrics.radius - length, stack, center);
						outRightArc = DensityUtils.polarPoint(metrics.radius + 2.0f, stack + hoople, center);
						outLeftArc = DensityUtils.polarPoint(metrics.radius + 2.0f, stack - hoople, center);
					}

					float extent = metrics.minDimension + 2;
					geometry.ArcBounds rectClip = geometry.obtainRect(-1.0f, -1.0f, extent, extent);

					// Filled triangle from the rim inwards
					this.path.reset();
					this.path.moveTo(outRightArc.point.x, outRightArc.point.y);
					this.path.lineTo(downArc.point.x, downArc.point.y);
					this.path.lineTo(outLeftArc.point.x, outLeftArc.point.y);

					if (!this.host.mode.isSquare()) {
						this.path.addArc(rectClip.rect, stack - 90.0f - hoople, hoople * 2.0f);
					}

					this.path.close();
					this.paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(this.path, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					downArc.inUse = false;
					rectClip.inUse = false;
					outRightArc.inUse = false;
					outLeftArc.inUse = false;
				}
				break;

				// A round-capped bar three lineWidths times scale wide, ending half its width
				// short so the cap reaches length. A hole in the back-face colour, of radius one
				// lineWidth times scale, is drawn at the hub.
				case 21: {
					float n = metrics.scale * (3.0f * lineWidth);

					geometry.ArcBounds outArc = DensityUtils.polarPoint(length - 0.5f * n, stack, center);

					this.paint.setStrokeWidth(n);
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					canvas.drawLine(center.x,
						center.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					this.paint.setShader(null);
					this.paint.setColor(this.host.config.backFaceColor);
					canvas.drawCircle(center.x, center.y, metrics.scale * lineWidth, this.paint);

					outArc.inUse = false;
				}
				break;

				// The same bar as the previous style, with a second back-face hole at the bar's
				// end point.
				case 22: {
					float size = metrics.scale * (3.0f * lineWidth);

					geometry.ArcBounds outArc = DensityUtils.polarPoint(length - 0.5f * size, stack, center);

					this.paint.setStrokeWidth(size);
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					canvas.drawLine(center.x,
						center.y,
						outArc.point.x,
						outArc.point.y, this.paint);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));

					this.paint.setShader(null);
					this.paint.setColor(this.host.config.backFaceColor);
					canvas.drawCircle(center.x, center.y, metrics.scale * lineWidth, this.paint);

					canvas.drawCircle(outArc.point.x, outArc.point.y, metrics.scale * lineWidth, this.paint);

					outArc.inUse = false;
				}
				break;

				// An outlined spear built as one path: two base points across the hand, two
				// shoulders at 0.9 of the reach, the tip, then a half circle back round the hub.
				// spread reduces to 1.4 × baseRadius / sp2 radians because the 2π factors cancel;
				// baseRadius 9 and sp2 90 give 0.14 rad.
				case 23: {
					this.paint.setStrokeCap(Paint.Cap.ROUND);
					this.paint.setStyle(Paint.Style.FILL_AND_STROKE);

					float hollow = metrics.scale * 1.5f;
					this.paint.setStrokeWidth(hollow);

					float distance = length - hollow / 2.0f;
					float beginAngle = (float) beat;
					Path polygon = this.path;
					double angle = beginAngle;
					float baseRadius = metrics.scale * (1.5f * lineWidth);

					double side = (float) (angle + 1.5707963267948966);
					float p0x = DensityUtils.polarX(center.x, side, baseRadius);
					float p0y = DensityUtils.polarY(center.y, side, baseRadius);
					double opposite = (float) (side + 3.141592653589793);
					float p1x = DensityUtils.polarX(center.x, opposite, baseRadius);
					float p1y = DensityUtils.polarY(center.y, opposite, baseRadius);

					float sp2 = distance * 0.9f;
					float spread = (float) (baseRadius / (sp2 * 6.283185307179586) * 6.283185307179586) * 1.4f;
					double ahead = beginAngle + spread;
					float p2x = DensityUtils.polarX(center.x, ahead, sp2);
					float p2y = DensityUtils.polarY(center.y, ahead, sp2);
					double behind = beginAngle - spread;
					float p3x = DensityUtils.polarX(center.x, behind, sp2);
					float p3y = DensityUtils.polarY(center.y, behind, sp2);

					float tipX = DensityUtils.polarX(center.x, angle, distance);
					float tipY = DensityUtils.polarY(center.y, angle, distance);

					polygon.reset();
					polygon.moveTo(p0x, p0y);
					polygon.lineTo(p2x, p2y);
					polygon.lineTo(tipX, tipY);
					polygon.lineTo(p3x, p3y);
					polygon.lineTo(p1x, p1y);

					geometry.ArcBounds arc = geometry.obtainRect(center.x - baseRadius, center.y - baseRadius, center.x + baseRadius, center.y + baseRadius);
					// arcTo takes degrees, so the radian angle is multiplied by 180/π, and the
					// -180 sweep closes the outline round the back of the hub.
					polygon.arcTo(arc.rect, (float) (angle * 57.29577951308232), -180.0f, false);
					polygon.close();
					arc.inUse = false;
					this.path = polygon;

					this.paint.setStyle(Paint.Style.STROKE);

					// The outline is stroked with the gradient when solid, else in brightColor.
					if (solid) {
						this.paint.setShader(pointer.linearGradient);
					} else {
						this.paint.setShader(null);
						this.host.applyPaint(this.paint, brightColor, this.animating);
					}

					canvas.drawPath(this.path, this.paint);

					this.host.applyPaint(this.paint, brightColor, this.animating);

					this.paint.setAlpha((int) (alphaLevel * 255.0f));
				}
				break;

				default:
					break;
			}
		}

		// Clears any shader a case left, so the ambient dot and later users of the shared paint
		// draw in flat colour.
		this.paint.setShader(null);

		// In ambient mode every style except the six listed gets a dot in the dimmed back-face
		// colour over the centre, of radius 1.2 × lineWidth/320 of the face. A null type passes
		// every comparison, so it gets the dot too.
		if (this.host.mode.ambient
			&& type != PointerStyle.None
			&& type != PointerStyle.Floating
			&& type != PointerStyle.O2
			&& type != PointerStyle.Minority
			&& type != PointerStyle.MinorityFilled
			&& type != PointerStyle.Option5) {
			this.host.applyPaint(this.paint, host.config.backFaceColorDimmed, false);
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setAlpha((int) (alphaLevel * 255.0f));
			canvas.drawCircle(center.x,
				center.y,
				1.2f * lineWidth / 320.0f * sizeInPixels, this.paint);
		}

		// Several cases set ROUND caps on the shared paint, and resetting to BUTT keeps them out
		// of later draws.
		this.paint.setStrokeCap(Paint.Cap.BUTT);
	}

	public final float chooseStartOffset(float pointerOffsetA, float pointerOffsetB, boolean isTap, boolean isTime) {
		// Picks by the current state's ordinal: ordinal 1 gives pointerOffsetB when isTime,
		// ordinal 2 gives pointerOffsetA when isTap, and any other state or a false flag gives 0.
		// onDraw blends this with chooseEndOffset by fade progress.
		int ordinal = state.ordinal();
		if (ordinal != 1) {
			if (ordinal != 2) {
				return 0f;
			}
			return (isTap ? pointerOffsetA : 0f);
		}
		return (isTime ? pointerOffsetB : 0f);
	}

	public final boolean isShowingExtra()
	{
		// A dimmed display never shows the extra tail; otherwise config.fancyTail decides. onDraw
		// uses the result to pick margins and hand lengths.
		if (host.device.display.dimmed) {
			return false;
		}
		return host.config.fancyTail;
	}

	public final float chooseEndOffset(float pointerOffsetA, float pointerOffsetB, boolean isTap, boolean isTime) {
		// Same rule as chooseStartOffset but keyed on previousState, which gives the value being
		// left behind.
		int ordinal = previousState.ordinal();
		if (ordinal != 1) {
			if (ordinal != 2) {
				return 0f;
			}
			return (isTap ? pointerOffsetA : 0f);
		}
		return (isTime ? pointerOffsetB : 0f);
	}

	public final void setupTicks() {
		// The list is built once with four elements. Later calls only refresh their fields, so
		// callers holding the list from getTouchTargets see the same objects.
		if (ticks == null) {
			ticks = new ArrayList<>();

			ticks.add(new WatchElement());
			ticks.add(new WatchElement());
			ticks.add(new WatchElement());
			ticks.add(new WatchElement());
		}

		// Positions are stored relative to the face and scaled to its pixel size.
		ticks.get(0).centerX = (host.config.analogCenter.x * metrics.minDimension)
			+ metrics.offsetX;
		// Example: analogCenter y 0.25, minDimension 400 and offsetY 40 give centerY 140.
		ticks.get(0).centerY = (host.config.analogCenter.y * metrics.minDimension)
			+ metrics.offsetY;
		// Every target takes the same corner size, and a contrast colour from the background
		// part's fill, or the back-face colour when there is no background part.
		ticks.get(0).setSize(getCornerSize(true));
		WatchFaceDocument backfaceShape = host.config.backgroundPart;
		ticks.get(0).setColorContrast(
			(backfaceShape != null) ?
				backfaceShape.shapeCollection.getFillColor()
				: host.config.backFaceColor);
		ticks.get(0).tapAction = host.settings.tapSettings.leftIndicatorAction;
		ticks.get(0).visible = host.config.firstVisible;
		ticks.get(0).enabled = host.config.firstEnabled;
		ticks.get(0).labelColor = host.config.firstLabelColor;

		// Target 1 is placed from analogCenterDimmed, target 2 from hourHandCenter and target 3
		// from minuteHandCenter, each scaled the same way.
		ticks.get(1).centerX = (host.config.analogCenterDimmed.x * metrics.minDimension)
			+ metrics.offsetX;
		ticks.get(1).centerY = (host.config.analogCenterDimmed.y * metrics.minDimension)
			+ metrics.offsetY;
		ticks.get(1).setSize(getCornerSize(true));
		backfaceShape = host.config.backgroundPart;
		ticks.get(1).setColorContrast(
			(backfaceShape != null) ?
				backfaceShape.shapeCollection.getFillColor()
				: host.config.backFaceColor);
		ticks.get(1).tapAction = host.settings.tapSettings.rightIndicatorAction;
		ticks.get(1).visible = host.config.secondVisible;
		ticks.get(1).enabled = host.config.secondEnabled;
		ticks.get(1).labelColor = host.config.secondLabelColor;

		ticks.get(2).centerX = (host.config.hourHandCenter.x * metrics.minDimension)
			+ metrics.offsetX;
		ticks.get(2).centerY = (host.config.hourHandCenter.y * metrics.minDimension)
			+ metrics.offsetY;
		ticks.get(2).setSize(getCornerSize(true));
		backfaceShape = host.config.backgroundPart;
		ticks.get(2).setColorContrast(
			(backfaceShape != null) ?
				backfaceShape.shapeCollection.getFillColor()
				: host.config.backFaceColor);
		ticks.get(2).tapAction = host.settings.tapSettings.middleIndicatorAction;
		ticks.get(2).visible = host.config.thirdVisible;
		ticks.get(2).enabled = host.config.thirdEnabled;
		ticks.get(2).labelColor = host.config.thirdLabelColor;

		ticks.get(3).centerX = (host.config.minuteHandCenter.x * metrics.minDimension)
			+ metrics.offsetX;
		ticks.get(3).centerY = (host.config.minuteHandCenter.y * metrics.minDimension)
			+ metrics.offsetY;
		ticks.get(3).setSize(getCornerSize(true));
		backfaceShape = host.config.backgroundPart;
		ticks.get(3).setColorContrast(
			(backfaceShape != null) ?
				backfaceShape.shapeCollection.getFillColor()
				: host.config.backFaceColor);
		ticks.get(3).tapAction = host.settings.tapSettings.topIndicatorAction;
		ticks.get(3).visible = host.config.fourthVisible;
		ticks.get(3).enabled = host.config.fourthEnabled;
		ticks.get(3).labelColor = host.config.fourthLabelColor;
	}

	public final void drawRotated(Canvas canvas, WatchFaceDocument shapeCollection, float angle, float length, float scale) {
		// Nothing is drawn, and the canvas is left untouched, for a missing shape or while
		// currentState is Invisible.
		if (shapeCollection == null || this.currentState == DisplayState.Invisible) {
			return;
		}
		// restoreToCount returns to this save count, so the rotation is undone even if drawShapes
		// leaves extra saves on the stack.
		int count = canvas.save();

		// Rotates by angle in degrees about mapper's origin in view space. The shapes are drawn
		// around that same point, so they turn about the hand's pivot.
		canvas.rotate(angle, mapper.toViewX(0.0f), mapper.toViewY(0.0f));

		ShapeDocument collection = shapeCollection.shapeCollection;
		collection.drawShapes(
			host.context,
			canvas,
			mapper,
			scale,
			length,
			mapper.toViewX(0.0f),
			mapper.toViewY(0.0f),
			this.enabled,
			255,
			false,
			true,
			null,
			false,
			true);

		canvas.restoreToCount(count);
	}

	////////////////////////////////////////////////////////////
	// Event Handlers

	@Override
	public final void onDraw(Canvas canvas) {
		// Targets are refreshed every frame, so their positions and actions follow the current
		// config and metrics.
		setupTicks();

		int rawDimension = metrics.minDimension;
		PointF freeCenterPoint = metrics.center;
		WatchFaceConfig config = host.config;
		float dialRadius = config.dialRadius;
		float margin = config.margin;

		// secondAngle drives the primary hand, minuteAngle the secondary hand and hourAngle the
		// tap hand below.
		float secondHand = host.timeState.secondAngle;
		float minuteHand = host.timeState.minuteAngle;
		float hourHand = host.timeState.hourAngle;

		// dimAngle holds the fade progress and time the scale progress. Both multiply sizes,
		// alphas and angles below.
		float dimAngle = getFadeProgress();
		float time = getScaleProgress();

		// enabled means the primary hand has a plain part or style, and visible means the same for
		// the secondary hand. The local enabled shadows the element's field, which drawRotated
		// still reads.
		boolean enabled = ((config.primaryPart != null) || (config.primaryType != PointerStyle.None));
		boolean visible = ((config.secondaryPart != null) || (config.secondaryType != PointerStyle.None));

		// Returns before any drawing, and before mapper is disabled, when the element is invisible
		// in both the previous and the current state.
		if ((state == DisplayState.Invisible) && (previousState == DisplayState.Invisible)) {
			return;
		}

		// While animating, the tap hand's angle always scales with progress. The secondary and
		// primary angles scale only when that hand has no plain part or style.
		if (animating) {
			hourHand *= dimAngle;
			float scaledMinute = minuteHand * dimAngle;
			float scaledSecond = secondHand * dimAngle;

			if (!visible) {
				minuteHand = scaledMinute;
			}
			if (!enabled) {
				secondHand = scaledSecond;
			}
		}

		// Each tap flag needs its part or style plus Interactive in the current, displayed or
		// previous state, so a hand stays drawn through moves into or out of Interactive.
		boolean isTapVisible = ((config.tapPart != null)
			&& ((state == DisplayState.Interactive)
			|| (currentState == DisplayState.Interactive)
			|| (previousState == DisplayState.Interactive)));
		boolean isSecondaryTapVisible = ((config.secondaryTapPart != null)
			&& ((state == DisplayState.Interactive)
			|| (currentState == DisplayState.Interactive)
			|| (previousState == DisplayState.Interactive)));

		if (!isSecondaryTapVisible) {
			isSecondaryTapVisible = ((config.secondaryTapType != PointerStyle.None)
				&& ((state == DisplayState.Interactive)
				|| (currentState == DisplayState.Interactive)
				|| (previousState == DisplayState.Interactive)));
		}
		boolean isPrimaryTapVisible = ((config.primaryTapPart != null)
			&& ((state == DisplayState.Interactive)
			|| (currentState == DisplayState.Interactive)
			|| (previousState == DisplayState.Interactive)));

		if (!isPrimaryTapVisible) {
			isPrimaryTapVisible = ((config.primaryTapType != PointerStyle.None)
				&& ((state == DisplayState.Interactive)
				|| (currentState == DisplayState.Interactive)
				|| (previousState == DisplayState.Interactive)));
		}

		// Primary alpha is 1 when both the tap and plain variants exist and 0 when neither does.
		// It fades out with progress when only the plain variant exists and fades in when only the
		// tap one does; at progress 0.25 those give 0.75 and 0.25.
		float n_alphaSecond;
		if ((isPrimaryTapVisible) && (enabled)) {
			n_alphaSecond = 1.0f;
		} else if ((!isPrimaryTapVisible) && (!enabled)) {
			n_alphaSecond = 0.0f;
		} else if ((!isPrimaryTapVisible) && (enabled)) {
			n_alphaSecond = 1.0f - dimAngle;
		} else {
			n_alphaSecond = dimAngle;
		}

		// Secondary alpha follows the same four cases with the secondary flags.
		float n_alphaHour;
		if ((isSecondaryTapVisible) && (visible)) {
			n_alphaHour = 1.0f;
		} else if ((!isSecondaryTapVisible) && (!visible)) {
			n_alphaHour = 0.0f;
		} else if ((!isSecondaryTapVisible) && (visible)) {
			n_alphaHour = 1.0f - dimAngle;
		} else {
			n_alphaHour = dimAngle;
		}

		// When the state is Invisible, or it moves from Invisible to Interactive, both alphas
		// scale by progress, then progress is squared and scales all three angles. At 0.5 the
		// alphas halve and the angles drop to a quarter, and dimAngle stays squared for the rest
		// of the draw.
		if ((state == DisplayState.Invisible)
			|| ((previousState == DisplayState.Invisible)
			&& (state == DisplayState.Interactive))) {
			n_alphaHour *= dimAngle;
			n_alphaSecond *= dimAngle;
			dimAngle *= dimAngle;
			secondHand *= dimAngle;
			minuteHand *= dimAngle;
			hourHand *= dimAngle;
		}

		List<WatchElement> targets = ticks;

		// Labels are drawn only when the element is or was active and it is Interactive now or
		// still animating.
		boolean activeState = previousState == DisplayState.Interactive
			|| previousState == DisplayState.Ambient
			|| state == DisplayState.Interactive;
		boolean alignState = state == DisplayState.Interactive
			|| animating;
		if (activeState && alignState) {
			for (int i = 0; i < targets.size(); i++) {
				WatchElement target = targets.get(i);
				TapAction action = target.resolveAction(host);

				// A target needs an action whose type is not None, a label, and both its visible
				// and enabled flags.
				if ((action != null)
					&& (action.tapType != TapActionType.None)
					&& (action.label != null)
					&& (target.visible)
					&& (target.enabled)) {

					this.paint.setTypeface(this.host.typeface);

					// Text grows with the scale progress, reaching 20 times metrics.scale at full
					// progress.
					float fontSize = 20.0f * metrics.scale * time;
					this.paint.setTextSize(fontSize);
					this.paint.setColor(target.labelColor);
					this.paint.setStyle(Paint.Style.FILL);
					// A pooled object receives the measured text bounds and is cleared after
					// drawing.
					geometry.ArcBounds metricsRect = geometry.obtain();
					String label = action.label;
					Rect bounds = metricsRect.bounds;
					this.paint.getTextBounds(label, 0, label.length(), bounds);

					// getTextBounds measures top from the baseline, so subtracting top and half
					// the height puts the box's middle on centerY. Example: top -15 and height 20
					// give baseline centerY + 5 and a box from centerY - 10 to centerY + 10.
					CanvasUtils.drawCenteredText(canvas,
						this.paint,
						target.centerX,
						target.centerY - bounds.top - bounds.height() / 2.0f,
						fontSize * 2.0f,
						action.label,
						false);
					metricsRect.inUse = false;
				}
			}
		}

		boolean ambient = host.mode.ambient;
		// All hands are skipped only when ambient, with no transition and neither the primary nor
		// the secondary hand configured.
		if (!ambient || transition != null || enabled || visible) {

			// The primary hand draws during a transition, when interactive with a tap variant, or
			// when ambient with a plain variant.
			if (transition != null
				|| (!ambient && isPrimaryTapVisible)
				|| (ambient && enabled)) {

				// Margin is 3.5% of the face when compact with the extra tail, 1.5% when not
				// compact and 4.5% when compact without it; on a 400 px face that is 14, 6 or 18.
				if ((host.config.compactMode) && (isShowingExtra())) {
					margin = rawDimension * 0.035f;
				} else if (!host.config.compactMode) {
					margin = rawDimension * 0.015f;
				} else {
					margin = rawDimension * 0.045f;
				}

				// radius is a fraction of metrics.radius that is multiplied back when drawing.
				// Example: dialRadius 150, margin 5, no extra tail, alpha 1 and metrics.radius 160
				// give (150 - 10) / 160 = 0.875, a hand 140 px long.
				float radius = (dialRadius - (isShowingExtra() ? 4 : 2) * margin) * n_alphaSecond / metrics.radius;

				float analogScale;
				WatchFaceConfig layout = host.config;
				if (layout.usesAnalogLayout) {
					boolean hasTap = layout.primaryTapPart != null || layout.primaryTapType != PointerStyle.None;
					boolean present = layout.primaryPart != null || layout.primaryType != PointerStyle.None;
					// Length offsets come from primaryEndA/B and scale offsets from
					// primaryStartA/B. The length pair counts a part or a style, while the scale
					// pair counts only parts.
					float options = chooseEndOffset(
						layout.primaryEndA,
						layout.primaryEndB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.primaryTapPart != null || layout.primaryTapType != PointerStyle.None;
					present = layout.primaryPart != null || layout.primaryType != PointerStyle.None;
					float keris = chooseStartOffset(
						layout.primaryEndA,
						layout.primaryEndB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.primaryTapPart != null;
					present = layout.primaryPart != null;
					float scaleOptions = chooseEndOffset(
						layout.primaryStartA,
						layout.primaryStartB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.primaryTapPart != null;
					present = layout.primaryPart != null;
					float scaleKeris = chooseStartOffset(
						layout.primaryStartA,
						layout.primaryStartB,
						hasTap,
						present);

					// For state ordinals 0 and 1 each value moves from the start offset to the end
					// offset as progress rises; ordinal 2 runs the other way, and other states
					// keep the dial-based radius with a fixed scale. Example, ordinal 2 with end
					// 0.5, start 0.9 and progress 0.25: radius = 0.5*0.75 + 0.9*0.25 = 0.6.
					int ordinal = this.state.ordinal();
					if (ordinal != 0 && ordinal != 1) {
						if (ordinal != 2) {
							analogScale = 3.3809526f;
						} else {
							float rest = 1.0f - dimAngle;
							radius = options * rest + keris * dimAngle;
							analogScale = scaleKeris * dimAngle + scaleOptions * rest;
						}
					} else {
						float rest = 1.0f - dimAngle;
						radius = options * dimAngle + keris * rest;
						analogScale = scaleKeris * rest + scaleOptions * dimAngle;
					}
				} else {
					analogScale = 3.3809526f;
				}

				// Ambient uses the plain part or style with the dimmed colours; otherwise the tap
				// part or style with the bright colours.
				boolean ambientNow = host.mode.ambient;
				WatchFaceDocument shapeCollection;
				PointerStyle type;
				int color;
				int colorBottom;
				if (ambientNow) {
					shapeCollection = host.config.primaryPart;
					type = host.config.primaryType;
					color = host.config.analogMinutesColorDimmed;
					colorBottom = host.config.analogMinutesColorBottomDimmed;
				} else {
					shapeCollection = host.config.primaryTapPart;
					type = host.config.primaryTapType;
					color = host.config.analogMinutesColor;
					colorBottom = host.config.analogMinutesColorBottom;
				}

				// During a transition fall back to whichever variant has a shape, else blend colours.
				if (transition != null) {
					if (shapeCollection == null && host.config.primaryPart != null) {
						shapeCollection = host.config.primaryPart;
						type = host.config.primaryType;
						color = host.config.analogMinutesColorDimmed;
						colorBottom = host.config.analogMinutesColorBottomDimmed;
					} else if (shapeCollection == null && host.config.primaryTapPart != null) {
						shapeCollection = host.config.primaryTapPart;
						type = host.config.primaryTapType;
						color = host.config.analogMinutesColor;
						colorBottom = host.config.analogMinutesColorBottom;
					} else {
						// When a shape is already chosen, or neither part is set, the shape stays
						// and only the colours blend by progress.
						color = CanvasUtils.blendColors(dimAngle,
							host.config.analogMinutesColor,
							host.config.analogMinutesColorDimmed);
						colorBottom = CanvasUtils.blendColors(dimAngle,
							host.config.analogMinutesColorBottom,
							host.config.analogMinutesColorBottomDimmed);
					}
				}

				// A style is drawn only when there is no shape. Its gradient is refreshed first
				// for this hand's length and colours, because drawMarkShape reads it for the
				// shader. Otherwise drawRotated gets the shape and returns at once if that is null
				// too.
				if (shapeCollection == null && type != PointerStyle.None) {
					host.config.hourPointer.update(metrics.radius * radius,
						color,
						colorBottom,
						metrics.minDimension);

					// Primary hand: line width 7.1 units, alpha n_alphaHour and a tip piece of
					// metrics.scale plus margin.
					drawMarkShape(canvas,
						type,
						freeCenterPoint,
						rawDimension,
						7.1f,
						color,
						host.config.hourPointer,
						secondHand,
						radius * metrics.radius,
						n_alphaHour,
						metrics.scale * 2.0f * 0.5f + margin);
				} else {
					drawRotated(canvas, shapeCollection, secondHand, radius, analogScale);
				}
			}

			// Without a transition the secondary hand shows when it is interactive with a tap
			// variant or ambient with a plain one; during a transition it always shows.
			boolean showSecondary = true;
			if (transition == null) {
				boolean ambientNow = host.mode.ambient;
				if ((ambientNow || !isSecondaryTapVisible) && (!ambientNow || !visible)) {
					showSecondary = false;
				}
			}

			if (showSecondary) {
				// The secondary hand always uses the 1.5% margin and takes off one margin less
				// than the primary hand in each case.
				margin = rawDimension * 0.015f;

				float radius = (dialRadius - (isShowingExtra() ? 3 : 1) * margin) * n_alphaHour / metrics.radius;

				float analogScale;
				WatchFaceConfig layout = host.config;
				if (layout.usesAnalogLayout) {
					// secondaryStartA is the scale kept when the state ordinal is outside 0 to 2,
					// while 1.952381 is used without the analog layout.
					analogScale = layout.secondaryStartA;

					boolean hasTap = layout.secondaryTapPart != null || layout.secondaryTapType != PointerStyle.None;
					boolean present = layout.secondaryPart != null || layout.secondaryType != PointerStyle.None;
					float options = chooseEndOffset(
						layout.secondaryEndA,
						layout.secondaryEndB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.secondaryTapPart != null || layout.secondaryTapType != PointerStyle.None;
					present = layout.secondaryPart != null || layout.secondaryType != PointerStyle.None;
					float keris = chooseStartOffset(
						layout.secondaryEndA,
						layout.secondaryEndB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.secondaryTapPart != null;
					present = layout.secondaryPart != null;
					float scaleOptions = chooseEndOffset(
						layout.secondaryStartA,
						layout.secondaryStartB,
						hasTap,
						present);

					layout = host.config;
					hasTap = layout.secondaryTapPart != null;
					present = layout.secondaryPart != null;
					float scaleKeris = chooseStartOffset(
						layout.secondaryStartA,
						layout.secondaryStartB,
						hasTap,
						present);

					int ordinal = this.state.ordinal();
					if (ordinal != 0 && ordinal != 1) {
						if (ordinal == 2) {
							float rest = 1.0f - dimAngle;
							radius = options * rest + keris * dimAngle;
							analogScale = scaleKeris * dimAngle + scaleOptions * rest;
						}
					} else {
						float rest = 1.0f - dimAngle;
						radius = options * dimAngle + keris * rest;
						analogScale = scaleKeris * rest + scaleOptions * dimAngle;
					}
				} else {
					analogScale = 1.952381f;
				}

				// Same selection and transition fallback as the primary hand, with the hours
				// colours.
				boolean ambientNow = host.mode.ambient;
				WatchFaceDocument shapeCollection;
				PointerStyle type;
				int color;
				int colorBottom;
				if (ambientNow) {
					shapeCollection = host.config.secondaryPart;
					type = host.config.secondaryType;
					color = host.config.analogHoursColorDimmed;
					colorBottom = host.config.analogHoursColorBottomDimmed;
				} else {
					shapeCollection = host.config.secondaryTapPart;
					type = host.config.secondaryTapType;
					color = host.config.analogHoursColor;
					colorBottom = host.config.analogHoursColorBottom;
				}

				if (transition != null) {
					if (shapeCollection == null && host.config.secondaryPart != null) {
						shapeCollection = host.config.secondaryPart;
						type = host.config.secondaryType;
						color = host.config.analogHoursColorDimmed;
						colorBottom = host.config.analogHoursColorBottomDimmed;
					} else if (shapeCollection == null && host.config.secondaryTapPart != null) {
						shapeCollection = host.config.secondaryTapPart;
						type = host.config.secondaryTapType;
						color = host.config.analogHoursColor;
						colorBottom = host.config.analogHoursColorBottom;
					} else {
						color = CanvasUtils.blendColors(dimAngle,
							host.config.analogHoursColor,
							host.config.analogHoursColorDimmed);
						colorBottom = CanvasUtils.blendColors(dimAngle,
							host.config.analogHoursColorBottom,
							host.config.analogHoursColorBottomDimmed);
					}
				}

				// Drawn at 4.1 units with secondPointer and the minute angle.
				if (shapeCollection == null && type != PointerStyle.None) {
					host.config.secondPointer.update(metrics.radius * radius,
						color,
						colorBottom,
						metrics.minDimension);
					drawMarkShape(canvas,
						type,
						freeCenterPoint,
						rawDimension,
						4.1f,
						color,
						host.config.secondPointer,
						minuteHand,
						radius * metrics.radius,
						n_alphaHour,
						metrics.scale * 2.0f * 0.5f + margin);
				} else {
					drawRotated(canvas, shapeCollection, minuteHand, radius, analogScale);
				}
			}

			// The tap hand is drawn when its part is visible or a style is set. Its length grows
			// with progress, from dialRadius or, in the analog layout, from secondTailLength times
			// metrics.radius.
			if ((isTapVisible) || (host.config.tapType != PointerStyle.None)) {
				float length = dimAngle * dialRadius;
				float Tail = 1.0f;
				WatchFaceConfig layout = host.config;
				if (layout.usesAnalogLayout) {
					length = layout.secondTailLength * metrics.radius * dimAngle;
					Tail = layout.secondTailScale;
				}

				// tapPointer is updated with the second colours even when a part is drawn in its
				// place.
				layout.tapPointer.update(length,
					layout.secondColor,
					layout.secondColorBottom,
					metrics.minDimension);

				WatchFaceConfig current = host.config;
				WatchFaceDocument tapPart = current.tapPart;
				PointerStyle tapType;
				// star is the tip piece: 3% of the face less metrics.scale with fancyTail, else
				// metrics.scale, and margin is then added. The hand uses line width 2.1, the hour
				// angle as changed above, and the progress as its dot alpha.
				if (tapPart == null && (tapType = current.tapType) != PointerStyle.None) {
					float star = current.fancyTail
						? rawDimension * 0.03f - metrics.scale * 2.0f / 2.0f
						: 2.0f * metrics.scale * 0.5f;
					drawMarkShape(canvas,
						tapType,
						freeCenterPoint,
						rawDimension,
						2.1f,
						current.secondColor,
						current.tapPointer,
						hourHand,
						length,
						dimAngle,
						star + margin);
				} else {
					// This path rereads hourAngle from the time state, so the earlier scaling of
					// hourHand is not applied; the angle, the tail length and the scale are each
					// multiplied by progress once.
					drawRotated(
						canvas,
						tapPart,
						host.timeState.hourAngle * dimAngle,
						dimAngle * current.secondTailLength,
						dimAngle * Tail);
				}
			}
		}

		// Paired with onReset, which turns mapper back on.
		mapper.enabled = false;
	}

	////////////////////////////////////////////////////////////
	// Animation Properties

	@Override
	public final int getFadeInDuration() {
		return 500;
	}

	@Override
	public final int getFadeOutDuration() {
		return 700;
	}

	@Override
	public final int getRedrawInterval() {
		// The 500 interval applies while not idle and either busy or using a style other than
		// Bounce. When idle, or not busy with Bounce, a frame is requested now and 32 is returned
		// for smooth motion.
		if (!host.isIdle()
			&& (host.isBusy() || host.config.tapType != PointerStyle.Bounce)) {
			return 500;
		}

		this.host.mode.requestFrame();

		// Fast repaint while the hand is animated.
		return 32;
	}

	@Override
	public final List<WatchElement> getTouchTargets() {
		// Returns the live list rather than a copy, so updates from setupTicks reach callers.
		return this.ticks;
	}

	@Override
	public final void forceRedraw() {
		super.forceRedraw();

		// Runs after super, so the targets match any config change picked up by the redraw.
		setupTicks();
	}

	@Override
	public final boolean shouldOffsetCanvas() {
		return false;
	}

	@Override
	public final void onReset() {
		// Re-enables mapper, which onDraw disables at the end of every full draw.
		this.mapper.enabled = true;
	}
}
