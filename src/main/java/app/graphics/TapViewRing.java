/*
 * Draws the tap view: a close glyph at the watch centre and a ring of circular slots, one per
 * complication or configured tap action. The slots slide out from the centre as the view opens and
 * back in as it closes, and each slot keeps a WatchElement as its touch target. forceRedraw counts
 * the drawable slots and prepares the paints, gradients and the centre glyph's baseline, and
 * onDraw reads activeCount, iconY and those paints, so forceRedraw has to run before the first
 * draw. onVisibilityChanged starts one ValueAnimator per slot index, onDraw turns each value into
 * that slot's radius and size, and onUpdate drops finished animators and marks the layer dirty.
 */
package app.graphics;

import app.forecast.ComplicationData;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.FillStyle;
import app.util.DensityUtils;
import complications.ComplicationIds;
import complications.ComplicationLookup;
import widget.settings.TapViewSettings;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;

public final class TapViewRing extends AnimatedElement {
    /**
     * One animator per tap-action index, all seven created together by onVisibilityChanged; a null
     * entry means that index is not animating, and needsAnimation reports true while any entry is
     * non-null.
     */
    public ValueAnimator[] animators;
    /**
     * Number of slots onDraw actually draws, set by forceRedraw; onDraw spaces them 360 /
     * activeCount degrees apart.
     */
    public int activeCount;
    public PaintSet paints;
    /**
     * Touch targets: entry 0 is the centre close button, and entry i + 1 follows tap action i and
     * is repositioned on every draw.
     */
    public ArrayList slots;
    public Paint iconPaint;
    /**
     * Scratch point that receives the centre of the slot being drawn, reused for every slot.
     */
    public PointF tapPosition;
    /**
     * Sample with both an ascender and a descender, so its measured bounds give a full line height
     * for drawLines.
     */
    public String sampleText;
    public Paint shaderPaint;
    /**
     * Baseline for the centre glyph, computed in forceRedraw so the glyph's vertical middle sits
     * at radius + offsetY.
     */
    public float iconY;
    public float iconWidth;
    public RectF bitmapRect;
    public Rect textBounds;
    public Paint labelPaint;
    /**
     * Up to two label lines for a complication slot; drawLines skips a null entry but still
     * advances past it.
     */
    public CharSequence[] lines;
    
    public TapViewRing(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
        this.animators = new ValueAnimator[7];
        this.tapPosition = new PointF();
        this.paints = new PaintSet();
        this.bitmapRect = new RectF();
        this.iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.sampleText = "Agy";
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        this.lines = new CharSequence[2];
        this.textBounds = new Rect();
    }

    @Override
    public final int getFadeInDuration() {
        // Fading in while the state is already Visible takes 300 ms; from any other state it lasts
        // 600 ms.
        return (this.state == DisplayState.Visible) ? 300 : 600;
    }

    @Override
    public final int getFadeOutDuration() {
        return 400;
    }

    @Override
    public final int getRedrawInterval() {
        return 30000;
    }

    /**
     * Creates the seven slot elements once, then on every call resets slot 0 as the centre close
     * button sized by getCornerSize(false); the other slots are positioned later by onDraw.
     */
    public final void initSlots() {
        if (this.slots == null) {
            this.slots = new ArrayList();
            for (int i = 0; i < 7; ++i) {
                this.slots.add(new WatchElement());
            }
        }
        WatchElement watchElement = (WatchElement) this.slots.get(0);
        watchElement.centerX = this.metrics.center.x;
        watchElement.centerY = this.metrics.center.y;
        watchElement.setSize(this.getCornerSize(false));
        watchElement.updateColorContrast(this.host.settings.tapView.colorOne.value);
        watchElement.tapAction = new TapAction(TapActionType.TapViewClose);
    }

    @Override
    public final List<WatchElement> getTouchTargets() {
        return this.slots;
    }

