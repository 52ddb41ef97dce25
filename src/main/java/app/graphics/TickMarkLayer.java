/*
 * Draws the tick-label layers of the interactive and dimmed tick rings, cross-fading between them
 * as the watch switches between interactive and ambient display. For each TickMark element in a
 * ring, drawTickMarks looks up the element with the same key in the other ring, blends position,
 * scale and radius through interpolate, and calls drawTickLabel once per configured hour and
 * minute. drawTickLabel rotates the canvas to that tick's angle and draws the element's shared
 * label document there. dirty2 is raised by onPrepareAnimation and cleared at the end of onDraw,
 * so a transition's first draw invalidates the shapes and draws even at zero alpha.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.time.ZonedDateTime;

import app.shape.ElementSelection;
import app.shape.ElementSettings;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.ShapeDocument;
import app.shape.TickRing;
import app.shape.TickSettings;
import app.shape.WatchFaceDocument;

import java.util.Iterator;

/**
 * Layer to draw the tick labels around a ring.
 */
public final class TickMarkLayer extends AnimatedElement {

    /**
     * Reusable output of interpolate, overwritten on each call that has a match.
     */
    public ElementSettings scratchTick;
    /**
     * View-space bounds of the current label layer, set by drawTickMarks and read by drawTickLabel
     * for every label of that element.
     */
    public RectF bounds = new RectF();
    public boolean dirty2;

