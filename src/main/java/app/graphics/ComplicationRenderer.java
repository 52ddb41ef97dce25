/*
 * Draws a watch face's configurable elements onto a canvas and builds the touch targets for them.
 * onDraw walks the interactive element list and, while in or around ambient mode, the ambient
 * list. For each element it finds the partner with the same link id in the other list and switches
 * on the element's part type to pick one draw method. Most draw methods take their position, size
 * and rotation from interpolate, blended by the fade progress from the base class; ambient
 * elements get the complement of that fade. Shared state ties the calls together: forceDraw lasts
 * from onPrepareAnimation until the end of the next onDraw, bounds is filled by drawCachedLayer
 * for drawLabel, and forceRedraw invalidates every element's cached bitmap before it rebuilds tap
 * icons and touch targets.
 */
package app.graphics;

import app.ads.EventBus;
import app.ads.SyncData;
import app.complication.ComplicationProvider;
import app.ui4.ComplicationBuilder;
import app.ui4.ItemRegistry;
import app.easing.ui.MultiRoleHelper;
import app.forecast.ComplicationData;
import app.forecast.ElementCatalog;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.scripting.DataItem;
import app.scripting.TaskerVariables;
import app.settings.TapSettings;
import app.settings.WatchFaceSettings;
import app.shape.ChartSeries;
import app.shape.ChartStyle;
import app.shape.ComplicationSlot;
import app.shape.EasingCurve;
import app.shape.ElementCollection;
import app.shape.ElementSelection;
import app.shape.ElementSettings;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.IndicatorSlot;
import app.shape.ShapeDocument;
import app.shape.TickSettings;
import app.shape.VectorLayer;
import app.shape.ViewTransform;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.PointerStyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * The state, previousState, animating, enabled, pendingUpdate, mapper, host and metrics members
 * used throughout are not declared here, so they come from AnimatedElement; the overrides at the
 * end supply fade timing, the redraw interval and touch targets to it.
 */
public final class ComplicationRenderer extends AnimatedElement {

    /**
     * Created only by drawHand, the first time it draws a hand whose pointer style is not None,
     * and reused on later frames.
     */
    public DialIndicator textRenderer;
    /**
     * View-space bounds of the layer last laid out by drawCachedLayer. drawLabel reads its top and
     * center to place each label, so drawCachedLayer must fill it before drawLabel runs.
     */
    public final RectF bounds = new RectF();
    /**
     * Scratch object that interpolate returns whenever a blend target exists. Each call overwrites
     * it, so a caller must read the values it needs before calling interpolate again.
     */
    public final ElementSettings interpolated = new ElementSettings();
    /**
     * When true, every doDraw flag passed to the shape documents is false. Updates, layout and
     * canvas save/restore still happen.
     */
    public boolean hidden = false;
    /**
     * Lets an element draw even when its alpha rounds to 0, and lets it draw while animating.
     * onPrepareAnimation sets it and the end of onDraw clears it, so it normally covers one frame.
     * drawCachedLayer also invalidates all shapes when it is set.
     */
    public boolean forceDraw = false;
    /**
     * Upper bound in milliseconds for the idle case of getRedrawInterval, which also caps that
     * value at 30000.
     */
    public final int maxInterval;
    /**
     * Cleared and refilled on every collectTouchTargets call. getTouchTargets returns this same
     * instance each time.
     */
    public final ArrayList<WatchElement> touchTargets;

    public ComplicationRenderer(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
        maxInterval = 30000;
        touchTargets = new ArrayList<>();
        dimmingEnabled = true;
    }