    @Override
    public final boolean needsAnimation() {
        boolean hasAnimation = false;
        for (int i = 0; i < this.animators.length; ++i) {
            if (this.animators[i] != null) {
                hasAnimation = true;
                break;
            }
        }
        return hasAnimation;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The transition is animated only when animateTransition is set and the host is not in
        // ambient mode; otherwise all animators are cleared so onDraw jumps straight to the final
        // layout.
        boolean animated = super.animateTransition;
        if (this.host.isInAmbientMode()) {
            animated = false;
        }
        if (animated) {
            for (int i = 0; i < this.animators.length; ++i) {
                float start;
                float end;
                if (visible) {
                    start = 0f;
                    end = 1f;
                } else {
                    start = 1f;
                    end = 0f;
                }
                // Every index gets a fresh 300 ms animator running 0 to 1 when opening or 1 to 0
                // when closing; onDraw uses its value as the slot's fraction of full radius and
                // size.
                this.animators[i] = ValueAnimator.ofFloat(start, end);
                this.animators[i].setFrameDelay(33L);
                this.animators[i].setDuration(300L);
                // Indices 1, 2, 4 and 5 start 100 ms after indices 0, 3 and 6 in both directions,
                // so the slots move in two waves.
                if (i == 1 || i == 2 || i == 4 || i == 5) {
                    if (visible) {
                        this.animators[i].setStartDelay(100L);
                    } else {
                        this.animators[i].setStartDelay(100L);
                    }
                }
                this.animators[i].start();
            }
        } else {
            for (int i = 0; i < this.animators.length; ++i) {
                this.animators[i] = null;
            }
            // With no animators, onUpdate has nothing to finish and mark dirty, so the redraw is
            // requested here directly.
            this.dirty = true;
            super.skipFrame = true;
        }
    }

    @Override
    public final boolean shouldOffsetCanvas() {
        return false;
    }

    @Override
    public final void forceRedraw() {
        // The slots are initialised here because onDraw indexes them and relies on the count and
        // paints prepared below.
        super.forceRedraw();
        this.initSlots();
        int count = 0;
        // Counts the slots onDraw draws, those with complication data or a configured tap action;
        // onDraw divides 360 degrees by this count, so zero drawn slots gives an infinite step.
        for (int i = 0; i < this.host.watch.complications.tapActions.length; ++i) {
            TapAction tapAction = this.host.watch.complications.tapActions[i];
            if ((tapAction != null && tapAction.tapType != TapActionType.None)
                    || ComplicationLookup.find(ComplicationIds.ids[i]) != null) {
                ++count;
            }
        }
        this.activeCount = count;
        TapViewSettings tapViewSettings = this.host.settings.tapView;
        int tick = tapViewSettings.colorFour.value;
        int ring = tapViewSettings.colorThree.value;
        // The tick colour strokes each slot's outline and the ring colour fills it; strokeWidth is
        // kept so onDraw can place the outline just outside the fill.
        this.paints.strokeWidth = 1.5f * this.metrics.scale;
        this.paints.strokePaint.setColor(tick);
        this.paints.strokePaint.setStyle(Paint.Style.STROKE);
        this.paints.strokePaint.setStrokeWidth(this.paints.strokeWidth);
        this.paints.fillPaint.setColor(ring);
        this.paints.fillPaint.setStyle(Paint.Style.FILL);
        int shaderColor1 = tapViewSettings.colorOne.value;
        int shaderColor2 = tapViewSettings.colorTwo.value;
        int ordinal = tapViewSettings.fillStyle.ordinal();
        // Only fill styles with ordinals 1 and 2 rebuild gradients: Smooth rebuilds the linear
        // one, the other rebuilds the radial one centred on the watch.
        if (ordinal == 1 || ordinal == 2) {
            if (tapViewSettings.fillStyle == FillStyle.Smooth) {
                tapViewSettings.linearGradient.updateLinearGradients(this.metrics.radius, shaderColor1, shaderColor2, this.metrics.minDimension);
            } else {
                tapViewSettings.radialGradient.updateRadialGradients(shaderColor1, shaderColor2, this.metrics.radius, this.metrics.center.x, this.metrics.center.y);
            }
        }
        // A reversed shader is set whatever the style; onDraw uses shaderPaint only when the style
        // is not Flat.
        if (tapViewSettings.fillStyle == FillStyle.Smooth) {
            this.shaderPaint.setShader(tapViewSettings.linearGradient.linearGradientReversed);
        } else {
            this.shaderPaint.setShader(tapViewSettings.radialGradient.radialGradientReversed);
        }
        // Same geometry as onDraw: radius 200 and scale 1 give slotWidth 170, ringRadius 119, 87%
        // of the circumference about 650.5, one sixth of that halved about 54.2, and 70% of that
        // about 37.9 as the glyph text size.
        float slotWidth = (float)(this.metrics.radius * 0.9f - 10.0f * this.metrics.scale);
        float ringRadius = 0.7f * slotWidth;
        float circumference = (float)(ringRadius * 6.283185307179586 * 0.8700000047683716);
        float slotSize = 0.7f * (circumference / 6.0f) / 2.0f;
        this.iconPaint.setTypeface(this.host.typeface);
        this.iconPaint.setTextSize(slotSize);
        this.iconPaint.setStyle(Paint.Style.FILL);
        this.iconPaint.setColor(tapViewSettings.colorFive.value);
        // The pooled shape lends its bounds as a scratch Rect and is handed back by clearing inUse
        // once they have been read.
        ShapePool.PooledShape drawable = ShapePool.obtainEmpty();
        this.iconPaint.getTextBounds("\uf136", 0, 1, drawable.bounds);
        this.iconPaint.setTextAlign(Paint.Align.CENTER);
        // Bounds top is negative above the baseline, so subtracting top and half the height puts
        // the baseline where the glyph's middle lands on radius + offsetY.
        this.iconY = this.metrics.radius - drawable.bounds.top - drawable.bounds.height() / 2.0f + this.metrics.offsetY;
        drawable.inUse = false;
        // The inherited paint is set up for the text icons that onDraw draws for tap actions with
        // an actionIcon.
        this.paint.setTypeface(this.host.typeface);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(255);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(tapViewSettings.colorFive.value);
    }

