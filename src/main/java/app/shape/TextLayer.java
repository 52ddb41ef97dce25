/*
 * Lays out and draws a text layer, either wrapped into paragraphs, scaled to fit its box or bent
 * around an oval arc. prepareContent must run before drawContent: it sets the paints' typeface and
 * size, picks the displayed text, and fills the shared line lists, lineBounds, textBounds,
 * verticalOffset and arcPath. drawContent then draws each line in shadow, fill and stroke order
 * from that state. The static replaceTags substitutes tags in a string with event, custom element,
 * Tasker or complication values, and getContent copies the layer by round-tripping it through
 * JSON.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ads.EventBus;
import app.ads.SyncData;
import app.fonts.FontCache;
import app.forecast.ComplicationData;
import app.forecast.TypefaceListener;
import app.scripting.DataItem;
import app.scripting.TagRegistry;
import app.scripting.TaskerVariables;
import app.shape.ComplicationPreviewRenderer.ViewMapper;
import app.shape.FontStyle.HAlign;
import app.shape.FontStyle.VAlign;
import app.shape.FontStyle.WordMode;
import app.shape.FontStyle.WrapMode;
import lombok.SneakyThrows;

public class TextLayer extends RotatableShape {
	/**
	 * Bounds of the laid-out text in shape coordinates, including the vertical alignment offset;
	 * getContentBounds returns this instance itself.
	 */
	public final RectF textBounds = new RectF();
	public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * lineBounds holds the first line's glyph bounds, whose negative top places the first
	 * baseline; measuredBounds is scratch space reused for each measurement.
	 */
	public final Rect lineBounds = new Rect(), measuredBounds = new Rect();
	/**
	 * Parallel per-line lists: start and end are character indexes into displayText (PARAGRAPH
	 * mode only), while left and width hold each line's ink offset and width at the fill paint's
	 * size.
	 */
	public final ArrayList<Integer> lineStarts = new ArrayList<>(), lineEnds = new ArrayList<>(),
		lineLefts = new ArrayList<>(), lineWidths = new ArrayList<>();
	public final RectF transformedBounds = new RectF();
	/**
	 * fitTextPath holds the text outline for FIT mode; arcPath is the oval arc that ROUNDED text
	 * is drawn along.
	 */
	public final Path fitTextPath = new Path(), arcPath = new Path();
	public final RectF arcBounds = new RectF();
	public FontStyle fontStyle = new FontStyle();
	public String displayText = "", rawText = "";
	/**
	 * While dynamic text is on and this is true, prepareContent keeps the displayText set from
	 * outside instead of resetting it to the style's text.
	 */
	public boolean textChanged = false;
	/**
	 * fontScaleFactor converts widths from textPaint's fixed 100 px size to the real text size;
	 * the two heights pad and offset ROUNDED text.
	 */
	public float fontScaleFactor = 100, lowercaseHeight = 0, uppercaseHeight = 0, verticalOffset = 0;

	public TextLayer (String name) {
		super(name);
	}

	@Override
	public LayerType getLayerType () {
		return LayerType.TextLayer;
	}

	@SneakyThrows
	public static TextLayer fromJson (JSONObject o) {
		TextLayer cs = new TextLayer("");
		cs.fontStyle = FontStyle.fromJson(o.getJSONObject("FontStyle"));
		loadFromJson(cs, o);
		return cs;
	}

	@Override
	@SneakyThrows
	public JSONObject toSpecificJson () {
		JSONObject j = new JSONObject();
		j.put("FontStyle", fontStyle.toJson(true));
		toJson(j);
		return j;
	}

	@Override
	public final boolean isClipping () {
		return fontStyle.dynamicText;
	}

	/**
	 * True when the text holds the second, millisecond or Unix-millis tag, which makes replaceTags
	 * escape percent signs.
	 */
	public static boolean containsDynamicTag (String text) {
		return text.contains(TaskerVariables.SECOND.tag) || text.contains(TaskerVariables.MILLISECOND.tag) || text.contains(TaskerVariables.UNIX_MILLIS.tag);
	}

	@Override
	public final RectF getContentBounds () {
		return textBounds;
	}

	@Override
	public final void prepareContent (Context c, ViewTransform viewTransform, float scale_mm) {
		boolean scaleTextSize = viewTransform.isEnabled();
		// With a view transform the paints are refreshed on every call; otherwise only after a
		// font or style change.
		if (scaleTextSize || fontStyle.dirty || style.dirty) {
			Typeface tf = fontStyle.loadTypeface(c, tFontListener);
			applyPaintStyle(viewTransform, style.fillPaint, tf, false);
			applyPaintStyle(viewTransform, style.strokePaint, tf, false);
			applyPaintStyle(viewTransform, style.shadowPaint, tf, false);
			applyPaintStyle(viewTransform, textPaint, tf, true);
		}

		// Dynamic text survives only when it is non-null and textChanged is set; in every other
		// case the static style text is shown.
		if (!fontStyle.dynamicText || displayText == null || !textChanged) {
			displayText = fontStyle.text;
		}
		if (fontStyle.uppercase)
			displayText = displayText.toUpperCase();

		RectF drawBounds = this.drawBounds;
		String fontTextFitted = displayText;
		// textPaint is fixed at 100 px, so the limit scales the box width by fontScaleFactor; e.g.
		// a 25 px font gives factor 4, and a 200 px box becomes an 800 px limit at size 100.
		float maxFontSizeHalf = drawBounds.width() * fontScaleFactor;

		// Every character other than spaces and newlines becomes "0", so line breaking and bounds
		// use the width of a zero for each glyph, matching how drawSegment spaces monospace text.
		if (fontStyle.monospace) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < displayText.length(); ++i) {
				if (displayText.charAt(i) == ' ' || displayText.charAt(i) == '\n') s.append(displayText.charAt(i));
				else s.append("0");
			}
			fontTextFitted = s.toString();
		} else if (fontStyle.monospaceDigits) {
			// Every digit is measured as a zero, matching the fixed digit cells drawn by
			// drawSegment; other characters keep their own widths.
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < displayText.length(); ++i) {
				if (Character.isDigit(displayText.charAt(i))) s.append("0");
				else s.append(displayText.charAt(i));
			}
			fontTextFitted = s.toString();
		}
		// Line pitch at the real font size; the rest of the layout runs on textPaint at 100 px, so
		// fill-paint metrics are taken separately.
		float lineHeight = style.fillPaint.getFontSpacing() * fontStyle.lineSpacing;

		RectF tb = arcBounds;
		String text = fontTextFitted;
		Paint p = textPaint;
		ArrayList<Integer> lineLeftOffset = lineLefts, lineWidth = lineWidths;
		RectF textBounds = this.textBounds;
		Rect lineBounds = this.lineBounds, textBounds2 = this.measuredBounds;

		boolean center = false;
		float shapeRadiusHalf;

		// Greedy line breaking: skip leading spaces and newlines, take as many characters as fit,
		// optionally pull the break back to a word boundary, stop at a newline, then trim trailing
		// spaces.
		if (fontStyle.wrapMode == WrapMode.PARAGRAPH) {
			lineEnds.clear();
			lineStarts.clear();
			lineLeftOffset.clear();
			lineWidth.clear();
			boolean words = fontStyle.wordMode == WordMode.WORDS;

			int lineOffset = 0, startPos, endPos;
			while (lineOffset < text.length()) {
				while (lineOffset < text.length() && (text
					.charAt(lineOffset) == ' ' || text.charAt(lineOffset) == '\n'))
					++lineOffset;
				startPos = lineOffset;
				lineStarts.add(lineOffset);
				// Returns the count of characters from lineOffset that fit within the limit;
				// measureForwards is true.
				endPos = p.breakText(text, lineOffset, text.length(), true, maxFontSizeHalf,
					null);
				// Only when the break falls inside the text. E.g. "hello world" with 8 fitting
				// characters backs up to wordEnd 6, just after the space; a line with no space
				// keeps its hard break.
				if (words && lineOffset + endPos < text.length()) {
					// move the break back to the last space
					int wordEnd = endPos;
					while (wordEnd > 0 && text.charAt(lineOffset + wordEnd - 1) != ' ')
						wordEnd--;
					if (wordEnd > 0 && text.charAt(lineOffset + wordEnd - 1) == ' ')
						endPos = wordEnd;
				}
				String s1 = text.substring(startPos, startPos + endPos);
				// A newline inside the fitted run ends the line there; the +1 consumes the newline
				// itself.
				if (s1.contains("\n")) {
					endPos = s1.indexOf('\n') + 1;
				}
				lineOffset += endPos;

				// Nothing fits, or nothing remains. The unmatched start is dropped, keeping
				// lineStarts and lineEnds the same size.
				if (endPos == 0) {
					while (lineStarts.size() > lineEnds.size()) {
						lineStarts.remove(lineStarts.size() - 1);
					}
					break;
				} else {
					//remove spaces and new lines from the end
					while (lineOffset > 0 && (text.charAt(lineOffset - 1) == ' ' || text
						.charAt(lineOffset - 1) == '\n'))
						lineOffset--;
					// After trimming, "hello " ends at 5. A line that trims to nothing ends the
					// layout.
					if (lineOffset > lineStarts.get(lineStarts.size() - 1))
						lineEnds.add(lineOffset);
					else {
						while (lineStarts.size() > lineEnds.size()) {
							lineStarts.remove(lineStarts.size() - 1);
						}
						break;
					}
				}
			}

			// Indexes from the fitted text work on displayText because the monospace substitutions
			// replace one character with one character.
			if (lineStarts.size() > 0)
				style.fillPaint
					.getTextBounds(displayText, lineStarts.get(0), lineEnds.get(0),
						lineBounds);
			float h = drawBounds.top - lineBounds.top;
			//get the last line
			while (lineStarts.size() > 0) {
				style.fillPaint.getTextBounds(displayText, lineStarts.get(lineStarts.size() - 1),
					lineEnds.get(lineStarts.size() - 1), textBounds2);
				// This is the baseline of the last line; lines are removed from the bottom until
				// the last line's glyph bottom lies within drawBounds. h ends as that bottom.
				float y = drawBounds.top - lineBounds.top + (lineStarts.size() - 1) * lineHeight;
				h = y + textBounds2.bottom;
				if (h > drawBounds.bottom) {
					lineEnds.remove(lineEnds.size() - 1);
					lineStarts.remove(lineStarts.size() - 1);
				} else {
					break;
				}
			}

			// Widths come from the fitted text, so monospace lines measure as runs of zeros.
			float largestLineWidth = 0;
			for (int i = 0; i < lineStarts.size(); ++i) {
				style.fillPaint.getTextBounds(text, lineStarts.get(i), lineEnds.get(i), textBounds2);
				if (textBounds2.width() > largestLineWidth)
					largestLineWidth = textBounds2.width();
				lineLeftOffset.add(textBounds2.left);
				lineWidth.add(textBounds2.width());
			}

			// The block spans the widest line and sits at the edge or centre named by the
			// alignment; vertical alignment is applied later.
			switch (fontStyle.horizontalAlign) {
				case LEFT:
					textBounds.set(drawBounds.left, drawBounds.top,
						drawBounds.left + largestLineWidth, h);
					break;
				case RIGHT:
					textBounds.set(drawBounds.right - largestLineWidth, drawBounds.top,
						drawBounds.right, h);
					break;
				case CENTER:
					float xx = drawBounds.centerX() - largestLineWidth / 2;
					textBounds.set(xx, drawBounds.top, xx + largestLineWidth, h);
					break;
			}

		} else {
			// Non-paragraph modes measure the whole text at 100 px and derive one font size that
			// fits the box.
			String[] lines = splitLines(text);
			float lineHeightTotal = p.getFontSpacing() * fontStyle.lineSpacing;

			float originalTextWidth = 0;

			for (String s : lines) {
				p.getTextBounds(s, 0, s.length(), textBounds2);
				if (textBounds2.width() > originalTextWidth)
					originalTextWidth = textBounds2.width();
			}

			// The height runs from the first line's ink top to the last line's ink bottom;
			// textBounds2 still holds the last line measured in the loop above.
			p.getTextBounds(lines[0], 0, lines[0].length(), lineBounds);
			//get height of bounding box
			float originalTextHeight =
				lineHeightTotal * (lines.length - 1) - lineBounds.top + textBounds2.bottom;
			float scaleToFitWidth = drawBounds.width() / originalTextWidth;
			float scaleToFitHeight = drawBounds.height() / originalTextHeight;
			// E.g. a 200x50 box and 100x40 text give 2 and 1.25; the smaller value, 1.25, wins, so
			// the size becomes 125. Height is then the limit, so the text is centred vertically.
			float cf = Math.min(scaleToFitHeight, scaleToFitWidth);

			//for center fitting
			if (scaleToFitHeight < scaleToFitWidth) {//show full height,
				center = true;
			}

			if (fontStyle.wrapMode == WrapMode.ROUNDED) {

				updateArcBounds();

				// π·sqrt(2(a²+b²)) approximates the perimeter of the arc oval, so the widest line
				// is scaled to span one lap of the oval.
				float shapeRadiusHalf2 = tb.width() / 2;
				shapeRadiusHalf = tb.height() / 2;
				cf = (float) (Math
					.PI * (Math.sqrt(2 * (Math.pow(shapeRadiusHalf2, 2) + Math
					.pow(shapeRadiusHalf, 2))))) / originalTextWidth;

				center = false;

			}
			float newFontSize = p.getTextSize() * cf;

			if (fontStyle.wrapMode == WrapMode.FIT_MAX_BOUNDED ||
				fontStyle.wrapMode == WrapMode.ROUNDED) {
				// The style's maximum size caps the result. If the capped single line no longer
				// fills the box height, vertical alignment applies instead of forced centring.
				shapeRadiusHalf = viewTransform.fromFraction(fontStyle.maxTextSize);
				if (shapeRadiusHalf < newFontSize) {
					newFontSize = Math.min(shapeRadiusHalf, newFontSize);
					if ((newFontSize / p.getTextSize()) * lineBounds.height() < drawBounds
						.height())
						center = false;
				}
			}
			style.strokePaint.setTextSize(newFontSize);
			style.fillPaint.setTextSize(newFontSize);
			style.shadowPaint.setTextSize(newFontSize);

			lineLeftOffset.clear();
			lineWidth.clear();
			if (fontStyle.wrapMode == WrapMode.ROUNDED) {
				// The x-height serves as the baseline offset for reversed arcs, and the cap height
				// pads the arc bounds.
				style.fillPaint.getTextBounds(fontStyle.uppercase ? "X" : "x", 0, 1, textBounds2);
				lowercaseHeight = textBounds2.height();
				style.fillPaint.getTextBounds("X", 0, 1, textBounds2);
				uppercaseHeight = textBounds2.height();
				center = false;
			}

			float maxTextWidth = 0;

			//measure the text again with the new scale and measure offset
			for (String line : lines) {
				// The same lines are measured again at the final size; these offsets and widths
				// drive getLineX.
				style.fillPaint.getTextBounds(line, 0, line.length(), textBounds2);
				if (textBounds2.width() > maxTextWidth)
					maxTextWidth = textBounds2.width();
				lineLeftOffset.add(textBounds2.left);
				lineWidth.add(textBounds2.width());
			}
			lineHeightTotal = style.fillPaint.getFontSpacing() * fontStyle.lineSpacing;
			style.fillPaint.getTextBounds(lines[0], 0, lines[0].length(), lineBounds);
			// Same height formula as before, now at the final size and placed from the box top.
			float h = drawBounds.top - lineBounds.top + lineHeightTotal * (lines.length - 1)
				+ textBounds2.bottom;
			switch (fontStyle.horizontalAlign) {
				case LEFT:
					textBounds.set(drawBounds.left, drawBounds.top,
						drawBounds.left + maxTextWidth, h);
					break;
				case RIGHT:
					textBounds.set(drawBounds.right - maxTextWidth, drawBounds.top,
						drawBounds.right, h);
					break;
				case CENTER:
					float xx = drawBounds.centerX() - maxTextWidth / 2;
					textBounds.set(xx, drawBounds.top, xx + maxTextWidth, h);
					break;
			}
		}

		// ROUNDED bounds are the arc oval grown by one cap height on every side. The arc starts at
		// the bottom (start angle + 90) for centred text and at the top (+ 270) otherwise. It
		// sweeps just under a full turn, and counter-clockwise when reversed.
		if (fontStyle.wrapMode == WrapMode.ROUNDED) {
			textBounds
				.set(tb.left - uppercaseHeight, tb.top - uppercaseHeight,
					tb.right + uppercaseHeight, tb.bottom + uppercaseHeight);
			updateArcBounds();
			float dir = fontStyle.reversed ? -1 : 1;
			arcPath.reset();
			if (fontStyle.horizontalAlign == HAlign.CENTER)
				arcPath.addArc(arcBounds, fontStyle.arcStartAngle + 90, 359.99f * dir);
			else
				arcPath.addArc(arcBounds, fontStyle.arcStartAngle + 270, 359.99f * dir);
		} else if (center) {
			// Centring from fitting, when height was the limiting scale, overrides the style's
			// vertical alignment.
			verticalOffset = (drawBounds.height() - textBounds.height()) / 2;
			textBounds.offset(0, verticalOffset);
		} else {
			switch (fontStyle.verticalAlign.ordinal()) {
				case 0: // top
					verticalOffset = 0;
					break;
				case 1: // center
					verticalOffset = (drawBounds.height() - textBounds.height()) / 2;
					textBounds.offset(0, verticalOffset);
					break;
				case 2: // bottom
					verticalOffset = drawBounds.height() - textBounds.height();
					textBounds.offset(0, verticalOffset);
					break;
			}
		}

		// The same bounds mapped into view coordinates.
		transformedBounds.set(viewTransform.toViewX(textBounds.left),
			viewTransform.toViewY(textBounds.top), viewTransform.toViewX(textBounds.right),
			viewTransform.toViewY(textBounds.bottom));

		// Outlines the raw style text, not displayText, at the first line's x and baseline.
		if (fontStyle.wrapMode == WrapMode.FIT) {
			fitTextPath.reset();
			style.fillPaint
				.getTextPath(fontStyle.text, 0, fontStyle.text.length(), getLineX(0),
					textBounds.top - lineBounds.top, fitTextPath);
		}
	}

	public final void applyPaintStyle (ViewTransform page, Paint p, Typeface tf,
		boolean disableResize) {
		if (p == null) return;
		p.setTypeface(tf);
		if (!disableResize)
			p.setTextSize(page.fromFraction(fontStyle.textSize));
		else {
			// For textPaint the size is fixed at 100 and the ratio is kept instead; e.g. a 40 px
			// text size gives fontScaleFactor 2.5.
			fontScaleFactor = 100f / page.fromFraction(fontStyle.textSize);
			p.setTextSize(100f);
		}
		p.setLinearText(true);
		p.setSubpixelText(true);
	}

	/**
	 * Forwards load results to the shared FontCache listener and marks the layer dirty, so the
	 * next prepareContent applies the new typeface.
	 */
	public final TypefaceListener tFontListener = new TypefaceListener() {
		@Override
		public final void onTypefaceLoaded (Typeface tf, boolean success) {
			TypefaceListener listener = FontCache.typefaceListener;
			if (listener != null) listener.onTypefaceLoaded(tf, success);
			transformDirty = true;
			fontStyle.dirty = true;
		}

		@Override
		public final void onTypefaceFailed () {

		}
	};

	@Override
	public final void drawContent (Canvas canvas, ViewTransform viewTransform, float scale_mm, int orientation) {
		// Paints are forced to LEFT alignment because getLineX already accounts for alignment;
		// only ROUNDED switches them afterwards.
		float lineHeightTotal = style.fillPaint.getFontSpacing() * fontStyle.lineSpacing;
		style.fillPaint.setTextAlign(Paint.Align.LEFT);
		style.strokePaint.setTextAlign(Paint.Align.LEFT);
		style.shadowPaint.setTextAlign(Paint.Align.LEFT);

		if (fontStyle.wrapMode == WrapMode.PARAGRAPH) {
			int lines = lineStarts.size();
			float h = verticalOffset;
			// Each baseline is the first line's top-aligned baseline plus verticalOffset plus i
			// line pitches, measured from drawBounds.
			for (int i = 0; i < lines; i++) {
				if (style.hasShadow()) {
					// The shadow is drawn inside saveWithOffset; -1 means nothing was saved, so
					// there is nothing to restore.
					int r2 = saveWithOffset(canvas, viewTransform, scale_mm);
					drawSegment(canvas, style.shadowPaint, getLineX(i),
						getLineTop(drawBounds) + h, displayText, lineStarts.get(i),
						lineEnds.get(i));
					if (r2 != -1)
						canvas.restoreToCount(r2);
				}
				if (style.hasFill())
					drawSegment(canvas, style.fillPaint, getLineX(i),
						getLineTop(drawBounds) + h, displayText, lineStarts.get(i),
						lineEnds.get(i));
				if (style.hasStroke())
					drawSegment(canvas, style.strokePaint, getLineX(i),
						getLineTop(drawBounds) + h, displayText, lineStarts.get(i),
						lineEnds.get(i));
				h += lineHeightTotal;
			}
		} else {
			// splitLines always returns a single line in ROUNDED mode, so this loop draws once
			// along arcPath with the paint aligned to the arc's start.
			if (fontStyle.wrapMode == WrapMode.ROUNDED) {
				float h = 0;
				String[] lines = splitLines(displayText);
				// Reversed text is pushed off the path by the x-height as its vertical offset.
				if (fontStyle.reversed)
					h = lowercaseHeight;
				style.fillPaint.setTextAlign(fontStyle.horizontalAlign.toPaintAlign());
				style.strokePaint.setTextAlign(fontStyle.horizontalAlign.toPaintAlign());
				style.shadowPaint.setTextAlign(fontStyle.horizontalAlign.toPaintAlign());
				for (String line : lines) {
					if (style.hasShadow()) {
						int r2 = saveWithOffset(canvas, viewTransform, scale_mm);
						canvas.drawTextOnPath(line, arcPath, 0, h, style.shadowPaint);
						if (r2 != -1)
							canvas.restoreToCount(r2);
					}
					if (style.hasFill())
						canvas.drawTextOnPath(line, arcPath, 0, h, style.fillPaint);
					if (style.hasStroke())
						canvas.drawTextOnPath(line, arcPath, 0, h, style.strokePaint);
				}
			} else {
				float h = 0;
				String[] lines = splitLines(displayText);

				int lineNr = 0;
				// Baselines are measured from textBounds, which already includes the vertical
				// alignment offset.
				for (String line : lines) {
					if (style.hasShadow()) {
						int r2 = saveWithOffset(canvas, viewTransform, scale_mm);
						drawSegment(canvas, style.shadowPaint, getLineX(lineNr),
							getLineTop(textBounds) + h, line, 0, line.length());
						if (r2 != -1)
							canvas.restoreToCount(r2);
					}
					if (style.hasFill())
						drawSegment(canvas, style.fillPaint, getLineX(lineNr),
							getLineTop(textBounds) + h, line, 0, line.length());
					if (style.hasStroke())
						drawSegment(canvas, style.strokePaint, getLineX(lineNr),
							getLineTop(textBounds) + h, line, 0, line.length());
					h += lineHeightTotal;
					lineNr++;
				}
			}
		}
	}

	/**
	 * Draws characters start to end of t at baseline y. With monospace every character gets a
	 * zero-width cell, and with monospaceDigits only digits do; otherwise it is a plain drawText.
	 */
	public final void drawSegment (Canvas canvas, Paint p, float x, float y, String t, int start,
		int end) {
		Rect b2 = new Rect();
		if (fontStyle.monospace) {
			// Each glyph is right-aligned in its cell, and x advances by exactly one zero width;
			// e.g. zero 10 and "1" 6 draws at x+4, then x advances 10.
			float zeroWidth = p.measureText("0");
			for (int i = start; i < end; ++i) {
				String s = String.valueOf(t.charAt(i));
				float xOffset = zeroWidth - p.measureText(s);
				canvas.drawText(s, x + xOffset, y, p);
				x = x + xOffset + (zeroWidth - xOffset);
			}

		} else if (fontStyle.monospaceDigits) {
			// Runs of non-digits are drawn as they are, and each digit is centred in a zero-width
			// cell. b2 is a new empty Rect, so b2.left adds 0. E.g. run "ab" 12 wide, zero 10, "1"
			// 6: the digit is drawn at x+14 and the next x is x+22.
			float zeroWidth = p.measureText("0");

			String segment = "";
			int i;
			for (i = start; i < end; ++i) {
				String s = String.valueOf(t.charAt(i));
				if (Character.isDigit(t.charAt(i))) {
					float segmentWidth = p.measureText(segment);
					canvas.drawText(segment, b2.left + x, y, p);

					float xOffset = (zeroWidth - p.measureText(s)) / 2;
					x = x + segmentWidth + xOffset;
					canvas.drawText(s, x, y, p);
					x = zeroWidth - xOffset + x;

					segment = "";
				} else
					segment = segment + s;

			}
			// Draws any non-digit run left after the last digit.
			canvas.drawText(segment, 0, segment.length(), x, y, p);
		} else
			canvas.drawText(t, start, end, x, y, p);
	}

	//drawX = lineLeft + lineX (+ lineTop for Y)
	public final float getLineX (int line) {
		// Subtracts the line's ink left offset so the visible glyph edge meets the aligned
		// position; e.g. RIGHT with right 300, width 80 and left 3 gives 217, and the ink spans
		// 220 to 300.
		float xx = 0;
		switch (fontStyle.horizontalAlign) {
			case LEFT:
				xx = drawBounds.left - lineLefts.get(line);
				break;
			case RIGHT:
				xx = drawBounds.right - lineWidths.get(line) - lineLefts.get(line);
				break;
			case CENTER:
				xx = drawBounds.centerX() - lineWidths.get(line) / 2f - lineLefts.get(line);
				break;
			default:
				xx = drawBounds.left;
				break;
		}

		return xx;
	}

	/**
	 * lineBounds.top is negative (above the baseline), so e.g. top 100 with -18 puts the first
	 * baseline at 118 and the ink top at 100.
	 */
	public final float getLineTop (RectF drawBounds) {
		return drawBounds.top - lineBounds.top;
	}


	/**
	 * Splits on newlines only for multiline non-ROUNDED text; Java's split drops trailing empty
	 * strings, so "a\n\n" gives just "a". Otherwise newlines are removed.
	 */
	public final String[] splitLines (String text) {
		String[] lines;
		if (fontStyle.multiline && fontStyle.wrapMode != WrapMode.ROUNDED) {
			lines = text.split("\n");
		} else {
			//convert to one line
			lines = new String[] {text.replace("\n", "")};
		}
		return lines;
	}

	public final void updateArcBounds () {
		// An oval centred on drawBounds and scaled by arcScale; e.g. a 200x100 box with scale 0.8
		// gives a 160x80 oval.
		float shapeWidthHalf = 0.5f * drawBounds.width() * fontStyle.arcScale;
		float shapeHeightHalf = 0.5f * drawBounds.height() * fontStyle.arcScale;
		arcBounds.set(drawBounds.centerX() - shapeWidthHalf,
			drawBounds.centerY() - shapeHeightHalf, drawBounds.centerX() + shapeWidthHalf,
			drawBounds.centerY() + shapeHeightHalf);
	}

	@Override
	public final void drawShape (Context c, Canvas canvas, ViewMapper viewMapper, float scale_mm, Paint paintLight, Paint paintDark,
		DrawingTool i, boolean selectionShape, boolean drawRotationHelper) {
		// In the editor, ROUNDED layers also show the box oval and the arc oval at alpha 150,
		// rotated like the shape.
		super.drawShape(c, canvas, viewMapper, scale_mm, paintLight, paintDark, i, selectionShape, drawRotationHelper);
		if (isVisibleAnimated() && fontStyle != null && fontStyle.wrapMode == WrapMode.ROUNDED) {
			int r2 = canvas.save();
			// rotationDeg is multiplied by 180/π, so it holds radians.
			if (rotated)
				canvas.rotate(rotationDeg * 57.295776f, viewMapper.toViewX(pivotX),
					viewMapper.toViewY(pivotY));
			// Stored rotations are applied last to first. Each entry's scale is an angle in
			// radians and its width and height are pivot coordinates passed through mapX and mapY.
			for (int i2 = rotationStates.size() - 1; i2 >= 0; --i2) {
				canvas.rotate((float) Math.toDegrees(rotationStates.get(i2).scale),
					viewMapper.toViewX(mapX(rotationStates.get(i2).width)),
					viewMapper.toViewY(mapY(rotationStates.get(i2).height)));
			}
			paintLight.setAlpha(150);
			canvas.drawOval(drawBounds, paintLight);
			canvas.drawOval(arcBounds, paintLight);
			paintLight.setAlpha(255);

			canvas.restoreToCount(r2);
		}
	}

	@Override
	public final boolean shouldSkipUpdate () {
		// A layer whose font style is dirty reports that its update should be skipped.
		return fontStyle.dirty;
	}

	@Override
	public Object getContent () {
		// The copy is a new layer rebuilt from this layer's JSON.
		return fromJson(toSpecificJson());
	}

	@Override
	public final void reset () {

	}

	/**
	 * Only LEFT and RIGHT are swapped; CENTER is left as it is before the move is delegated.
	 */
	@Override
	public final void translateBy (float deltaX, float deltaY) {
		// mirror the horizontal alignment
		switch (fontStyle.horizontalAlign) {
			case RIGHT:
				fontStyle.setHorizontalAlign(HAlign.LEFT);
				break;
			case LEFT:
				fontStyle.setHorizontalAlign(HAlign.RIGHT);
				break;
		}
		super.translateBy(deltaX, deltaY);
	}

	/**
	 * TOP and BOTTOM are swapped and marked dirty so the layout is recomputed; CENTER is left as
	 * it is.
	 */
	@Override
	public final void scaleBy (float amountW, float amountH) {
		// mirror the vertical alignment
		switch (fontStyle.verticalAlign) {
			case TOP:
				fontStyle.verticalAlign = VAlign.BOTTOM;
				fontStyle.dirty = true;
				break;
			case BOTTOM:
				fontStyle.verticalAlign = VAlign.TOP;
				fontStyle.dirty = true;
				break;
		}
		super.scaleBy(amountW, amountH);
	}

	/**
	 * Replaces tags in text with live values. Without complication data it uses event bus values,
	 * custom elements and Tasker variables; with it, only complication tags are used. Any
	 * exception returns the text unchanged.
	 */
	public static String replaceTags (Context context, String text, ComplicationData data, boolean debug) {
		try {
			boolean preserve = containsDynamicTag(text);
			String displayText = text;
			// %% is java.util.Formatter's escape for a literal percent; complication values are
			// escaped the same way below.
			if (preserve)
				displayText = displayText.replace("%", "%%");

			if (data == null) {
				// Outside debug mode, items not marked alwaysShown show "--" instead of their
				// value.
				for (DataItem item : EventBus.rawValues.keySet()) {
					if (EventBus.rawValues.containsKey(item) && EventBus.rawValues.get(item) != null) {
						displayText = displayText
							.replace(item.tag, debug || item.alwaysShown ? EventBus.rawValues.get(item) : "--");
					}
				}

				// Only tags present in the text are evaluated. A null result falls back to the
				// element's default, else an empty string.
				for (DataItem element : TagRegistry.getTags(TagRegistry.TagGroup.CustomElementTags, false)) {
					if (!displayText.contains(element.tag)) {
						continue;
					}

					Object data2 = EventBus.evaluate(context, element, null);
					String value = "";
					if (data2 != null) {
						value = data2.toString();
					} else {
						if (element.defaultValue != null) value = element.defaultValue.toString();
					}

					displayText = displayText.replace(element.tag, value);
				}

				//custom variables
				for (DataItem customItem : (ArrayList<DataItem>) SyncData.getInstance(context).tasker.mappedItems) {
					// Mapped Tasker items take the stored variable when its name is a key,
					// otherwise the item's default; null becomes an empty string.
					if (customItem == null || !displayText.contains(customItem.tag))
						continue;

					SyncData.TaskerVariables customVariables = SyncData.getInstance(context).tasker;
					String key = customItem.variableName;

					Object data2 = customItem.defaultValue;
					if (customVariables.variables.containsKey(key))
						data2 = customVariables.variables.get(key);

					String value = "";
					if (data2 != null) {
						value = data2.toString();
					}

					displayText = displayText.replace(customItem.tag, value);

				}
			} else {
				// Missing complication fields become empty strings.
				for (DataItem item : TagRegistry.getTags(TagRegistry.TagGroup.ComplicationsTags, false)) {
					if (!displayText.contains(item.tag))
						continue;

					String value = data.getText(item.field);
					if (value == null) value = "";
					if (preserve)
						value = value.replace("%", "%%");

					displayText = displayText.replace(item.tag, value);
				}
			}
			return displayText;
		} catch (Exception e) {
			return text;
		}
	}
}