    /**
     * Draws an element's shape collection with the caller's transform in place of this.mapper.
     * Unlike the other draw methods it does not check forceDraw, so it draws nothing when the fade
     * gives alpha 0, and it has no exception guard of its own.
     */
    public final void drawImageElement(Context context, Canvas canvas, ViewTransform transform, ElementSelection element,
                                       float fade, ElementSelection linked, boolean ambient) {
        // Fade maps to an alpha of 0..255 by truncation and clamping: fade 0.5 gives 127, fade 1.2
        // gives 255, and any negative fade gives 0.
        int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
        if (alpha > 0) {
            int saveCount = canvas.save();
            WatchFaceDocument document = element.getDocument();
            ElementSettings settings = interpolate(element, linked, fade, ambient);
            float layerScale = settings.size;
            float offsetX = settings.centerX;
            float offsetY = settings.centerY;
            float rotation = settings.rotation;
            ShapeDocument shapeDocument = document.shapeCollection;
            AnimationHost animHost = this.host;
            ViewportMapper mapper = this.mapper;
            RectF layerBounds = shapeDocument.getLayerBounds(animHost.context, mapper);
            // The rotation pivot is the center of the layer bounds mapped into view space, so the
            // element turns in place after the translate.
            float cx = mapper.toViewX(layerBounds.centerX());
            float cy = mapper.toViewY(layerBounds.centerY());

            // Offsets are stored as fractions of metrics.minDimension. With minDimension 400, a
            // centerX of 0.1 shifts the canvas 40 pixels.
            float scale = this.metrics.minDimension;
            canvas.translate(offsetX * scale, offsetY * scale);
            if (rotation != 0.0F) {
                canvas.rotate(rotation, cx, cy);
            }

            ShapeDocument doc = document.shapeCollection;
            // Non-fadeable elements always draw at alpha 255, whatever the fade.
            doc.drawTo(context, canvas, transform, layerScale, layerScale, true,
                element.fadeable ? alpha : 255, false, true, null, false, true, false);
            if (saveCount != -1) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Draws an element whose shapes are refreshed before drawing. The document is updated at the
     * interpolated size, then the override is reset, updated again, applied with the mapper at
     * that size and updated once more, so the last update runs with the override in place. The
     * interactive flag is passed straight through to drawTo.
     */
    public final void drawLayerElement(Canvas canvas, ElementSelection element, float fade,
                                       boolean interactive, ElementSelection linked, boolean ambient) {
        ViewportMapper mapper = this.mapper;
        AnimationHost animHost = this.host;
        int saveCount = canvas.save();

        try {
            if (element.getDocument() != null) {
                int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
                // forceDraw lets the element be laid out and drawn even at alpha 0, as on the
                // frame after onPrepareAnimation.
                if (alpha > 0 || this.forceDraw) {
                    WatchFaceDocument document = element.getDocument();
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    float shape = settings.size;
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float rotation = settings.rotation;
                    ShapeDocument shapeDocument = document.shapeCollection;
                    Context context = animHost.context;
                    shapeDocument.update(context, this.mapper, shape, shape, true, null, false);
                    element.getOverride().reset();
                    shapeDocument = document.shapeCollection;
                    context = animHost.context;
                    shapeDocument.update(context, this.mapper, shape, shape, true, null, false);
                    element.getOverride().apply(mapper, shape);
                    shapeDocument = document.shapeCollection;
                    context = animHost.context;
                    shapeDocument.update(context, this.mapper, shape, shape, true, null, false);

                    RectF layerBounds = document.shapeCollection.getLayerBounds(animHost.context, mapper);
                    float mapCX = mapper.toViewX(layerBounds.centerX());
                    float mapCY = mapper.toViewY(layerBounds.centerY());
                    float scale = this.metrics.minDimension;
                    canvas.translate(offsetX * scale, scale * offsetY);
                    if (rotation != 0.0F) {
                        canvas.rotate(rotation, mapCX, mapCY);
                    }

                    if (document.shapeCollection != null) {
                        // An update is requested only when the renderer is enabled and not
                        // animating; the interval check below can still turn it off.
                        boolean shouldUpdate = !this.animating && this.enabled;
                        // While animating, the element draws only on a forced frame; hidden
                        // suppresses drawing in every case.
                        boolean doDraw = !this.hidden && (!this.animating || this.forceDraw);
                        // Slow redraw rates only; fast animation frames skip the update
                        if (this.getRedrawInterval() < 1000) {
                            shouldUpdate = false;
                        }
                        shapeDocument = document.shapeCollection;
                        context = animHost.context;
                        int dimAlpha = element.fadeable ? alpha : 255;
                        // Composite part types are drawn with drawTo's isCircle flag set.
                        boolean isCircle = ElementTypes.isComposite(document.watchPart);
                        shapeDocument.drawTo(context, canvas, this.mapper, shape, shape, shouldUpdate,
                            dimAlpha, true, interactive, null, isCircle, doDraw, false);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so one element cannot stop onDraw from drawing
            // the rest. The restore below still runs because save happened before the try.
            e.printStackTrace();
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws a chart element. The canvas rotates about the mapped origin rather than a layer
     * center, then the chart style draws itself with an eased progress. A linked element's chart
     * style is passed as the blend partner. The last flag is true only when there is no linked
     * element but this element carries linked settings.
     */
    public final void drawChart(float fade, Canvas canvas, ElementSelection element, ElementSelection linked,
                                boolean ambient) {
        ViewportMapper mapper = this.mapper;
        int saveCount = canvas.save();

        try {
            if (element.getDocument() != null) {
                int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
                if (alpha > 0 || this.forceDraw) {
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float rotation = settings.rotation;
                    float scale = this.metrics.minDimension;
                    canvas.translate(offsetX * scale, offsetY * scale);
                    if (rotation != 0.0F) {
                        canvas.rotate(rotation, mapper.toViewX(0.0F), mapper.toViewY(0.0F));
                    }

                    EasingCurve easing = element.getEasing();
                    // In ambient, progress is 1 - easing(1 - fade). With linear easing and fade
                    // 0.3 both forms give 0.3; a curved easing is mirrored, so the ambient fade
                    // runs as the reverse of the interactive one.
                    float progress = ambient ? 1.0F - easing.apply(1.0F - fade) : easing.apply(fade);
                    // Looks up each series' complication data ahead of drawing
                    for (ChartSeries series : element.chartStyle.series) {
                        ItemRegistry.find(series.complicationId);
                    }
                    ChartStyle chart = element.chartStyle;
                    chart.draw(this.host.context, canvas, this.mapper, progress, !element.fadeable ? 255 : alpha,
                        linked != null ? linked.chartStyle : null,
                        linked == null && element.hasLinkedSettings());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws an element that can be backed by complication data. For the Complication part type the
     * data is looked up in ItemRegistry by complicationId, with ComplicationProvider as fallback
     * for the document's type and slot, and it is marked with the ambient flag. When data is
     * found, the element's tap action becomes the data's own and catalogId becomes -1. After that,
     * refreshTapIcons skips the element, and collectTouchTargets keeps it only through that tap
     * action or a registry hit.
     */
    public final void drawComplication(Canvas canvas, ElementSelection element, float fade, boolean interactive,
                                       ElementSelection linked, boolean ambient) {
        ViewportMapper mapper = this.mapper;
        int saveCount = canvas.save();

        try {
            if (element.getDocument() != null) {
                int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
                if (alpha > 0 || this.forceDraw) {
                    WatchFaceDocument document = element.getDocument();
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    float shape = settings.size;
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float rotation = settings.rotation;
                    AnimationHost animHost = this.host;
                    ComplicationData data = null;
                    if (element.getDocument().watchPart == ElementType2.Complication) {
                        // The ambient helper is refreshed only for Complication parts, and before
                        // the lookup.
                        animHost.ambient.refresh();
                        data = ItemRegistry.find(element.complicationId);
                        if (data == null) {
                            data = ComplicationProvider.getOrCreateData(animHost.context,
                                element.getDocument().complicationType, element.getComplicationSlot());
                        }

                        if (data != null) {
                            data.ambient = ambient;
                        }
                    }

                    if (data != null) {
                        ComplicationBuilder parameters = data.data;
                        TapAction defaultAction = parameters != null ? parameters.tapAction : null;
                        // A catalogId of -1 drops any catalog image for this element; a null
                        // data.data also leaves tapAction null.
                        element.catalogId = -1;
                        element.tapAction = defaultAction;
                    }

                    RectF layerBounds = document.shapeCollection.getLayerBounds(animHost.context, mapper);
                    float mapCX = mapper.toViewX(layerBounds.centerX());
                    float mapCY = mapper.toViewY(layerBounds.centerY());
                    float scale = this.metrics.minDimension;
                    canvas.translate(offsetX * scale, offsetY * scale);
                    if (rotation != 0.0F) {
                        canvas.rotate(rotation, mapCX, mapCY);
                    }

                    if (document.shapeCollection != null) {
                        // Unlike drawLayerElement, updates here also need a non-static shape
                        // collection, and there is no redraw-interval check.
                        boolean shouldUpdate = !document.shapeCollection.isStatic() && this.enabled && !this.animating;
                        boolean doDraw = !this.hidden && (!this.animating || this.forceDraw);
                        ShapeDocument shapeDocument = document.shapeCollection;
                        Context context = animHost.context;
                        int dimAlpha = element.fadeable ? alpha : 255;
                        boolean isCircle = false;
                        if (ElementTypes.isComposite(document.watchPart)) {
                            // For composite parts, isCircle is true when the element has no owner;
                            // otherwise it follows the owner's owner's linkedVisible flag.
                            isCircle = element.owner == null || element.owner.owner.linkedVisible;
                        }

                        // The element's overrideEnabled setting is passed as drawTo's last
                        // argument.
                        boolean override = element.getSettings().overrideEnabled;
                        shapeDocument.drawTo(context, canvas, this.mapper, shape, shape, shouldUpdate, dimAlpha,
                            true, interactive, data, isCircle, doDraw, override);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws a progress ring whose sweep comes from computeAngle. The arc start and sweep are
     * written into the ring layer on every call, so the layer always holds the values of the last
     * frame drawn. Shapes are drawn about the mapped origin, scaled by the interpolated radius
     * rather than the size.
     */
    public final void drawProgressRing(float fade, Canvas canvas, ElementSelection element, ElementSelection linked,
                                       boolean ambient) {
        int saveCount = canvas.save();

        try {
            if (element.getDocument() != null) {
                int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
                if (alpha > 0 || this.forceDraw) {
                    WatchFaceDocument document = element.getDocument();
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    float shape = settings.radius;
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float scale = this.metrics.minDimension;
                    canvas.translate(offsetX * scale, offsetY * scale);
                    float angle = this.computeAngle(element, linked, fade);
                    if (element.getRing().style() == ComplicationSlot.RingStyle.RoundCorrected) {
                        // Angle taken up by a round stroke cap at each end of the arc
                        float corrected = (float)(element.getRing().getLayer().style.strokeWidth / 320.0F
                            / 6.283185307179586) * 360.0F;
                        // With a stroke width of 16, each cap takes 16 / 320 / 2π × 360 ≈ 2.86
                        // degrees. A 180 degree value becomes a sweep of about 174.27 degrees
                        // starting near 272.86. The max keeps a very small value from producing a
                        // negative sweep.
                        angle = Math.max(0.0F, angle - 2.0F * corrected);
                        element.getRing().getLayer().arc.setStart(corrected + 270.0F);
                    } else {
                        // Every other ring style starts at 270 degrees and keeps the uncorrected
                        // sweep.
                        element.getRing().getLayer().arc.setStart(270.0F);
                    }

                    element.getRing().getLayer().arc.setSweep(angle);
                    if (document.shapeCollection != null) {
                        // Rings with a Seconds unit, and any ring while the renderer is animating,
                        // are drawn with the animate flag off.
                        boolean animate = element.indicatorSlot.getUnit() != IndicatorSlot.Unit.Seconds;
                        boolean doDraw = !this.hidden && (!this.animating || this.forceDraw);
                        animate = !this.animating ? animate : false;
                        ShapeDocument shapeDocument = document.shapeCollection;
                        Context context = this.host.context;
                        ViewportMapper mapper = this.mapper;
                        float mapCX = mapper.toViewX(0.0F);
                        float mapCY = this.mapper.toViewY(0.0F);
                        int dimAlpha = element.fadeable ? alpha : 255;
                        shapeDocument.drawShapes(context, canvas, mapper, shape, shape, mapCX, mapCY,
                            animate, dimAlpha, true, true, null, true, doDraw);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws the element's major hour labels and then its minor minute labels through drawLabel.
     * They go either straight to the canvas or into an offscreen bitmap that is reused for
     * renderState.cacheDuration. An invalidated state, or an expired window, restarts the window
     * and draws directly. The first call inside the window allocates or clears the bitmap and
     * draws into it, and later calls in the window only blit it. While animating, the cache is
     * dropped and every frame draws directly.
     */
    public final void drawCachedLayer(float fade, Canvas canvas, ElementSelection element,
                                      ElementSelection linked, boolean ambient) {
        ViewportMapper mapper = this.mapper;
        int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
        boolean animating = this.animating;
        RenderState renderState = element.getRenderState();
        Canvas buffer = canvas;
        AnimationHost animHost = this.host;
        ScreenMetrics metrics = this.metrics;

        // Within the cache window the layer is drawn once into an offscreen bitmap and then reused
        if (!renderState.invalidated) {
            long now = animHost.time.millis;
            // Animation restarts the window at the current time and clears cached, so the first
            // still frame after the animation redraws the bitmap.
            if (animating) {
                renderState.lastUpdate = 0L;
                renderState.lastUpdate = animHost.time.millis;
                renderState.cached = false;
                renderState.invalidated = false;
            } else if (now - renderState.lastUpdate <= renderState.cacheDuration) {
                // Inside the window nothing draws directly. With lastUpdate 5000 and cacheDuration
                // 1000, a call at 5400 fills the bitmap, a call at 5800 only blits it, and a call
                // at 6100 restarts the window and draws to the canvas.
                buffer = null;
                if (!renderState.cached) {
                    renderState.cached = true;
                    Bitmap layerBitmap = renderState.bitmap;
                    // The bitmap is reallocated when it is missing or no longer matches the screen
                    // size; otherwise it is cleared to transparent so old labels do not remain.
                    if (layerBitmap == null || layerBitmap.getWidth() != metrics.width
                        || renderState.bitmap.getHeight() != metrics.height) {
                        try {
                            renderState.bufferCanvas = null;
                            // The old bitmap is released before it is replaced. Errors during the
                            // release are ignored, so a new buffer is still created.
                            CanvasUtils.recycleBitmap(renderState.bitmap);
                            renderState.bitmap = null;
                        } catch (Exception ignored) {}

                        renderState.bitmap = Bitmap.createBitmap(metrics.width, metrics.height, Bitmap.Config.ARGB_8888);
                        renderState.bufferCanvas = new Canvas(renderState.bitmap);
                    } else {
                        renderState.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }

                    buffer = renderState.bufferCanvas;
                }
            } else {
                // The window has expired: it restarts now and this frame draws directly to the
                // canvas.
                renderState.lastUpdate = animHost.time.millis;
                renderState.cached = false;
                renderState.invalidated = false;
            }
        } else {
            // Consumes an invalidation set by forceRedraw: this call draws directly, and caching
            // resumes from the next call.
            renderState.lastUpdate = animHost.time.millis;
            renderState.cached = false;
            renderState.invalidated = false;
        }

        // Blit-only path: the stored bitmap is drawn at the current fade, with no label layout and
        // no save/restore.
        if (buffer == null) {
            renderState = element.getRenderState();
            if (renderState.bitmap != null && canvas != null) {
                Paint paint = renderState.paint;
                paint.setAlpha(alpha);
                canvas.drawBitmap(renderState.bitmap, 0.0F, 0.0F, paint);
            }
            return;
        }

        int saveCount = -1;

        try {
            saveCount = buffer.save();
            // drawAlpha keeps the faded alpha that is used when the bitmap is drawn onto the
            // canvas.
            int drawAlpha = alpha;
            if (element.getDocument() != null) {
                if (buffer != canvas) {
                    // Labels are drawn into the bitmap at full opacity and the fade is applied
                    // once, when the bitmap is drawn with drawAlpha. Without this the fade would
                    // be applied twice.
                    alpha = 255;
                }
                if (alpha > 0 || this.forceDraw) {
                    if (this.forceDraw) {
                        // A forced frame invalidates every shape in the collection before layout.
                        element.getDocument().shapeCollection.invalidateAll();
                    }

                    WatchFaceDocument document = element.getDocument();
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    RectF internalBounds = document.shapeCollection.getLayerBounds(animHost.context, mapper);
                    // Stores the mapped layer bounds in this.bounds, which drawLabel reads for
                    // every label below.
                    this.bounds.set(mapper.toViewX(internalBounds.left), mapper.toViewY(internalBounds.top),
                        mapper.toViewX(internalBounds.right), mapper.toViewY(internalBounds.bottom));
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float scale = metrics.minDimension;
                    offsetX *= scale;
                    offsetY *= scale;
                    PointF renderCenter = metrics.center;
                    float cx = renderCenter.x;
                    float cy = renderCenter.y;
                    float radiusScale = settings.radius;
                    // The label ellipse radii are half the screen width and half the screen
                    // height, times the interpolated radius. On a 400x400 screen with radius 0.9,
                    // both are 180.
                    float rx = metrics.width / 2.0F * radiusScale;
                    float ry = metrics.height / 2.0F * radiusScale;
                    float scaleX = settings.scaleX;
                    float scaleY = settings.scaleY;
                    float rotation = settings.rotation;
                    // A zero or negative scale on either axis skips all labels. If the buffer is
                    // the bitmap, it is still drawn onto the canvas below.
                    if (scaleX > 0.0F && scaleY > 0.0F) {
                        buffer.translate(offsetX, offsetY);
                        if (rotation != 0.0F) {
                            buffer.rotate(rotation, mapper.toViewX(0.0F), mapper.toViewY(0.0F));
                        }

                        // Resets the shape offset, because drawLabel leaves the last label's
                        // offset in place; the same reset happens before the minor loop.
                        document.shapeCollection.offsetShapes(0.0F);
                        for (Integer labelValue : element.ticks.majorLabels) {
                            // Ordinal 1 takes text from NUMERAL_LABELS, ordinal 2 derives an hour
                            // from the current hour, and any other ordinal shows the value itself.
                            int ordinal = element.ticks.labelOrientation.ordinal();
                            String labelText;
                            if (ordinal == 1) {
                                // NUMERAL_LABELS is read from index 0, so label value 1 reads
                                // entry 0 and value 12 reads entry 11.
                                labelText = TickSettings.NUMERAL_LABELS[labelValue.intValue() - 1];
                            } else if (ordinal == 2) {
                                int hour = animHost.time.now.getHour();
                                int hours = (int) TickSettings.computeOffset(labelValue, hour);
                                // A computed hour of 24 or more is shown as 0.
                                if (hours >= 24) {
                                    hours = 0;
                                }

                                if (element.ticks.padHours) {
                                    // padHours gives two digits below 10: 7 becomes "07", while 11
                                    // stays "11".
                                    labelText = hours < 10 ? "0" + hours : "" + hours;
                                } else {
                                    labelText = "" + hours;
                                }
                            } else if (element.ticks.padHours) {
                                labelText = labelValue.intValue() < 10 ? "0" + labelValue : labelValue.toString();
                            } else {
                                labelText = labelValue.toString();
                            }

                            // Each hour label sits 30 degrees apart: 3 lands at 90 degrees and 12
                            // at 360.
                            float hourAngle = labelValue.intValue() * 30;
                            TickSettings ticks = element.ticks;
                            this.drawLabel(buffer, labelText, alpha, element, ticks.majorOrientation,
                                cx, cy, rx, ry, scaleX, scaleY, rotation, hourAngle, ticks);
                        }

                        document.shapeCollection.offsetShapes(0.0F);
                        for (Integer value : element.ticks.minorLabels) {
                            String labelText;
                            if (element.ticks.padMinutes) {
                                labelText = (value.intValue() < 10 ? "0" : "") + value;
                            } else {
                                labelText = String.valueOf(value);
                            }

                            // Each minute label sits 6 degrees apart: 15 lands at 90 degrees and
                            // 45 at 270.
                            float minuteAngle = value.intValue() * 6;
                            TickSettings ticks = element.ticks;
                            this.drawLabel(buffer, labelText, alpha, element, ticks.minorOrientation,
                                cx, cy, rx, ry, scaleX, scaleY, rotation, minuteAngle, ticks);
                        }
                    }
                }
            }

            // Once the bitmap has been filled, it is also drawn onto the real canvas in the same
            // frame.
            if (buffer != canvas) {
                renderState = element.getRenderState();
                if (renderState.bitmap != null && canvas != null) {
                    Paint paint = renderState.paint;
                    paint.setAlpha(drawAlpha);
                    canvas.drawBitmap(renderState.bitmap, 0.0F, 0.0F, paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores whichever canvas was saved: the real canvas or the bitmap's canvas.
        buffer.restoreToCount(saveCount);
    }

    /**
     * Draws a hand rotated by computeAngle. With PointerStyle None, the document's shapes are
     * rotated about the mapped origin and drawn. Otherwise the first shape must be a VectorLayer
     * whose fill colour and second gradient stop feed the gradient cache, and the DialIndicator
     * draws the chosen pointer mark around the screen center. In that branch the rotation goes to
     * drawMarkShape as an angle, not to the canvas.
     */
    public final void drawHand(float fade, Canvas canvas, ElementSelection element, ElementSelection linked,
                               boolean ambient) {
        ViewportMapper mapper = this.mapper;
        ScreenMetrics metrics = this.metrics;
        int saveCount = canvas.save();

        try {
            WatchFaceDocument document = element.getDocument();
            if (document != null) {
                int alpha = Math.max(0, Math.min(255, (int)(255.0F * fade)));
                if (alpha > 0 || this.forceDraw) {
                    document = element.getDocument();
                    ElementSettings settings = this.interpolate(element, linked, fade, ambient);
                    float scaleX = settings.scaleX;
                    float scaleY = settings.scaleY;
                    float offsetX = settings.centerX;
                    float offsetY = settings.centerY;
                    float scale = metrics.minDimension;
                    canvas.translate(offsetX * scale, offsetY * scale);
                    float angle = this.computeAngle(element, linked, fade);
                    AnimationHost animHost = this.host;
                    if (element.pointerStyle == PointerStyle.None) {
                        if (document.shapeCollection != null) {
                            canvas.rotate(angle, mapper.toViewX(0.0F), mapper.toViewY(0.0F));
                            // Collections that are not static ask drawShapes to invalidate.
                            boolean triggerInvalidate = !document.shapeCollection.isStatic();
                            ShapeDocument shapeDocument = document.shapeCollection;
                            Context context = animHost.context;
                            ViewportMapper mapper1 = this.mapper;
                            float mapCX = mapper1.toViewX(0.0F);
                            float mapCY = mapper.toViewY(0.0F);
                            int dimAlpha = element.fadeable ? alpha : 255;
                            shapeDocument.drawShapes(context, canvas, mapper1, scaleX, scaleY, mapCX, mapCY,
                                triggerInvalidate, dimAlpha, false, true, null, false, true);
                        }
                    } else {
                        // Needs at least one shape, and a fill with two or more gradient stops; an
                        // exception here is caught and printed below.
                        VectorLayer style = (VectorLayer) document.shapeCollection.shapes.get(0);
                        int color = style.style.fill.getColor();
                        int secondColor = style.style.fill.stops[1].color;
                        // The gradient runs over the screen radius times scaleY, the same length
                        // that is passed to drawMarkShape as the mark length.
                        animHost.renderContext.gradientCache.updateLinearGradients(metrics.radius * scaleY,
                            color, secondColor, metrics.minDimension);
                        if (this.textRenderer == null) {
                            this.textRenderer = new DialIndicator(animHost, metrics);
                        }

                        // The final argument, 2 × scale × 0.5 + 0, equals metrics.scale.
                        this.textRenderer.drawMarkShape(canvas, element.pointerStyle, metrics.center,
                            metrics.minDimension, scaleX, style.style.fill.getColor(),
                            animHost.renderContext.gradientCache, angle, scaleY * metrics.radius, fade,
                            2.0F * metrics.scale * 0.5F + 0.0F);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Reads the indicator's value for the current day of week and time. With a linked element it
     * passes the eased fade, the linked element's indicator value and the value times the eased
     * fade to MultiRoleHelper.scaleValue. Without one, it uses the element's linked rotation in
     * the same way when linked settings exist. The linked element wins when both exist. With
     * neither, the raw value is returned and the fade is ignored.
     */
    public final float computeAngle(ElementSelection element, ElementSelection linked, float fade) {
        IndicatorSlot indicator = element.indicatorSlot;
        AnimationHost animHost = this.host;
        AnimationHost.DaySpan timeSnapshot = animHost.time;
        float indicatorValue = indicator.valueAt(timeSnapshot.dayOfWeek, timeSnapshot.now);
        float eased = element.getEasing().apply(fade);
        if (linked != null) {
            IndicatorSlot linkedIndicator = linked.indicatorSlot;
            AnimationHost.DaySpan span = animHost.time;
            float linkedValue = linkedIndicator.valueAt(span.dayOfWeek, span.now);
            return MultiRoleHelper.scaleValue(1.0F, eased, linkedValue, indicatorValue * eased);
        }
        if (element.hasLinkedSettings()) {
            float target = element.linkedSettings.rotation;
            return MultiRoleHelper.scaleValue(1.0F, eased, target, indicatorValue * eased);
        }
        return indicatorValue;
    }

    /**
     * Blends the element's settings with a partner's. Documents marked ignoreTransform always get
     * the shared defaults. The partner is the element's own linkedSettings if present, else the
     * linked element's settings. With neither, the element's own settings object is returned
     * without copying.
     */
    public final ElementSettings interpolate(ElementSelection element, ElementSelection linked, float fade,
                                             boolean ambient) {
        if (element.getDocument().ignoreTransform) {
            return ElementSelection.DEFAULT_SETTINGS;
        } else {
            ElementSettings current = element.getSettings();
            ElementSettings target = null;
            if (element.hasLinkedSettings()) {
                target = element.linkedSettings;
            } else if (linked != null) {
                target = linked.getSettings();
            }

            if (target == null) {
                return current;
            } else {
                EasingCurve easing = element.getEasing();
                // Mirrors the easing in ambient in the same way as drawChart's progress.
                float t = ambient ? 1.0F - easing.apply(1.0F - fade) : easing.apply(fade);
                float inverse = 1.0F - t;
                // current is weighted by t and target by 1 - t. With t 0.25, a current centerX of
                // 0.2 and a target of 0.6, the result is 0.05 + 0.45 = 0.5; at t 1 every field
                // equals current.
                this.interpolated.centerX = current.centerX * t + target.centerX * inverse;
                this.interpolated.centerY = current.centerY * t + target.centerY * inverse;
                this.interpolated.size = current.size * t + target.size * inverse;
                this.interpolated.scaleX = current.scaleX * t + target.scaleX * inverse;
                this.interpolated.scaleY = current.scaleY * t + target.scaleY * inverse;
                this.interpolated.radius = current.radius * t + target.radius * inverse;
                this.interpolated.rotation = current.rotation * t + target.rotation * inverse;
                return this.interpolated;
            }
        }
    }

    /**
     * Draws one label. It sets stroke offsets and scales from the orientation and flip flags, puts
     * the label text into the shapes, rotates about the dial center and pushes the label outward,
     * aligns it using this.bounds, then turns the text for its orientation and draws. Afterwards
     * the canvas and the stroke offset and scale are reset; the shape offset is left as set.
     */
    public final void drawLabel(Canvas canvas, String label, int alpha, ElementSelection element,
                                TickSettings.TickOrientation orientation, float centerX, float centerY, float rx,
                                float ry, float scaleX, float scaleY, float labelRotation, float vecRotation,
                                TickSettings tickSettings) {
        WatchFaceDocument document = element.getDocument();
        int saveCount = canvas.save();
        // angle adds the element rotation to the label's dial position: hour 4 (120 degrees) on an
        // element rotated 30 degrees gives 150.
        float angle = vecRotation + labelRotation;
        float correction;
        switch (orientation.ordinal()) {
            case 1:
                // Keep labels on the lower half upright
                correction = Math.abs(angle % 360.0F);
                // Java's % keeps the sign, so abs folds negative angles. 60 stays 60, 200 becomes
                // 20, and -100 becomes 100 and then -80.
                if (correction > 90.0F && correction < 270.0F) {
                    correction -= 180.0F;
                }
                break;
            case 2:
                correction = 0.0F;
                break;
            default:
                // Every other orientation keeps the full angle as its correction.
                correction = angle;
        }

        // flipX passes both angle and correction to offsetStrokes. Otherwise ordinal 1 passes 0 or
        // 180 depending on the half of the dial, ordinal 2 passes -angle, and any other
        // orientation leaves the strokes alone.
        if (tickSettings.flipX) {
            document.shapeCollection.offsetStrokes(angle, correction);
        } else {
            float offsetX;
            switch (orientation.ordinal()) {
                case 1:
                    // An angle of 200 gives 180 here, and an angle of 60 gives 0.
                    offsetX = Math.abs(angle % 360.0F);
                    if (offsetX > 90.0F && offsetX < 270.0F) {
                        offsetX = 180.0F;
                    } else {
                        offsetX = 0.0F;
                    }

                    document.shapeCollection.offsetStrokes(0.0F, offsetX);
                    break;
                case 2:
                    document.shapeCollection.offsetStrokes(0.0F, -angle);
            }
        }

        // Same choice as above for scaleStrokes, controlled by flipY.
        if (tickSettings.flipY) {
            document.shapeCollection.scaleStrokes(angle, correction);
        } else {
            float scale;
            switch (orientation.ordinal()) {
                case 1:
                    scale = Math.abs(angle % 360.0F);
                    if (scale > 90.0F && scale < 270.0F) {
                        scale = 180.0F;
                    } else {
                        scale = 0.0F;
                    }

                    document.shapeCollection.scaleStrokes(0.0F, scale);
                    break;
                case 2:
                    document.shapeCollection.scaleStrokes(0.0F, -angle);
            }
        }

        ShapeDocument.applyFontName(label, document.shapeCollection.shapes);
        // The element's own rotation is already on the canvas from drawCachedLayer, so only the
        // label's position angle is added here, about the dial center.
        canvas.rotate(vecRotation, centerX, centerY);
        AnimationHost animHost = this.host;
        // The flag passed to labelOffset is the inverse of ambient.isInteractive().
        boolean isInteractive = !animHost.ambient.isInteractive();
        // Negative y moves up before the rotation, which after rotating means outward along the
        // label's angle.
        canvas.translate(0.0F, -tickSettings.labelOffset(isInteractive, rx, ry, vecRotation));
        RectF iBounds = this.bounds;
        // top is the bounds' top-to-center distance scaled by scaleY. The translate puts the
        // scaled top edge on centerY: with top 100, center 150 and scaleY 0.5, top is -25, and
        // with centerY 200 the shift is 200 - 125 = 75.
        float top = (iBounds.top - iBounds.centerY()) * scaleY;
        canvas.translate(0.0F, centerY - (iBounds.centerY() + top) + 0.0F);
        switch (orientation.ordinal()) {
            // Ordinal 1 turns text on the lower half by -180 degrees. Ordinal 2 cancels the whole
            // rotation, so the text stays level on screen.
            case 1:
                correction = Math.abs(angle % 360.0F);
                if (correction > 90.0F && correction < 270.0F) {
                    document.shapeCollection.offsetShapes(-180.0F);
                } else {
                    document.shapeCollection.offsetShapes(0.0F);
                }
                break;
            case 2:
                document.shapeCollection.offsetShapes(-vecRotation - labelRotation);
        }

        boolean doDraw = !this.hidden && (!this.animating || this.forceDraw);
        ShapeDocument shapeDocument = document.shapeCollection;
        Context context = animHost.context;
        int dimAlpha = element.fadeable ? alpha : 255;
        boolean isCircle = ElementTypes.isComposite(document.watchPart);
        shapeDocument.drawTo(context, canvas, this.mapper, scaleX, scaleY, false, dimAlpha,
            false, false, null, isCircle, doDraw, false);
        canvas.restoreToCount(saveCount);
        // Stroke offset and scale go back to 0 after each label, so the next label starts from
        // there; the shape offset is reset by the caller's loops instead.
        document.shapeCollection.offsetStrokes(0.0F, 0.0F);
        document.shapeCollection.scaleStrokes(0.0F, 0.0F);
    }

    /**
     * Publishes the raw fade and the eased fade as two EventBus items on each call. onDraw calls
     * it once per drawn element each frame, with 1 - fade for ambient elements.
     */
    public final void persistSettings(ElementSelection element, float fadeFactor) {
        float easedFactor = element.getEasing().apply(fadeFactor);
        DataItem item = TaskerVariables.RAW_ANIMATION;
        AnimationHost animHost = this.host;
        EventBus.publish(animHost.context, item, Float.valueOf(fadeFactor));
        item = TaskerVariables.EASED_ANIMATION;
        EventBus.publish(animHost.context, item, Float.valueOf(easedFactor));
    }

    /**
     * For each interactive TapTarget element with a catalog id, finds the catalog entry for that
     * id and sets it as the editor's image. Null elements and elements whose catalogId is -1 are
     * skipped.
     */
    public final void refreshTapIcons() {
        AnimationHost animHost = this.host;
        ElementCollection interactive = animHost.interactiveElements.elements;
        if (interactive != null) {
            for (ElementSelection interactiveElement : (ArrayList<ElementSelection>) interactive.elements) {
                if (interactiveElement != null && interactiveElement.getDocument().watchPart == ElementType2.TapTarget
                    && interactiveElement.catalogId != -1) {
                    Context context = animHost.context;
                    interactiveElement.getEditor().setImage(context,
                        ElementCatalog.findById(context, interactiveElement.catalogId));
                }
            }
        }
    }

    /**
     * Rebuilds touchTargets. Parts with ordinal 1, 2, 3 or 9 give one target sized from the
     * outline layer's bounds, or from the whole collection's bounds, and LiveText parts add one
     * more per tappable layer. Ordinal-8 charts give one target per laid-out item. pendingUpdate
     * ends true only if some chart target is still marked selected.
     */
    public final void collectTouchTargets() {
        AnimationHost animHost = this.host;

        try {
            // Cleared first, so pendingUpdate reflects only this pass.
            this.pendingUpdate = false;
            ArrayList<WatchElement> list = this.touchTargets;
            list.clear();

            ElementCollection collection = animHost.interactiveElements.elements;
            // A missing or empty collection leaves the list empty and pendingUpdate false.
            if (collection == null || collection.elements.size() <= 0) {
                return;
            }

            Iterator iterator = animHost.interactiveElements.elements.elements.iterator();
            while (iterator.hasNext()) {
                ElementSelection element = (ElementSelection) iterator.next();
                if (element == null) {
                    continue;
                }

                int ordinal = element.getDocument().watchPart.ordinal();
                ViewportMapper mapper = this.mapper;
                if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 9) {
                    ScreenMetrics metrics = this.metrics;
                    if (element.getDocument().watchPart == ElementType2.LiveText) {
                        ShapeDocument shapeCollection = element.getDocument().shapeCollection;
                        ArrayList templates = new ArrayList<>();
                        ShapeDocument.collectTappable(templates, shapeCollection.shapes);
                        for (Object template : templates) {
                            VectorLayer layer = (VectorLayer) template;
                            // Each tappable layer's bounds are mapped to screen space; the clone
                            // keeps both the layer and the element.
                            RectF layerBounds = element.mapBounds(layer.getBounds(), metrics, mapper, false);
                            WatchElement clone = new WatchElement();
                            clone.centerX = layerBounds.centerX();
                            clone.centerY = layerBounds.centerY();
                            clone.width = layerBounds.width();
                            clone.height = layerBounds.height();
                            clone.complicationData = element;
                            clone.styleSettings = layer;
                            clone.complicationDataId = element.complicationId;
                            clone.updateColorContrast(Color.BLACK);
                            list.add(clone);
                        }
                    }

                    WatchElement target = new WatchElement();
                    RectF targetBounds = null;
                    if (element.getDocument().shapeCollection != null) {
                        VectorLayer layer = element.getDocument().getOutlineLayer();
                        if (layer != null) {
                            targetBounds = element.mapBounds(layer.getBounds(), metrics, mapper, false);
                        } else {
                            targetBounds = element.mapBounds(element.getDocument().shapeCollection.getBounds(),
                                metrics, mapper, false);
                        }
                    }

                    // Without a shape collection the target becomes an empty rect at 0,0, and it
                    // is still added if it has an action.
                    if (targetBounds == null) {
                        targetBounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
                    }

                    target.centerX = targetBounds.centerX();
                    target.centerY = targetBounds.centerY();
                    target.width = targetBounds.width();
                    target.height = targetBounds.height();
                    target.complicationData = element;
                    target.complicationDataId = element.complicationId;
                    target.updateColorContrast(Color.BLACK);
                    boolean isDeviceOnly = ItemRegistry.find(target.complicationDataId) != null;
                    // A shape target is kept only when its complication id is in the registry, it
                    // has a tap action, or it has a catalog id. The LiveText clones above are
                    // added in every case.
                    if (isDeviceOnly || element.tapAction != null || element.catalogId != -1) {
                        list.add(target);
                    }
                } else if (ordinal == 8) {
                    ChartStyle chart = element.chartStyle;
                    ArrayList<ChartStyle.Item> items = null;
                    if (chart != null) {
                        items = chart.layoutItems(mapper, false);
                        for (int index = 0; index < items.size(); ++index) {
                            ChartStyle.Item item = items.get(index);
                            // Each chart item's bounds are replaced by mapped bounds, with
                            // mapBounds' last flag true here and false on the shape path.
                            item.bounds = element.mapBounds(item.bounds, mapper.metrics, mapper, true);
                        }
                    }

                    if (items == null) {
                        continue;
                    }

                    for (ChartStyle.Item item : items) {
                        WatchElement itemTarget = new WatchElement();
                        itemTarget.centerX = item.bounds.centerX();
                        itemTarget.centerY = item.bounds.centerY();
                        itemTarget.width = item.bounds.width();
                        itemTarget.height = item.bounds.height();
                        itemTarget.updateColorContrast(item.color);
                        // Items with alignment None start disabled.
                        itemTarget.enabled = item.alignment != IndicatorTypes.None;
                        itemTarget.complicationDataId = item.id;
                        boolean isDeviceOnly = ItemRegistry.find(itemTarget.complicationDataId) != null;
                        // Action order: the item's own action first. Next, if the item is not in
                        // the registry and actions are mapped by indicator type, the default for
                        // its alignment is used, and alignment None gets no action. Otherwise a
                        // fixed action is chosen by the item's kind.
                        if (item.tapAction != null) {
                            itemTarget.tapAction = (TapAction) item.tapAction;
                        } else {
                            WatchFaceSettings watchSettings = animHost.settings;
                            TapSettings tapSettings = watchSettings.tapSettings;
                            if (!isDeviceOnly && tapSettings.indicatorTapActionsByIndicatorType) {
                                if (item.alignment != IndicatorTypes.None) {
                                    itemTarget.tapAction = tapSettings.defaultIndicatorTapActions
                                        .forAlignment(item.alignment).get();
                                    // A default action of type None also disables the target.
                                    if (itemTarget.tapAction.tapType == TapActionType.None) {
                                        itemTarget.enabled = false;
                                    }
                                } else {
                                    itemTarget.tapAction = null;
                                }
                            } else {
                                // Kind ordinals 0 to 3 map to the left, right, middle and top
                                // actions; other ordinals assign nothing here.
                                switch (item.kind.ordinal()) {
                                    case 0:
                                        itemTarget.tapAction = watchSettings.tapSettings.leftIndicatorAction;
                                        break;
                                    case 1:
                                        itemTarget.tapAction = watchSettings.tapSettings.rightIndicatorAction;
                                        break;
                                    case 2:
                                        itemTarget.tapAction = watchSettings.tapSettings.middleIndicatorAction;
                                        break;
                                    case 3:
                                        itemTarget.tapAction = watchSettings.tapSettings.topIndicatorAction;
                                }
                            }
                        }

                        // Mark actions whose permission or connection is still missing
                        switch (itemTarget.resolveAction(animHost).tapType.ordinal()) {
                            case 3:
                                itemTarget.selected = !SyncData.getInstance(animHost.context).phoneSettings.calendarPermission;
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                itemTarget.selected = !SyncData.getInstance(animHost.context).hasFitPermission();
                                break;
                            case 12:
                            case 13:
                                itemTarget.selected = !SyncData.getInstance(animHost.context).isLocationAvailable();
                                break;
                            default:
                                break;
                        }

                        // Items backed by a registry id never keep the missing-permission mark.
                        if (itemTarget.complicationDataId != -1 && itemTarget.selected
                            && ItemRegistry.find(itemTarget.complicationDataId) != null) {
                            itemTarget.selected = false;
                        }

                        // One selected target is enough to set pendingUpdate for the whole pass.
                        if (itemTarget.selected) {
                            this.pendingUpdate = true;
                        }

                        list.add(itemTarget);
                    }
                }
            }
        } catch (Exception e) {
            // An exception leaves the list holding the targets built so far.
            e.printStackTrace();
        }
    }

    /**
     * Draws interactive elements last to first using the base class fade. While the state or the
     * previous state is Ambient, it then draws ambient elements last to first using 1 - fade.
     * Layer elements get interactive = not ambient. Complications in the ambient pass always get
     * interactive false.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        float alpha = this.getFadeProgress();
        AnimationHost animHost = this.host;
        ElementCollection interactiveElements = animHost.interactiveElements.elements;
        if (interactiveElements != null) {
            // Going from size-1 down to 0 means the first element in the list is painted last and
            // ends on top.
            for (int elementIndex = interactiveElements.elements.size() - 1; elementIndex >= 0; --elementIndex) {
                ElementSelection element = (ElementSelection) animHost.interactiveElements.elements.elements.get(elementIndex);
                this.persistSettings(element, alpha);
                ElementCollection ambientElements;
                ElementSelection linked;
                boolean interactive;
                switch (element.getDocument().watchPart.ordinal()) {
                    case 0:
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawHand(alpha, canvas, element, linked, false);
                        break;
                    case 1:
                        Context context = animHost.context;
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawImageElement(context, canvas, this.mapper, element, alpha, linked, false);
                        break;
                    case 4:
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawCachedLayer(alpha, canvas, element, linked, false);
                        break;
                    case 5:
                        interactive = !animHost.ambient.isAmbient();
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawLayerElement(canvas, element, alpha, interactive, linked, false);
                        break;
                    case 7:
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawProgressRing(alpha, canvas, element, linked, false);
                        break;
                    case 8:
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawChart(alpha, canvas, element, linked, false);
                        break;
                    default:
                        interactive = !animHost.ambient.isAmbient();
                        ambientElements = animHost.ambientElements.elements;
                        linked = ambientElements != null ? ambientElements.findLinked(element.linkId) : null;
                        this.drawComplication(canvas, element, alpha, interactive, linked, false);
                        break;
                }
            }
        }

        ElementCollection ambientCollection = animHost.ambientElements.elements;
        if (ambientCollection != null) {
            // The ambient list is skipped when neither the current nor the previous state is
            // Ambient.
            if (this.state == DisplayState.Ambient || this.previousState == DisplayState.Ambient) {
                for (int elementIndex = ambientCollection.elements.size() - 1; elementIndex >= 0; --elementIndex) {
                    ElementSelection element = (ElementSelection) animHost.ambientElements.elements.elements.get(elementIndex);
                    // Ambient elements fade the opposite way: at fade 0.8 they draw at 0.2.
                    float fadeProgress = 1.0F - alpha;
                    this.persistSettings(element, fadeProgress);
                    ElementCollection interactiveCollection;
                    ElementSelection linked;
                    switch (element.getDocument().watchPart.ordinal()) {
                        case 0:
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawHand(fadeProgress, canvas, element, linked, true);
                            break;
                        case 1:
                            Context context = animHost.context;
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawImageElement(context, canvas, this.mapper, element, fadeProgress, linked, true);
                            break;
                        case 4:
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawCachedLayer(fadeProgress, canvas, element, linked, true);
                            break;
                        case 5:
                            boolean interactive = !animHost.ambient.isAmbient();
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawLayerElement(canvas, element, fadeProgress, interactive, linked, true);
                            break;
                        case 7:
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawProgressRing(fadeProgress, canvas, element, linked, true);
                            break;
                        case 8:
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawChart(fadeProgress, canvas, element, linked, true);
                            break;
                        default:
                            interactiveCollection = animHost.interactiveElements.elements;
                            linked = interactiveCollection != null ? interactiveCollection.findLinked(element.linkId) : null;
                            this.drawComplication(canvas, element, fadeProgress, false, linked, true);
                    }
                }
            }
        }

        // The mapper stays disabled until onReset, and forceDraw ends here, one frame after
        // onPrepareAnimation.
        this.mapper.enabled = false;
        this.forceDraw = false;
    }

    /**
     * Fade in and fade out each last 500 ms.
     */
    @Override
    public final int getFadeInDuration() {
        return 500;
    }

    @Override
    public final int getFadeOutDuration() {
        return 500;
    }

    /**
     * The interval is 33 ms while the collection is transitioning, or while it is animating once
     * the host has settled. It is 500 ms while animating before the host settles, and 30000 ms
     * when it is idle or missing. drawLayerElement requests updates only at the 30000 ms rate.
     */
    @Override
    public final int getRedrawInterval() {
        AnimationHost animHost = this.host;
        ElementCollection interactiveElements = animHost.interactiveElements.elements;
        if (interactiveElements == null || !interactiveElements.isTransitioning()) {
            ElementCollection elements = animHost.interactiveElements.elements;
            if (elements == null || !elements.isAnimating()) {
                return Math.min(this.maxInterval, 30000);
            }
            if (!animHost.isSettled()) {
                return 500;
            }
        }
        return 33;
    }

    /**
     * Rebuilds before returning, and always returns the same list instance, so a reference kept by
     * a caller changes on the next rebuild.
     */
    @Override
    public final List<WatchElement> getTouchTargets() {
        this.collectTouchTargets();
        return this.touchTargets;
    }

    /**
     * Invalidates the cache of every element in both lists, so the next drawCachedLayer call for
     * each draws directly. It then reloads tap icons and rebuilds touch targets before the base
     * class's forceRedraw. Each block catches ConcurrentModificationException on its own, so a
     * list that changes during iteration does not stop the later steps.
     */
    @Override
    public final void forceRedraw() {
        AnimationHost animHost = this.host;

        try {
            ElementCollection interactiveElements = animHost.interactiveElements.elements;
            if (interactiveElements != null && interactiveElements.elements.size() > 0) {
                Iterator iterator = animHost.interactiveElements.elements.elements.iterator();

                while (iterator.hasNext()) {
                    ElementSelection element = (ElementSelection) iterator.next();
                    if (element != null) {
                        RenderState renderState = element.getRenderState();
                        renderState.invalidated = true;
                        renderState.cached = false;
                        renderState.lastUpdate = 0L;
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

        try {
            ElementCollection ambientElements = animHost.ambientElements.elements;
            if (ambientElements != null && ambientElements.elements.size() > 0) {
                Iterator iterator = animHost.ambientElements.elements.elements.iterator();

                while (iterator.hasNext()) {
                    ElementSelection element = (ElementSelection) iterator.next();
                    if (element != null) {
                        RenderState renderState = element.getRenderState();
                        renderState.invalidated = true;
                        renderState.cached = false;
                        renderState.lastUpdate = 0L;
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

        try {
            this.refreshTapIcons();
            this.collectTouchTargets();
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

        super.forceRedraw();
    }

    @Override
    public final boolean shouldOffsetCanvas() {
        return false;
    }

    /**
     * Returns false when both lists are missing. It returns true for a non-empty interactive list
     * when the state is Interactive, or was Interactive and is still animating. Otherwise a
     * non-empty ambient list draws under the same rule for Ambient. A face moving from Interactive
     * to Ambient keeps drawing while animating even if only the interactive list has elements.
     */
    @Override
    public final boolean shouldDraw() {
        AnimationHost animHost = this.host;
        ElementCollection interactiveElements = animHost.interactiveElements.elements;
        if (interactiveElements == null && animHost.ambientElements.elements == null) {
            return false;
        }
        if (interactiveElements != null && interactiveElements.elements.size() > 0
            && (this.state == DisplayState.Interactive
                || this.previousState == DisplayState.Interactive && this.animating)) {
            return true;
        }
        ElementCollection ambientElements = animHost.ambientElements.elements;
        if (ambientElements == null || ambientElements.elements.size() <= 0) {
            return false;
        }
        return this.state == DisplayState.Ambient
            || this.previousState == DisplayState.Ambient && this.animating;
    }

    /**
     * Forces the next onDraw to lay out and draw every element, even at alpha 0 or while
     * animating.
     */
    @Override
    public final void onPrepareAnimation() {
        this.forceDraw = true;
    }

    /**
     * Re-enables the mapper that the end of onDraw switched off.
     */
    @Override
    public final void onReset() {
        this.mapper.enabled = true;
    }
}