    @Override
    public final void onUpdate() {
        // Finished animators are cancelled and removed, and each removal marks the layer dirty;
        // the else branch also runs for null entries, so stillAnimating stays false only when all
        // seven entries finish in the same call.
        boolean stillAnimating = false;
        for (int i = 0; i < this.animators.length; ++i) {
            if (this.animators[i] != null && this.animators[i].getAnimatedFraction() >= 1.0f) {
                this.animators[i].cancel();
                this.animators[i] = null;
                super.dirty = true;
            } else {
                stillAnimating = true;
            }
        }
        if (!stillAnimating) {
            super.dirty = true;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final float fadeProgress = this.getFadeProgress();
        final float scaleProgress = this.getScaleProgress();
        WatchFaceDocument background = this.host.settings.tapView.background;
        // The background layer is drawn while the view is Visible and has a background, or while
        // it is leaving the Visible state.
        if ((background != null && this.state == DisplayState.Visible) || this.previousState == DisplayState.Visible) {
            final ZonedDateTime time = this.host.clock.time;
            ScaledLayerRenderer.drawScaledLayer(this.host.context, canvas, this.mapper, this.metrics, background, this.getFadeProgress(), fadeProgress, fadeProgress, this.enabled);
        }
        this.mapper.enabled = false;
        // Recomputes forceRedraw's ring radius; iconRadius here is the full half-sixth without the
        // 0.7 text-size factor, about 54.2 for radius 200.
        float circleRadius = 0.7f * (float)(this.metrics.radius * 0.9f - 10.0f * this.metrics.scale);
        float circumference = (float)(circleRadius * 6.283185307179586 * 0.8700000047683716);
        float iconRadius = circumference / 6.0f / 2.0f;
        this.iconPaint.setAlpha((int)(fadeProgress * 255.0f));
        int rotateIndex = -1;
        // While animating, the centre glyph turns by up to 180 degrees with the fade; the canvas
        // is saved first and restored only when that save happened.
        if (this.animating) {
            rotateIndex = canvas.save();
            canvas.rotate(180.0f * fadeProgress, (float)this.metrics.center.x, (float)this.metrics.center.y);
        }
        canvas.drawText("\uf136", this.metrics.center.x, this.iconY, this.iconPaint);
        if (rotateIndex != -1) {
            canvas.restoreToCount(rotateIndex);
        }
        // Angular step between drawn slots, 90 degrees for four active slots; angle advances only
        // for drawn slots, so they stay evenly spaced.
        float slotSize = 360f / (float)this.activeCount;
        float angle = 0f;
        int slotIndex = 1;

        for (int i = 0; i < this.host.watch.complications.tapActions.length; ++i) {
            TapAction tapAction = this.host.watch.complications.tapActions[i];
            Integer complicationId = ComplicationIds.ids[i];
            ComplicationData data = ComplicationLookup.find(complicationId);

            // Slot i + 1 takes tap action i even when the slot is skipped below, so the touch
            // target always carries the current action.
            WatchElement slot = (WatchElement) this.slots.get(slotIndex);
            slot.tapAction = tapAction;
            this.cancelFinishedAnimators();

            // p is this slot's progress from centre to ring: a running animator supplies its
            // current value, while a stopped or missing one picks 0 or 1 from the interactive,
            // ambient and visible flags, in opposite ways.
            float p = 1.0f;
            ValueAnimator animator;
            if (this.animators != null && (animator = this.animators[i]) != null) {
                if (animator.isRunning()) {
                    p = (Float) this.animators[i].getAnimatedValue();
                } else {
                    p = (this.interactive && !this.ambient || this.visible) ? 0f : 1f;
                }
            } else {
                p = (this.interactive && !this.ambient || this.visible) ? 1f : 0f;
            }

            // Past this check, a slot without complication data always has a non-null tapAction
            // whose type is not None, which the icon branches below rely on.
            if (data == null && (tapAction == null || tapAction.tapType == TapActionType.None)) {
                // Skip drawing if no valid action or complication
                ++slotIndex;
                continue;
            }

            // Both the distance from the centre and the circle radius scale with p, so slots grow
            // as they move out; at p = 0.5 a slot sits halfway along the ring radius at half size.
            float offsetRadius = p * circleRadius;
            DensityUtils.computePosition(offsetRadius, this.metrics.center, angle, this.tapPosition);
            float scaledSize = p * iconRadius;
            slot.centerX = this.tapPosition.x;
            slot.centerY = this.tapPosition.y;
            slot.updateColorContrast(this.host.settings.tapView.colorThree.value);
            slot.setSize(scaledSize);

            // Non-Flat styles add a gradient halo 10% larger than the slot beneath it.
            if (this.host.settings.tapView.fillStyle != FillStyle.Flat) {
                canvas.drawCircle(this.tapPosition.x, this.tapPosition.y, scaledSize * 1.1f, this.shaderPaint);
            }

            // Draw ring and fill circles
            canvas.drawCircle(this.tapPosition.x, this.tapPosition.y, this.paints.strokeWidth / 2.0f + scaledSize, this.paints.strokePaint);
            // The stroke's radius of strokeWidth / 2 + scaledSize puts its inner edge on the edge
            // of this fill circle.
            canvas.drawCircle(this.tapPosition.x, this.tapPosition.y, scaledSize, this.paints.fillPaint);

            // Content is drawn only once the slot is at least 90% open, so icons do not appear
            // while the slots are still small.
            if (p >= 0.9f) {
                slot.fallbackEnabled = false;
                slot.complicationDataId = complicationId;

                if (data != null) {
                    slot.fallbackEnabled = true;
                    slot.complicationDataId = complicationId;

                    int textColor = this.host.settings.tapView.colorFive.value;
                    this.lines[0] = null;
                    this.lines[1] = null;

                    this.labelPaint.setTextSize(13.0f);
                    this.labelPaint.setTypeface(this.host.loadTypeface(this.host.config.indicatorFont, this.host.config.indicatorFontStyle, this.host.config.indicatorFontPackage));

                    // Text size for the label lines, 0.46 times the slot radius.
                    float lineOffset = 0.23f * scaledSize * 2f;

                    // Any failure while drawing the complication is caught, and the slot then
                    // keeps only its circles.
                    try {
                        this.drawLines(canvas, this.labelPaint, this.lines, this.host.settings.tapView.colorFive.value, this.tapPosition, lineOffset, scaledSize);

                        Drawable icon = data.resolveDrawable(this.host.context, null, false);
                        if (icon != null) {
                            // The icon is lifted by a tenth of the slot radius and drawn at 0.54
                            // of it.
                            float iconY = this.tapPosition.y - scaledSize * 0.1f;
                            CanvasUtils.drawTintedIcon(this.host.context, canvas, textColor, this.tapPosition.x, icon, iconY, scaledSize * 0.54f);
                        }

                        this.lines[0] = null;
                        this.lines[1] = null;
                    } catch (Exception e) {
                        this.lines[0] = "compl.";
                        this.lines[1] = "failed";
                        this.lines[0] = null;
                        this.lines[1] = null;
                    }
                } else if (tapAction.actionIcon != null) {
                    this.paint.setTextSize(scaledSize * 0.7f);
                    this.paint.getTextBounds(tapAction.actionIcon, 0, tapAction.actionIcon.length(), this.textBounds);
                    // Subtracting the glyph's top and half its height centres the icon glyph
                    // vertically on the slot centre.
                    float textY = this.tapPosition.y - this.textBounds.top - this.textBounds.height() / 2.0f;
                    canvas.drawText(tapAction.actionIcon, this.tapPosition.x, textY, this.paint);
                } else if (tapAction.icon != null) {
                    // Bitmap icons are sized from iconRadius rather than scaledSize; the two are
                    // close here because p is at least 0.9.
                    float iconSize2 = 0.8f * iconRadius;
                    tapAction.scaleIcon((int) iconSize2);
                    // Square of side 0.8 * iconRadius centred on the slot; drawBitmap uses only
                    // its top-left corner.
                    this.bitmapRect.set(
                        this.tapPosition.x - iconSize2 / 2.0f,
                        this.tapPosition.y - iconSize2 / 2.0f,
                        this.tapPosition.x + iconSize2 / 2.0f,
                        this.tapPosition.y + iconSize2 / 2.0f
                    );
                    canvas.drawBitmap(tapAction.scaledIcon, this.bitmapRect.left, this.bitmapRect.top, null);
                }
            }

            angle += slotSize;
            ++slotIndex;
        }
    }

    /**
     * Draws up to two horizontally centred lines around center, using width as the text size; a
     * null array draws nothing.
     */
    public final void drawLines(Canvas canvas, Paint paint, CharSequence[] lines, int color, PointF center, float width, float scaledSize) {
        if (lines == null) {
            return;
        }
        ShapePool.PooledShape drawable = ShapePool.obtainEmpty();
        paint.setTextSize(width);
        paint.setSubpixelText(true);
        // The height of "Agy" gives the line height used for spacing, whatever text the labels
        // hold.
        paint.getTextBounds(this.sampleText, 0, 3, drawable.bounds);
        int height = drawable.bounds.height();
        int alpha = 255;
        paint.setARGB(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
        paint.setTextAlign(Paint.Align.LEFT);
        // Counts two lines only when the second entry is set; lines = [a, null] counts as one line
        // and is centred alone.
        int actualLines = lines.length > 1 ? (lines[1] != null ? 2 : 1) : lines.length;
        float spacing = (float)height * 1.1F;
        // With height 10 and two lines, totalHeight is 11 + 20 = 31, and the first baseline is
        // center.y - 15.5 minus the negative bounds top.
        float totalHeight = (actualLines - 1) * spacing + actualLines * height;
        float y = center.y - totalHeight / 2.0F - (float)drawable.bounds.top;

        for (int j = 0; j < lines.length; ++j) {
            CharSequence line = lines[j];
            if (line != null) {
                String text = line.toString();
                float textWidth = paint.measureText(text);
                float maxWidth = scaledSize * 2.0F * 0.90F;
                // Lines wider than 90% of the slot's diameter get a proportionally smaller text
                // size so they fit.
                if (textWidth > maxWidth) {
                    float scaleFactor = textWidth / maxWidth;
                    float adjustedSize = width / scaleFactor;
                    this.paint.setTextSize(adjustedSize);
                    textWidth = paint.measureText(text);
                }
                float x = center.x - textWidth / 2.0F;
                canvas.drawText(text, x, y, paint);
                this.paint.setTextSize(width);
            }
            // Advances by 2.1 line heights, matching the 1.1-height gap plus one line height
            // assumed in totalHeight.
            y += (float)height * 2.1F;
        }

        drawable.inUse = false;
    }

    /**
     * Outline and fill paints for the slot circles, plus the stroke width onDraw uses to place the
     * outline.
     */
    public final class PaintSet {
        public final Paint fillPaint;
        public final Paint strokePaint;
        public float strokeWidth;
        
        public PaintSet() {
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokeWidth = 1.5f * TapViewRing.this.metrics.scale;
        }
    }
}