    public TickMarkLayer(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
    }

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
        return 90000;
    }

    @Override
    public final boolean shouldOffsetCanvas() {
        return false;
    }

    @Override
    public final boolean shouldDraw() {
        final TickRing ringDraw = this.host.config.customTicks;
        final TickRing ringDimmed = this.host.config.customTicksDimmed;
        // The interactive ring draws while Interactive or while animating out of it; otherwise the
        // dimmed ring draws while Ambient or animating out of Ambient, and either ring needs at
        // least one element.
        if (ringDraw != null || ringDimmed != null) {
            if (ringDraw != null && ringDraw.elements.size() > 0
                    && (this.state == DisplayState.Interactive
                    || this.previousState == DisplayState.Interactive && this.animating)) {
                return true;
            }
            if (ringDimmed == null || ringDimmed.elements.size() <= 0) {
                return false;
            }
            return this.state == DisplayState.Ambient
                    || this.previousState == DisplayState.Ambient && this.animating;
        }
        return false;
    }

    @Override
    public final void onPrepareAnimation() {
        this.dirty2 = true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final float fadeProgress = this.getFadeProgress();
        if (this.host.config.customTicks != null) {
            // Elements are walked from last to first; each is blended with the dimmed element of
            // the same key and fades in with fadeProgress.
            for (int i = this.host.config.customTicks.elements.size() - 1; i >= 0; --i) {
                final ElementSelection ts = (ElementSelection) this.host.config.customTicks.elements.get(i);
                if (ts != null && ts.getDocument().watchPart == ElementType2.TickMark) {
                    this.drawTickMarks(canvas, ts,
                                       this.host.config.customTicksDimmed != null ? this.host.config.customTicksDimmed.findMatch(ts.key) : null,
                                       fadeProgress
                    );
                }
            }
        }
        // The dimmed ring is drawn only in Ambient or while leaving it, with the inverse alpha so
        // the two rings cross-fade.
        if (this.host.config.customTicksDimmed != null &&
            (this.state == DisplayState.Ambient || this.previousState == DisplayState.Ambient)) {
            for (int j = this.host.config.customTicksDimmed.elements.size() - 1; j >= 0; --j) {
                final ElementSelection ts2 = (ElementSelection) this.host.config.customTicksDimmed.elements.get(j);
                if (ts2 != null && ts2.getDocument().watchPart == ElementType2.TickMark) {
                    this.drawTickMarks(canvas, ts2,
                                       this.host.config.customTicks != null ? this.host.config.customTicks.findMatch(ts2.key) : null,
                                       1.0f - fadeProgress
                    );
                }
            }
        }
        // Clearing dirty2 only after both rings are drawn lets the invalidation in drawTickMarks
        // reach every element in this frame.
        this.mapper.enabled = false;
        this.dirty2 = false;
    }

    public final void drawTickMarks(Canvas canvas, final ElementSelection es, final ElementSelection match,
                               final float alpha) {
        final AnimationHost host = this.host;
        final ViewportMapper mapper = this.mapper;
        // The canvas is saved before the labelled block, so every exit, including break and a
        // caught exception, restores it.
        final int n = canvas.save();
        drawing:
        {
            try {

                if (es.getDocument() == null) {
                    break drawing;
                }
                final int alphaVal = Math.max(0, Math.min(255, (int) (255 * alpha)));
                final boolean bothHaveTicks = match != null && (match.tickSettings.hours.size() > 0 || match.tickSettings.minutes.size() > 0) && (es.tickSettings.hours.size() > 0 || es.tickSettings.minutes.size() > 0);
                // Fully transparent elements are skipped, except on a transition's first frame,
                // when the shapes still need invalidating.
                if (alphaVal <= 0 && !this.dirty2) {
                    break drawing;
                }
                if (this.dirty2) {
                    es.getDocument().shapeCollection.invalidateAll();
                }


                final WatchFaceDocument doc = es.getDocument();
                final ElementSettings tick = this.interpolate(es, match, alpha);
                // Layer bounds are mapped to view coordinates through the viewport mapper before
                // being stored in bounds.
                final RectF t = doc.shapeCollection.getLayerBounds(host.context, mapper);

                this.bounds.set(mapper.toViewX(t.left), mapper.toViewY(t.top), mapper.toViewX(t.right), mapper.toViewY(t.bottom));
                // Centre offsets scale with the smaller screen dimension; the label radius scales
                // with the watch radius.
                final float tx = tick.centerX * this.metrics.minDimension;
                final float ty = tick.centerY * this.metrics.minDimension;
                final float cx = this.metrics.center.x;
                final float cy = this.metrics.center.y;
                final float r = tick.radius * this.metrics.radius;
                final float sx = tick.scaleX;
                final float sy = tick.scaleY;
                // Nothing is drawn unless both blended scales are positive.
                if (sx > 0.0f && sy > 0.0f) {
                    canvas.translate(tx, ty);
                    // Clears any label offset left from an earlier label before the hour labels
                    // start.
                    doc.shapeCollection.offsetShapes(0.0f);
                    final Iterator<Integer> iterator = es.tickSettings.hours.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            final Integer i = iterator.next();
                            String num;
                            // Style 1 takes a fixed label for hour i from TickSettings.labels,
                            // counting hours from 1; style 2 shows the dial hour relative to the
                            // current hour, with 24 wrapped to 0; other styles show i itself,
                            // padded to two digits when padZero is set.
                            final int styleOrdinal = es.tickSettings.style.ordinal();
                            if (styleOrdinal == 1) {
                                num = TickSettings.labels[i - 1];
                            } else if (styleOrdinal == 2) {
                                final int cur = host.clock.time.getHour();
                                final int curHour = (int) TickSettings.toDialHour(i, cur);
                                final int newHour = (curHour >= 24) ? 0 : curHour;
                                num = es.tickSettings.padZero ? ((newHour < 10) ? ("0" + newHour) : ("" + newHour)) : ("" + newHour);
                            } else {
                                num = (es.tickSettings.padZero ? ((i < 10) ? ("0" + i) : i.toString()) : i.toString());
                            }

                            // Hours sit 30 degrees apart, so hour 3 is at 90 degrees.
                            this.drawTickLabel(canvas, num, alphaVal, doc, es.tickSettings.hourLabelPlacement, cx, cy, r, sx, sy, (float) (i * 30), es.tickSettings);
                            continue;
                        }
                        doc.shapeCollection.offsetShapes(0.0f);
                        for (final Integer i : es.tickSettings.minutes) {
                            final String num2 = es.tickSettings.padMinutes ? ((i < 10) ? ("0" + i) : ("" + i)) : String.valueOf(i);
                            // Minutes sit 6 degrees apart, so minute 15 is at 90 degrees.
                            this.drawTickLabel(canvas, num2, alphaVal, doc, es.tickSettings.minuteLabelPlacement, cx, cy, r, sx, sy,
                                               (float) (i * 6),
                                               es.tickSettings
                            );
                        }
                        break drawing;
                    }
                }
            } catch (Exception ex) {
                // Failures are printed and swallowed, and the canvas state is still restored
                // below.
                ex.printStackTrace();
            }
        }
        canvas.restoreToCount(n);
    }

    @Override
    public final void onReset() {
        // onDraw leaves the mapper disabled, so it is turned back on here.
        this.mapper.enabled = true;
    }

    /**
     * Draws one label: rotates the canvas about the centre to angle, moves out by r, aligns the
     * layer's scaled top edge there, draws the shared document at the given alpha, then resets the
     * stroke offsets and scales it applied.
     */
    public final void drawTickLabel(final Canvas canvas, final String shapeName, final int alpha, final WatchFaceDocument doc, final TickSettings.LabelPlacement placement, float cx, float cy, float r, float sx, float sy, float angle, TickSettings tickSettings) {
        final int n = canvas.save();
        if (tickSettings.offsetStrokes) {
            doc.shapeCollection.offsetStrokes(angle, 0.0f);
        }
        if (tickSettings.scaleStrokes) {
            doc.shapeCollection.scaleStrokes(angle, 0.0f);
        }
        ShapeDocument.applyFontName(shapeName, doc.shapeCollection.shapes);
        canvas.rotate(angle, cx, cy);
        // Rotation correction defaults to on outside ambient mode; orientation 1 forces it on,
        // orientation 2 keeps that default and any other orientation turns it off.
        boolean shouldCorrectRotation = !this.host.ambientState.isOn();
        final int orientationOrdinal = tickSettings.orientation.ordinal();
        if (orientationOrdinal == 1) {
            shouldCorrectRotation = true;
        } else if (orientationOrdinal != 2) {
            shouldCorrectRotation = false;
        }

        if (shouldCorrectRotation) {
            // Divide the radius by the cosine of the angle folded to at most 45 degrees
            float spatialAngle;
            // Folding subtracts 90 until the angle is at most 45: 60 becomes -30 and 30 stays,
            // both dividing r by cos 30 ≈ 0.866 so r grows about 15%, while 90 folds to 0 and
            // leaves r unchanged, putting labels on a square rather than a circle.
            for (spatialAngle = angle; spatialAngle > 45.0f; spatialAngle -= 90.0f) {
            }
            r = (float) Math.abs(r / Math.cos(spatialAngle * 0.017453292519943295));
        }


        // Moves out along the rotated up axis by the radius, corrected or not.
        canvas.translate(0.0f, -r);
        final RectF bounds = this.bounds;
        final float layerSize = Math.max(bounds.height(), bounds.width());
        float spatialAngle;
        for (spatialAngle = angle; spatialAngle > 45.0f; spatialAngle -= 90.0f) {
        }
        Math.abs(layerSize / 2.0f / Math.cos(spatialAngle * 0.017453292519943295));
        final float offsetAngle = angle;
        // anchor is minus half the layer height scaled by sy; with sy = 1, dy = cy - bounds.top,
        // so the layer's top edge lands r above the centre in the rotated frame.
        final float anchor = (bounds.top - this.bounds.centerY()) * sy;
        final float dy = cy - (this.bounds.centerY() + anchor) + 0.0f;
        canvas.translate(0.0f, dy);
        // Placement 1 offsets labels strictly between 90 and 270 degrees by -180, placement 2
        // offsets by minus the canvas rotation, and placement 0 keeps whatever offset was last
        // set.
        final int placementOrdinal = placement.ordinal();
        if (placementOrdinal == 1) {
            if (angle > 90.0f && angle < 270.0f) {
                doc.shapeCollection.offsetShapes(-180.0f);
            } else {
                doc.shapeCollection.offsetShapes(0.0f);
            }
        } else if (placementOrdinal == 2) {
            doc.shapeCollection.offsetShapes(-offsetAngle);
        }

        // Passed to drawTo as true when no transition is running or on a transition's first frame.
        final boolean animationMatch = !this.animating || this.dirty2;
        final ShapeDocument shapeCollection = doc.shapeCollection;
        final Context context = host.context;
        final AnimationHost.DaySpan clock = host.clock;
        final ZonedDateTime time = clock.time;
        final boolean composite = ElementTypes.isComposite(doc.watchPart);
        shapeCollection.drawTo(context, canvas, this.mapper, sx, sy, false, alpha, false, false,
                               null, composite, animationMatch, false
        );
        canvas.restoreToCount(n);
        // Stroke offsets and scales go back to zero because the same document is reused for the
        // next label.
        if (tickSettings.offsetStrokes) {
            doc.shapeCollection.offsetStrokes(0.0f, 0.0f);
        }
        if (tickSettings.scaleStrokes) {
            doc.shapeCollection.scaleStrokes(0.0f, 0.0f);
        }

    }

    /**
     * Blends em's settings with as's, weighting em by state and as by 1 - state; without a match,
     * em's own settings are returned. For example, state 0.25 with centerX 0.5 and 0.3 gives 0.125
     * + 0.225 = 0.35.
     */
    public final ElementSettings interpolate(ElementSelection em, ElementSelection as, float state) {
        if (as == null) {
            return em.getSettings();
        }

        final ElementSettings es1 = em.getSettings();
        final ElementSettings es2 = as.getSettings();
        final float backFactor = 1.0f - state;
        this.scratchTick.centerX = es1.centerX * state + es2.centerX * backFactor;
        this.scratchTick.centerY = es1.centerY * state + es2.centerY * backFactor;
        this.scratchTick.size = es1.size * state + es2.size * backFactor;
        this.scratchTick.scaleX = es1.scaleX * state + es2.scaleX * backFactor;
        this.scratchTick.scaleY = es1.scaleY * state + es2.scaleY * backFactor;
        this.scratchTick.radius = es1.radius * state + es2.radius * backFactor;
        return this.scratchTick;
    }
}
