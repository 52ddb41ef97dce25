/*
 * Custom Android View for editing the layered vector document in inProgressShapes, inside a
 * pannable, zoomable viewport whose area stays within data coordinates -5 to 5 and maps onto the
 * view's padded pixel bounds. Touches pass through the scale and gesture detectors into hitTest
 * and handleTap for selection, dragHitPoint and moveSelection for grid-snapped drags, and
 * onSingleTapConfirmed for adding or inserting anchors. Pans, flings and double-tap zooms change
 * viewport.area, and computeScroll advances them each frame. Edits finish in commitChanges, which
 * records undo state and schedules a background save.
 */
package com.mitazo.wristwear.pujieblack.ui.vector;

import app.ui.holder.ItemViewHolder;


import app.dispatch.CallbackHolder;

import app.ui.enums.ActivityType;
import app.ui.enums.ChartRange;

import app.easing.ui.MultiRoleHelper;
import app.easing.ui.EasingEditorSheet;

import app.drawing.SharedEngineHolder;

import androidx.core.view.GestureDetectorCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.PopupWindow;

import app.settings2.OptionHelper;

import android.widget.EdgeEffect;

import app.designer.listeners.AnimationState;
import app.designer.listeners.ShapeActions;
import app.designer.listeners.SaveListener;
import app.designer.listeners.ToolClickListener;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.designer.listeners.PathStartClickListener;
import app.designer.listeners.BezierLockClickListener;
import app.designer.listeners.PointDeleteClickListener;
import app.designer.listeners.DismissTouchListener;

import java.time.ZonedDateTime;

import app.shape.SelectionBox;
import app.shape.ComplicationPreviewRenderer;
import app.shape.ComplicationPreviewRenderer.ViewMapper;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;
import app.shape.ShapeDocument;
import app.shape.LayerType;
import app.shape.PathHandles;
import app.shape.ElementSelection;
import app.shape.IndicatorSlot;
import app.shape.DrawingTool;
import app.shape.AnchorPoint;
import app.shape.ShapeLayer;
import app.shape.StaticLayer;
import app.shape.VectorLayer;
import app.shape.WatchFaceDocument;
import app.shape.CanvasModel;
import app.shape.EasingCurve;
import app.shape.ViewTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;

import app.calendar.ThemeColors;

import app.listeners.CallbackDispatcher2;

import app.graphics.CanvasUtils;

import app.scripting.DataItem;

import app.complication.ComplicationProvider;

import app.util.DateUtils;

import app.ads.EventBus;

import app.easing.ui.MultiRoleHelper;

import app.presets.PresetHelper;

import app.util.DensityUtils;

import app.preset.PresetManager;
import app.preset.WatchPartExporter;
import app.preset.WatchPartLibrary;

import app.complications.ComplicationTypes;

import app.forecast.ComplicationData;
import app.forecast.PrefsProvider;
import app.forecast.WatchFaceDrawer;

import app.render.ResourceIds;


/**
 * Constructed from XML through the two-argument constructor. Instance state is shared between the
 * gesture callbacks and onTouchEvent: hitResult, pendingSave and the snap fields are set during a
 * drag and cleared together on ACTION_UP.
 */
public class ZoomableDrawingSurface extends View {

    public static final int NO_TOOL_INDEX = 0;
    /**
     * MINIMUM and MAXIMUM bound the whole pannable world in data units. panViewport keeps
     * viewport.area inside them, and the pixel scroll positions used for flings and edge pulls
     * divide by their span of 10.
     */
    private static final float MINIMUM = -5.0f;
    private static final float MAXIMUM = 5.0f;
    /**
     * Written to snapIndexX and snapIndexY on ACTION_UP and for an unsnapped axis. It is far from
     * any index a drag produces, so the first index compared after a reset counts as changed and
     * the snap haptic fires.
     */
    private static final int NO_SNAPPING_ACTIVE = -2147483647;

    /**
     * When false, onScroll stops panning, and onFling and onDoubleTap do nothing. Handle dragging
     * in onScroll is not affected.
     */
    public boolean scrollEnabled = true;

    public void setAutomationIsActive(boolean automationIsActive) {
        this.automationIsActive = automationIsActive;
    }

    public void setOnSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    // Functional members
    public final Semaphore saveSemaphore = new Semaphore(1);
    /**
     * Overwritten on every live-preview draw. It is either now, or today's date at a fixed time
     * when not playing.
     */
    public ZonedDateTime currentTime = ZonedDateTime.now();
    public final Rect clipRect = new Rect();
    public final Context context;
    public float density;
    /**
     * Always false here, so getStepY and getTargetY use plain data units and density is never
     * applied to the grid.
     */
    public final boolean useDensityScale = false;
    public DrawingListener drawingListener;
    public int backgroundColor;
    /**
     * -1 means no explicit option. getCurrentDataProviderOption then derives one from the
     * document's complication type.
     */
    public int currentDataProviderIndex = -1;
    /**
     * When true, hitTest refuses layers that have animation, onDraw prepares and draws the
     * selected layer before its handles, and onSingleTapConfirmed can fire tap automation.
     */
    public boolean automationIsActive = true;
    public SaveListener saveListener;
    public ShapeActions saveStateListener;

    /**
     * Every gesture switches on this tool's ordinal. Ordinal 1 edits path anchors, ordinals 4 to 6
     * use the selection box handles, and ordinal 3 inserts anchors on tap.
     */
    public DrawingTool currentDrawingTool = DrawingTool.SELECT;
    public IndicatorSlot previewData;
    public boolean isPlaying;
    public boolean animatingPreview;
    public boolean livePreview;
    public boolean showCrosshair = true;

    /**
     * When false, saveDesign returns at once. commitChanges then still records undo state, but
     * nothing is written or exported.
     */
    public boolean saveEnabled = true;
    public boolean saveRequested = false;

    /**
     * Removing message 0 before sending it keeps at most one tick chain alive, even if this is
     * called while a delayed tick is pending. With neither flag set, only the removal runs, so the
     * loop stops after the current frame.
     */
    public final void updateAnimationLoop() {
        if (isPlaying || animatingPreview) {
            animationHandler.removeMessages(0);
            animationHandler.sendEmptyMessage(0);
        } else
            animationHandler.removeMessages(0);
    }

    // Drawn data
    public boolean showingDrawer;
    /**
     * Replaced wholesale by setWatchPart. Its shapes.shapeCollection is the layer set that every
     * hit test, drag and draw in this class reads.
     */
    public UndoHistory inProgressShapes = new UndoHistory();
    /**
     * Holds area (the visible data rectangle), bounds (the pixel rectangle set in onSizeChanged)
     * and mapper (data-to-view conversion). mapper.enabled is set true after each change to area
     * or bounds, and false at the end of a draw that has a document.
     */
    public final ComplicationPreviewRenderer viewport = new ComplicationPreviewRenderer();

    public void setDrawingListener(DrawingListener drawingListener) {
        this.drawingListener = drawingListener;
    }

    public UndoHistory getInProgressShapeCollection() {
        return inProgressShapes;
    }

    public ShapeDocument getShapeCollection() {
        return inProgressShapes.shapes.shapeCollection;
    }

    public Paint gridPaint;
    public int gridColor;
    public float gridThickness;
    public Paint curvePaint;
    public int curveColor;
    public float curveThickness;
    public Paint fillPaint;
    public Paint handlePaint;
    public Paint secondaryHandlePaint;
    public final CanvasModel defaultGridStyle = new CanvasModel();

    /**
     * Starts as a new UndoHistory, so the default style is returned only if the field is later set
     * to null.
     */
    public CanvasModel getGridStyle() {
        if (inProgressShapes != null)
            return inProgressShapes.shapes.gridStyle;

        return defaultGridStyle;
    }

    // Touch data
    public boolean transformEnabled = true;
    public boolean transformFromCenter = true;
    public boolean selectMultiple = false;
    public boolean selectMultipleShapes = false;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetectorCompat gestureDetector;
    /**
     * The handle grabbed for the current drag. onScroll captures it once from the gesture's first
     * event and keeps it until ACTION_UP, so a drag keeps moving the same point even when the
     * finger leaves it.
     */
    public HitResult hitResult;
    /**
     * snapX and snapY choose which axes show snap guides in onDraw and get snapped on ACTION_UP.
     * snapIndexX and snapIndexY are grid indices counted from MINIMUM and getTargetY, written by
     * dragHitPoint.
     */
    public boolean snapX;
    public boolean snapY;
    public int snapIndexX = -1;
    public int snapIndexY = -1;

    /**
     * In multi-shape mode this returns the first selected handle across the whole collection, or
     * null. Otherwise ShapeDocument resolves the point from the layer list by the current tool.
     * onDraw and getSnapAngle use the result for rotate guides.
     */
    public AnchorPoint getCurrentSelectedSelectablePoint() {
        if (selectMultipleShapes) {
            for (AnchorPoint x : getShapeCollection().allHandles) {
                if (x.selected)
                    return x;
            }
            return null;
        }

        return ShapeDocument.findPointByType(getShapeCollection().shapes, getCurrentDrawingTool());
    }

    /**
     * Set on every drag step by dragHitPoint. On ACTION_UP a single commitChanges runs for the
     * whole gesture instead of one per move event.
     */
    public boolean pendingSave = false;

    public boolean getSelectMultiple() {
        return selectMultiple;
    }

    /**
     * Returns transformEnabled. moveSelection passes that value to scaleSelection as the uniform
     * flag, and transformFromCenter as the center flag.
     */
    public boolean getTransformIsLocked() {
        return transformEnabled;
    }

    public boolean getTransformFromCenter() {
        return transformFromCenter;
    }

    // Animation
    public final OverScroller scroller;
    /**
     * Here active == true means idle. onDoubleTap sets it false to start a zoom, and computeScroll
     * runs frames until count milliseconds have passed. progress rises toward duration (0.25), so
     * the viewport ends at 75% of its start size, e.g. a width of 2 shrinks to 1.5.
     */
    public final AnimationState zoomAnimator;
    /**
     * The zoom focus in data coordinates, filled by mapTouchToViewport. computeScroll keeps it at
     * the same fraction of the viewport while zooming.
     */
    public final PointF zoomFocus = new PointF();
    /**
     * Snapshot of viewport.area taken on touch down and at fling start. Zoom frames scale from it
     * rather than from the changing area.
     */
    public final RectF startViewport = new RectF();
    public final EdgeEffect leftEdgeEffect;
    public final EdgeEffect bottomEdgeEffect;
    public final EdgeEffect rightEdgeEffect;
    public final EdgeEffect topEdgeEffect;
    /**
     * Each flag records that its edge has already glowed in this gesture or fling. computeScroll
     * therefore absorbs only once per edge, and releaseEdgeEffects clears the flags.
     */
    public boolean bottomPulled;
    public boolean rightPulled;
    public boolean leftPulled;
    public boolean topPulled;

    public void setSelectMultiple(boolean selectMultiple) {
        this.selectMultiple = selectMultiple;
    }

    public void setSelectMultipleShapes(boolean selectMultiple
    ) {
        this.selectMultipleShapes = selectMultiple
        ;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The View implementation is not called, so only the stored field changes and the view's own
     * background stays as it was. applyThemeColors calls this with the document's grid background.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.postInvalidateOnAnimation();
    }

    public void setOnSaveStateChangeListener(ShapeActions saveStateChange) {
        this.saveStateListener = saveStateChange;
    }

    public void setCurrentDataProviderOption(int i) {
        this.currentDataProviderIndex = i;
    }

    /**
     * With no explicit option, the document's complication type picks the index. If that type is
     * also null, -1 is returned unchanged.
     */
    public int getCurrentDataProviderOption() {
        int r = currentDataProviderIndex;
        if (currentDataProviderIndex == -1 && getInProgressShapeCollection().shapes.complicationType != null)
            r = ComplicationTypes.toIndex(getInProgressShapeCollection().shapes.complicationType);

        return r;
    }

    /**
     * Reads the same provider data that onDraw and saveRunnableReset fetch. onSingleTapConfirmed
     * publishes it with a tap event.
     */
    public ComplicationData getCurrentComplicationData() {
        return ComplicationProvider.getOrCreateData(getContext(), getInProgressShapeCollection().shapes.complicationType, getCurrentDataProviderOption());
    }

    public DrawingTool getCurrentDrawingTool() {
        return currentDrawingTool;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridThickness() {
        return gridThickness;
    }

    /**
     * Selects or clears the tapped handle and returns whether anything was hit. onDown calls it
     * with click false; onSingleTapConfirmed uses click true, which enables the
     * deselect-and-dismiss path on a miss.
     */
    public static boolean handleTap(ZoomableDrawingSurface z, float x, float y, boolean click) {
        HitResult l = z.hitTest(x, y);
        if (l != null) {
            int tool = z.getCurrentDrawingTool().ordinal();
            // Tool ordinal 1 passes the hit anchor group and point to transformPath, with its last
            // argument true unless selectMultiple is set. Ordinals 4 to 6 work on box handles. Any
            // other tool changes nothing on a hit.
            if (tool != 1) {
                if (tool == 4 || tool == 5 || tool == 6) {
                    // In multi-shape mode, every handle of the current tool is compared by
                    // identity, so exactly the hit handle ends up selected and all others cleared.
                    if (z.selectMultipleShapes) {
                        // Only one anchor can be selected at any given time
                        SelectionBox s = z.inProgressShapes.shapes.shapeCollection;
                        DrawingTool type = z.getCurrentDrawingTool();
                        AnchorPoint l2 = l.point;
                        for (AnchorPoint a : s.getHandles(type))
                            if (a == l2)
                                a.selected = true;
                            else a.selected = false;
                    }
                    else
                        z.inProgressShapes.shapes.shapeCollection.transformPath(l.handles, l.point, false);
                }
            }
            else
                z.inProgressShapes.shapes.shapeCollection.transformPath(l.handles, l.point, !z.selectMultiple);
        }
        else {
            // A miss always passes nulls to transformPath. Only a confirmed tap also refreshes
            // everything and dismisses the popup, and only when the selected layer exists and is
            // not rotated.
            z.inProgressShapes.shapes.shapeCollection.transformPath(null, null, true);
            if (click && ShapeDocument.findFirstHidden(z.getShapeCollection().shapes) != null
                    && !ShapeDocument.findFirstHidden(z.getShapeCollection().shapes).rotated) {
                z.inProgressShapes.shapes.shapeCollection.refreshAll();
                if (z.saveStateListener != null)
                    z.saveStateListener.dismissPopup();
            }
        }

        z.invalidate();
        // The listener gets the hit point, or null on a miss, so outside panels can follow the
        // selection.
        if (z.saveStateListener != null)
            z.saveStateListener.applyAnchor(l != null ? l.point : null);

        return l != null;
    }

    public boolean getAutomationIsActive() {
        return automationIsActive;
    }

    /**
     * Each successful call returns the same hoverResult object with its fields overwritten. A
     * stored HitResult, such as hitResult, therefore shows the latest hit, not the one that was
     * current when it was stored.
     */
    public final HitResult hitTest(float x, float y) {
        // While playing, nothing can be grabbed, so taps and drags fall through to panning.
        if (isPlaying)
            return null;

        float x1 = viewport.mapper.toDataX(x);
        float y1 = viewport.mapper.toDataY(y);
        // The target is the layer returned by findFirstHidden. With no such layer, an invisible
        // one, or an animated one while automation runs, there is no hit.
        VectorLayer first = ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
        if (first == null || !first.isVisibleAnimated() || automationIsActive && first.hasAnimation(true))
            return null;

        int tool = currentDrawingTool.ordinal();
        // Path editing only applies to ShapeLayer. The nearest anchor group is found first, then
        // its nearest point. In selectMultiple mode control points are skipped, so only main
        // points can be picked.
        if (tool == 1) {
            if (first.getLayerType() == app.shape.LayerType.ShapeLayer) {
                ShapeLayer sd = (ShapeLayer) first;
                PathHandles g = sd.findNearestAnchor(x1, y1, false);

                if (g != null) {
                    AnchorPoint p = g.nearestPoint(x1, y1, false);
                    if ((!selectMultiple || p.type != AnchorPoint.HandleType.CONTROL_POINT)
                            && viewport.isBelowThreshold(p.distanceTo(x1, y1))) {
                        hoverResult.handles = g;
                        hoverResult.point = p;
                        return hoverResult;
                    }
                }
            }
        }
        else if (tool == 4 || tool == 5 || tool == 6) {
            AnchorPoint p = null;
            // A linear nearest search starting at Double.MAX_VALUE. An empty handle array leaves p
            // null and yields no hit, and the threshold is tested again on the winner.
            double ret = Double.MAX_VALUE;
            if (selectMultipleShapes) {
                AnchorPoint[] k = inProgressShapes.shapes.shapeCollection.getHandles(currentDrawingTool);
                for (AnchorPoint x2 : k) {
                    double a = x2.distanceTo(x1, y1);
                    if (a < ret) {
                        p = x2;
                        ret = a;
                    }
                }
                if (p != null && viewport.isBelowThreshold(p.distanceTo(x1, y1))) {
                    hoverResult.handles = null;
                    hoverResult.point = p;
                    return hoverResult;
                }
            } else {
                // In single-shape mode the layer's handles are searched only when dirty3 is set.
                // Otherwise p stays null and nothing is hit.
                if (first.dirty3) {
                    DrawingTool type = currentDrawingTool;
                    AnchorPoint[] k = first.getHandles(type);
                    for (AnchorPoint x2 : k) {
                        double a = x2.distanceTo(x1, y1);
                        if (a < ret) {
                            p = x2;
                            ret = a;
                        }
                    }
                }
                if (p != null && viewport.isBelowThreshold(p.distanceTo(x1, y1))) {
                    // Box handles belong to no path, so handles is null. onScroll treats a null
                    // group as selected and drags the point.
                    hoverResult.handles = null;
                    hoverResult.point = p;
                    return hoverResult;
                }
            }
        }

        return null;
    }

    // Draw resources
    public final Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                invalidate();
                if (isPlaying || animatingPreview)
                    animationHandler.sendEmptyMessageDelayed(0, ((long) (1000 / 30)) - System.currentTimeMillis() % ((long) (1000 / 30)));
            }
        }
    };

    /**
     * crosshairPaint and labelPaint get their style in updatePaints and their colour on each
     * crosshair draw. viewportSize is reused by scroll, fling and computeScroll so no Point is
     * allocated per event.
     */
    public final Paint crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Point viewportSize = new Point();

    /**
     * Runs on the AsyncTask executor at background priority. tryAcquire drops the request when a
     * save is already running instead of queueing it. Through saveDesign(false), any saveListener
     * is called on this background thread.
     */
    public final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            if (saveSemaphore.tryAcquire()) {
                saveDesign(false);
                saveSemaphore.release();
            }
        }
    };

    /**
     * Grid contrast follows the document background. For example, brightness 200 gives black at
     * alpha 40, 100 gives white at alpha 40, and 30 gives white at alpha 70.
     */
    public final void applyThemeColors() {
        if (inProgressShapes != null) {
            int newBg = inProgressShapes.shapes.gridStyle.backgroundColor;
            setBackgroundColor(newBg);

            float brightness = CanvasUtils.averageBrightness(newBg);
            int gridBase = (brightness > 127) ? 0 : 255;
            int gridAlpha = (brightness < 60) ? 70 : 40;

            setGridColor(Color.argb(gridAlpha, gridBase, gridBase, gridBase));
        }
    }

    /**
     * Updates the collection at scale 1 with a fresh complication request, using the same inputs
     * as onDraw's live-preview branch, but without drawing.
     */
    public final void saveRunnableReset() {
        Context context = getContext();
        ZonedDateTime time = ZonedDateTime.now();
        WatchFaceDocument watchFaceDocument = inProgressShapes.shapes;
        boolean ambient = getWatchPartType() != null && ElementTypes.isDynamic(getWatchPartType());
        ComplicationData data = ComplicationProvider.getOrCreateData(getContext(), getInProgressShapeCollection().shapes.complicationType, getCurrentDataProviderOption());
        boolean play = automationIsActive;
        EventBus.refresh(new DataItem.ComplicationRequest(context, time));
        watchFaceDocument.shapeCollection.update(context, this.viewport.mapper, 1, 1, ambient, data, play);
    }

    /**
     * Degrees of a seconds hand, one turn per minute: 15 500 ms into the minute gives 15.5 × 6 =
     * 93°. onDraw rotates a playing WatchHand part by this.
     */
    private float getCurrentAngle() {
        return (float) ((System.currentTimeMillis() % 60000L) / 1000.0F * 6.0);
    }

    /**
     * Pixel size of the whole 10-unit world at the current zoom. With bounds 500 px wide and an
     * area 2 units wide, x is 10 × 500 / 2 = 2500. It is the scroll range for flings and edge
     * pulls.
     */
    public final void computeViewportSize(Point a) {
        a.set((int) (MAXIMUM * 2 * viewport.bounds.width() / viewport.area.width()),
                (int) (MAXIMUM * 2 * viewport.bounds.height() / viewport.area.height()));
    }

    /**
     * Chooses the engine state by the page type's ordinal. Ordinals 1 and 8 switch ambient on and
     * then off, the other listed ordinals call the display helpers, and any other ordinal only
     * refreshes the layer states.
     */
    public final void applyWatchFaceState(MainFragment.PageType type) {
        switch (type.ordinal()) {
            case 1:
            case 8:
                getWatchFaceDrawerObject().setAmbientMode(true, false);
                getWatchFaceDrawerObject().setAmbientMode(false, false);
                break;
            case 2:
                displayElementPageInteractive();
                break;
            case 4:
                displayCalendarPage();
                break;
            case 5:
                displayFitnessPage();
                break;
            case 6:
                displayWeatherPage();
                break;
            case 7:
                displayElementPageAmbient();
                break;
            default:
                break;
        }

        getWatchFaceDrawerObject().updateLayerStates();
        getWatchFaceDrawerObject().updateLayerStates();
    }

    private void displayElementPageAmbient() {
        getWatchFaceDrawerObject().setAmbientMode(true, false);
        getWatchFaceDrawerObject().setAmbientMode(false, false);
        getWatchFaceDrawerObject().setComplicationsVisible(true, false);
    }

    private void displayElementPageInteractive() {
        getWatchFaceDrawerObject().setAmbientMode(true, false);
    }

    private void displayCalendarPage() {
        getWatchFaceDrawerObject().setAmbientMode(false, false);
        getWatchFaceDrawerObject().showCalendarPage(true, false);
    }

    private void displayFitnessPage() {
        getWatchFaceDrawerObject().setAmbientMode(false, false);
        getWatchFaceDrawerObject().showActivityPage(true, ActivityType.Steps, false);
    }

    private void displayWeatherPage() {
        getWatchFaceDrawerObject().setAmbientMode(false, true);
        getWatchFaceDrawerObject().showForecastPage(true, ChartRange.Hourly, false);
    }

    /**
     * Every helper fetches the engine from SharedEngineHolder again rather than caching it.
     */
    private WatchFaceDrawer getWatchFaceDrawerObject() {
        return SharedEngineHolder.getEngine(context);
    }

    public ElementType2 getWatchPartType() {
        return getInProgressShapeCollection().shapes.watchPart;
    }

    /**
     * Returns a copy, so callers cannot change the live area. setCurrentViewport is the way to
     * change it.
     */
    public RectF getCurrentViewport() {
        return new RectF(viewport.area);
    }

    // Listeners
    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private final PointF focus = new PointF();

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            detector.getCurrentSpanX();
            detector.getCurrentSpanY();

            float dirtyFactor = 1 / detector.getScaleFactor();

            // newHeight is scaled from the area width and sets the right edge below. newWidth is
            // scaled from the height and sets the bottom.
            float newHeight = viewport.area.width() * dirtyFactor;

            float newWidth = viewport.area.height() * dirtyFactor;

            float fx = detector.getFocusX();
            float fy = detector.getFocusY();

            mapTouchToViewport(ZoomableDrawingSurface.this, fx, fy, focus);
            // Solves for the new left so the focus pixel maps to the same data x. With an area
            // width of 4 and a factor of 2, the new width is 2; a focus at pixel 250 of 500 on
            // data x 1 gives 1 − 250 × 2 / 500 = 0.
            float cx = (focus.x
                    - (fx - viewport.bounds.left)
                    * newHeight
                    / viewport.bounds.width());
            // y is measured up from bounds.bottom, because mapTouchToViewport maps the bottom
            // pixel row to area.top.
            float cy = focus.y
                    - (viewport.bounds.bottom - fy) * newWidth / viewport.bounds.height();

            viewport.area.set(cx, cy, 0, 0);
            viewport.area.right = viewport.area.left + newHeight;
            viewport.area.bottom = viewport.area.top + newWidth;

            viewport.clampArea();
            postInvalidateOnAnimation();

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            detector.getCurrentSpanX();
            detector.getCurrentSpanY();
            return true;
        }
    };

    /**
     * Column width in data units, so the [-1, 1] face holds gridLinesX columns; e.g. 8 lines give
     * 0.25. Values below 1 are treated as 1, giving a step of 2.
     */
    private float getStepX() {
        CanvasModel canvasStyle = getGridStyle();
        return 2.0F / Math.max(1, canvasStyle.gridLinesX);
    }

    private float getStepY() {
        CanvasModel canvasStyle = getGridStyle();
        // Row height in data units, as getStepX; getTargetY uses the same scale. Both must change
        // together or the horizontal grid lines and snap rows drift apart.
        return 2.0F / Math.max(1, canvasStyle.gridLinesY) * (useDensityScale ? density : 1.0F);
    }

    /**
     * Turns a scroll step into a data-space move and updates the snap state. dx and dy are
     * previous minus current pixels, as GestureDetector reports them, so they are subtracted to
     * get where the point lands and negated again in moveSelection.
     */
    public static void dragHitPoint(ZoomableDrawingSurface surface, HitResult e, float dx, float dy, float focusX, float focusY) {
        surface.pendingSave = true;
        ComplicationPreviewRenderer viewport = surface.viewport;

        float increment = surface.getStepX();
        float incrementY = surface.getStepY();
        float movedX = e.point.position.x - viewport.mapper.scaleFromPixels(dx);
        // Nearest grid line with origin -1. Since 4 / (2 / n) = 2n is whole, these lines match the
        // ones indexed from MINIMUM. With step 0.25, movedX 0.25 gives snap 0.25 and incr
        // round(5.25 / 0.25) = 21.
        float snapPointX = Math.round((movedX - -1.0F) / increment) * increment + -1.0F;
        float movedY = e.point.position.y - viewport.mapper.scaleFromPixels(dy);
        float snapPointY = Math.round((movedY - -1.0F) / incrementY) * incrementY + -1.0F;
        int incr = Math.round((movedX - MINIMUM) / increment);
        int incrY = Math.round((movedY - surface.getTargetY()) / incrementY);

        // With TRANSFORM and transformEnabled, snapping depends on the handle type ordinal.
        // TRANSFORM with transformEnabled false falls through to the final branch and snaps both
        // axes.
        if (surface.getCurrentDrawingTool() == DrawingTool.TRANSFORM && surface.transformEnabled) {
            switch (e.point.type.ordinal()) {
                case 2:
                    if (surface.getGridStyle().snapToGrid && (incr != surface.snapIndexX || incrY != surface.snapIndexY))
                        surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

                    surface.snapIndexX = incr;
                    surface.snapIndexY = incrY;
                    surface.snapY = true;
                    surface.snapX = true;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // Only snap one axis
                    if (Math.abs(movedY - snapPointY) < Math.abs(movedX - snapPointX)) {
                        if (surface.getGridStyle().snapToGrid && incrY != surface.snapIndexY)
                            surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        surface.snapIndexY = incrY;
                        surface.snapIndexX = NO_SNAPPING_ACTIVE;
                        surface.snapY = true;
                        surface.snapX = false;
                        break;
                    }
                    if (surface.getGridStyle().snapToGrid && incr != surface.snapIndexX)
                        surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    surface.snapIndexX = incr;
                    surface.snapIndexY = NO_SNAPPING_ACTIVE;
                    surface.snapY = false;
                    surface.snapX = true;
                    break;
                // Ordinals 7 and 9 snap only y and 8 and 10 only x. The index of the unsnapped
                // axis is left as it was.
                case 7:
                case 9:
                    if (surface.getGridStyle().snapToGrid && incrY != surface.snapIndexY)
                        surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    surface.snapIndexY = incrY;
                    surface.snapY = true;
                    surface.snapX = false;
                    break;
                case 8:
                case 10:
                    if (surface.getGridStyle().snapToGrid && incr != surface.snapIndexX)
                        surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    surface.snapIndexX = incr;
                    surface.snapY = false;
                    surface.snapX = true;
                    break;
                case 11:
                    if (surface.getGridStyle().snapToGrid && (incr != surface.snapIndexX || incrY != surface.snapIndexY))
                        surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    surface.snapIndexX = incr;
                    surface.snapIndexY = incrY;
                    surface.snapX = true;
                    surface.snapY = true;
                    break;
                default:
                    break;
            }
        }
        else if (surface.getCurrentDrawingTool() == DrawingTool.ROTATE) {
            // ROTATE clears snapping unless the dragged handle has type ordinal 11, which snaps on
            // both axes.
            surface.snapX = false;
            surface.snapY = false;
            if (e.point.type.ordinal() == 11) {
                if (surface.getGridStyle().snapToGrid && (incr != surface.snapIndexX || incrY != surface.snapIndexY))
                    surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

                surface.snapIndexX = incr;
                surface.snapIndexY = incrY;
                surface.snapX = true;
                surface.snapY = true;
            }
        }
        else {
            if (surface.getGridStyle().snapToGrid && (incr != surface.snapIndexX || incrY != surface.snapIndexY))
                surface.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

            surface.snapIndexX = incr;
            surface.snapIndexY = incrY;
            surface.snapY = true;
            surface.snapX = true;
        }

        // Snap state only affects guides and haptics here. The actual move is the unsnapped delta,
        // committed at once; the snapped position is applied on ACTION_UP.
        float dx1 = viewport.mapper.scaleFromPixels(dx);
        float dy1 = viewport.mapper.scaleFromPixels(dy);
        float e1 = viewport.mapper.toDataX(focusX);
        float f = viewport.mapper.toDataY(focusY);
        surface.moveSelection(e.point, e.handles, dx1, dy1, e1, f, false, false, true);
    }

    /**
     * The single HitResult that hitTest fills and returns.
     */
    public final HitResult hoverResult = new HitResult();

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Stops any fling, releases edge glows and snapshots the area, then selects on touch down.
        // Returning true lets GestureDetector deliver the rest of the gesture.
        @Override public boolean onDown(MotionEvent e) {
            releaseEdgeEffects();
            startViewport.set(viewport.area);
            scroller.forceFinished(true);

            int tool = getCurrentDrawingTool().ordinal();
            // Ordinals 4 to 6 select when there is no selected layer or the touch hits a handle.
            // Ordinal 1 with selectMultiple needs a hit. Plain ordinal 1 selects unless some layer
            // is locked and nothing was hit. Other tools never select on down.
            if (tool != 1) {
                if ((tool == 4 || tool == 5 || tool == 6)
                        && (ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes) == null
                        || hitTest(e.getX(), e.getY()) != null))
                    handleTap(ZoomableDrawingSurface.this, e.getX(), e.getY(), false);
            } else if (selectMultiple) {
                if (hitTest(e.getX(), e.getY()) != null) {
                    handleTap(ZoomableDrawingSurface.this, e.getX(), e.getY(), false);
                }
            } else if (!ShapeDocument.anyLocked(inProgressShapes.shapes.shapeCollection.shapes)
                    || hitTest(e.getX(), e.getY()) != null) {
                handleTap(ZoomableDrawingSurface.this, e.getX(), e.getY(), false);
            }
            postInvalidateOnAnimation();

            return true;
        }

        // Opens the anchor context menu only for an already selected main point within threshold
        // on a ShapeLayer, and never in selectMultiple mode.
        @Override public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            float touchMapX = e.getX();
            float touchMapY = e.getY();
            float touchX = e.getRawX();
            float touchY = e.getRawY();

            if (selectMultiple)
                return;

            float s = viewport.mapper.toDataX(touchMapX);
            float q = viewport.mapper.toDataY(touchMapY);

            VectorLayer firstHidden = ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
            if (firstHidden == null || firstHidden.getLayerType() != app.shape.LayerType.ShapeLayer)
                return;

            ShapeLayer shapeDrawable = (ShapeLayer) firstHidden;
            PathHandles ret = shapeDrawable.findNearestAnchor(s, q, false);

            if (ret == null)
                return;

            AnchorPoint g2 = ret.nearestPoint(s, q, false);
            double dist = g2.distanceTo(s, q);
            if (!(g2.selected && g2.type == AnchorPoint.HandleType.MAIN_POINT && viewport.isBelowThreshold(dist)))
                return;

            Context context = ZoomableDrawingSurface.this.context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.context_menu_anchor_point_style, null, false);

            // missingId always names the view being looked up, so if any button is missing from
            // the layout the exception below reports its resource name.
            int missingId = R.id.btn_delete_anchor;
            ImageView buttonDeleteAnchor = (ImageView) popupView.findViewById(R.id.btn_delete_anchor);
            if (buttonDeleteAnchor != null) {
                missingId = R.id.btn_delete_anchor_and_open_shape;
                ImageView buttonDeleteAnchorAndOpen = (ImageView) popupView.findViewById(R.id.btn_delete_anchor_and_open_shape);
                if (buttonDeleteAnchorAndOpen != null) {
                    missingId = R.id.btn_lock_bezier;
                    ImageView buttonLockBezier = (ImageView) popupView.findViewById(R.id.btn_lock_bezier);
                    if (buttonLockBezier != null) {
                        missingId = R.id.btn_switch_bezier;
                        ImageView buttonSwitchBezier = (ImageView) popupView.findViewById(R.id.btn_switch_bezier);
                        if (buttonSwitchBezier != null) {
                            MaterialCardView cardView = (MaterialCardView) popupView;
                            ItemViewHolder viewHolder = new ItemViewHolder(cardView, buttonDeleteAnchor, buttonDeleteAnchorAndOpen, buttonLockBezier, buttonSwitchBezier);

                            // create the popup window
                            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            int height = LinearLayout.LayoutParams.WRAP_CONTENT;

                            final PopupWindow g = new PopupWindow(cardView, width, height);

                            buttonSwitchBezier.setImageResource(ret.linked ? R.drawable.vector_non_bezier : R.drawable.vector_curve);
                            buttonSwitchBezier.setOnClickListener(new ToolClickListener(ZoomableDrawingSurface.this, ret, viewHolder, shapeDrawable, 1));
                            buttonLockBezier.setImageResource(ret.mirrorOnDrag ? R.drawable.vector_locked_bezier : R.drawable.vector_unlocked_bezier);
                            buttonLockBezier.setOnClickListener(new BezierLockClickListener(ZoomableDrawingSurface.this, ret, viewHolder, shapeDrawable));

                            buttonLockBezier.setVisibility(ret.linked ? View.VISIBLE : View.GONE);
                            buttonDeleteAnchor.setOnClickListener(new PointDeleteClickListener(ZoomableDrawingSurface.this, shapeDrawable, ret, g));
                            // Must come before the width calculation, which reads this button's
                            // visibility to count 3 or 4 buttons.
                            buttonDeleteAnchorAndOpen.setVisibility(shapeDrawable.closed ? View.VISIBLE : View.GONE);
                            buttonDeleteAnchorAndOpen.setOnClickListener(new PathStartClickListener(ZoomableDrawingSurface.this, shapeDrawable, ret, g));
                            g.setOutsideTouchable(true);
                            g.setFocusable(false);
                            g.setTouchInterceptor(new DismissTouchListener(g, 1));
                            g.setAnimationStyle(R.style.Animation_Popup);

                            // Anchor position in view pixels. Adding raw minus local touch
                            // coordinates gives the view's offset on screen, which showAtLocation
                            // needs.
                            float windowPos0 = viewport.mapper.toViewX(ret.mainPoint.position.x);
                            float windowPos1 = viewport.mapper.toViewY(ret.mainPoint.position.y);
                            float width1;
                            float height1;

                            // Four buttons give (4 × 48 + 8) dp = 200 dp, halved to centre the
                            // popup on the anchor. The height shift of 96 dp places the popup
                            // above the point.
                            width1 = DensityUtils.dpToPx(context, (buttonDeleteAnchorAndOpen.getVisibility() == View.VISIBLE ? 4 : 3) * 48 + 8);
                            height1 = DensityUtils.dpToPx(context, 48.0F) * 2;

                            width1 /= 2;
                            g.showAtLocation(ZoomableDrawingSurface.this, 0, (int) (windowPos0 + (touchX - touchMapX) - width1), (int) (windowPos1 + (touchY - touchMapY) - height1));
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            return;
                        }
                    }
                }
            }
            String resourceName = popupView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                          float distanceY) {
            // The hit is taken from e1, the gesture's down event, and only once per gesture.
            // ACTION_UP clears it for the next one.
            if (hitResult == null) {
                hitResult = hitTest(e1.getX(), e1.getY());
            }

            VectorLayer firstHidden = ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
            if (firstHidden != null && !firstHidden.isVisibleAnimated())
                hitResult = null;

            if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                // A null handles or point counts as selected. So box handles from tools 4 to 6
                // always drag, while path points drag only when already selected.
                if (hitResult != null
                        && (hitResult.handles == null || hitResult.handles.selected)
                        && (hitResult.point == null || hitResult.point.selected)) {
                    dragHitPoint(ZoomableDrawingSurface.this, hitResult, distanceX, distanceY, e2.getX(), e2.getY());
                    return true;
                }

                if (scrollEnabled) {
                    // Pixel distance converted to data units at the current zoom: 50 px on a 500
                    // px view showing 2 units is 0.2 units.
                    float distanceViewX = viewport.area.width() * distanceX / viewport.bounds.width();
                    float distanceViewY = viewport.area.height() * distanceY / viewport.bounds.height();

                    computeViewportSize(viewportSize);
                    int maxX = viewportSize.x;
                    // Scroll position in world pixels, measured from MINIMUM for x and down from
                    // MAXIMUM for y. Negative values or values past the end mean the requested
                    // move runs off the world and drive the edge glows.
                    int startX = (int) (maxX * ((viewport.area.left + distanceViewX) - MINIMUM)
                            / (MAXIMUM - MINIMUM));

                    int maxY = viewportSize.y;
                    int startY = (int) (maxY * (MAXIMUM - viewport.area.bottom - distanceViewY)
                            / (MAXIMUM - MINIMUM));

                    // Check if overscroll state has changed
                    boolean horizontalOverscroll = viewport.area.left > MINIMUM
                            || viewport.area.right < MAXIMUM;
                    boolean verticalOverscroll = viewport.area.top > MINIMUM
                            || viewport.area.bottom < MAXIMUM;

                    panViewport(viewport.area.left + distanceViewX, viewport.area.bottom + distanceViewY);

                    // Handle overscroll
                    if (horizontalOverscroll && startX < 0)
                    {
                        leftEdgeEffect.onPull((float) startX / (float) viewport.bounds.width());
                        leftPulled = true;
                    }
                    if (verticalOverscroll && startY < 0)
                    {
                        topEdgeEffect.onPull((float) startY / (float) viewport.bounds.height());
                        topPulled = true;
                    }
                    if (horizontalOverscroll && startX > (maxX - viewport.bounds.width()))
                    {
                        rightEdgeEffect.onPull(
                                (startX - maxX + viewport.bounds.width()) / (float) viewport.bounds.width());
                        rightPulled = true;
                    }
                    if (verticalOverscroll && startY > (maxY - viewport.bounds.height()))
                    {
                        bottomEdgeEffect.onPull(
                                (startY - maxY + viewport.bounds.height()) / (float) viewport.bounds.height());
                        bottomPulled = true;
                    }

                    // Each pan changes area, so the mapper is marked for the next draw.
                    viewport.mapper.enabled = true;
                }
            }

            return true;
        }

        // Starts the zoom only when the tap lies inside bounds; otherwise active stays true and
        // nothing animates. startTime uses elapsedRealtime, the same clock computeScroll measures
        // against.
        @Override public boolean onDoubleTap(MotionEvent e) {
            if (scrollEnabled) {
                zoomAnimator.active = (true);

                if (mapTouchToViewport(ZoomableDrawingSurface.this, e.getX(), e.getY(), zoomFocus)) {
                    zoomAnimator.startTime = SystemClock.elapsedRealtime();
                    zoomAnimator.duration = 0.25F;
                    zoomAnimator.active = false;
                    zoomAnimator.progress = 1.0F;
                }

                viewport.mapper.enabled = true;
                postInvalidateOnAnimation();
            }
            return true;
        }

        @Override public boolean onSingleTapConfirmed(MotionEvent e) {
            // With automation active, a tap on a LiveText or Complication part first tests the
            // document's layers. Any layer hit consumes the tap: the complication event is
            // published, and the layer's TapAction runs only if it has one.
            if (getAutomationIsActive()) {
                ElementType2 watchPartType = getWatchPartType();
                if (watchPartType == ElementType2.LiveText || watchPartType == ElementType2.Complication) {
                    float touchX = e.getX();
                    float touchY = e.getY();
                    viewport.mapper.toDataX(touchX);
                    viewport.mapper.toDataY(touchY);

                    // Trigger an event
                    VectorLayer point = ShapeDocument.hitTest(touchX, touchY,
                            inProgressShapes.shapes.shapeCollection.shapes);
                    if (point != null) {
                        EventBus.publish(getContext(), ZonedDateTime.now(), getCurrentComplicationData());
                        AutomationProperty properties = point.automation;
                        Context context = getContext();
                        ViewMapper mapper = viewport.mapper;
                        AutomationValue globalData = inProgressShapes.shapes.shapeCollection.globalData;
                        HashMap<AutomationProperty.Property, AutomationValue> actions = properties.values;
                        AutomationProperty.Property trigger = AutomationProperty.Property.TapAction;
                        if (actions.containsKey(trigger)) {
                            AutomationProperty.apply(context, mapper, point, trigger, properties.values.get(trigger), globalData, null);
                        }
                        return true;
                    }
                }
            }

            // Still Double.MAX_VALUE after the switch. It serves as the distance when the append
            // code below finds no anchor.
            double closestDistance = Double.MAX_VALUE;
            switch (getCurrentDrawingTool().ordinal()) {
                case 1:
                case 4:
                case 5:
                case 6:
                    // A multi-shape miss breaks out of the switch, as ordinal 2 does. Both then
                    // reach the append-or-close path code after the switch.
                    if (!selectMultipleShapes || hitTest(e.getX(), e.getY()) != null) {
                        return handleTap(ZoomableDrawingSurface.this, e.getX(), e.getY(), true);
                    }
                    else break;

                case 2:
                    break;

                case 3: {
                    // Insert a new anchor on the path segment closest to the touch
                    float s = e.getX();
                    float q = e.getY();

                    float dataS = viewport.mapper.toDataX(s);
                    float dataQ = viewport.mapper.toDataY(q);

                    VectorLayer firstHidden = ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);

                    if (firstHidden != null) {
                        if (firstHidden.getLayerType() == app.shape.LayerType.ShapeLayer) {
                            ShapeLayer shapeDrawable = (ShapeLayer) firstHidden;
                            CallbackHolder segment = new CallbackHolder(6, false);
                            PointF closestPoint = null;
                            double closestT = -1.0;
                            int closestIndex = -1;
                            // Visits every segment, with i = size as the wrap segment from the
                            // last anchor to the first. With no anchors the loop never runs and
                            // nothing is inserted, but the change is still reported and committed.
                            for (int i = 1; i < shapeDrawable.anchors.size() + 1; i++) {
                                PathHandles current;
                                PathHandles previous;
                                if (i < shapeDrawable.anchors.size()) {
                                    current = (PathHandles) shapeDrawable.anchors.get(i);
                                    previous = (PathHandles) shapeDrawable.anchors.get(i - 1);
                                } else {
                                    current = (PathHandles) shapeDrawable.anchors.get(0);
                                    previous = (PathHandles) OptionHelper.getFromEnd(shapeDrawable.anchors, 1);
                                }
                                PointF currentMain = current.mainPoint.position;
                                PointF previousMain = previous.mainPoint.position;
                                segment.setLine(currentMain.x, currentMain.y, previousMain.x, previousMain.y);
                                boolean currentIsBezier = current.linked;
                                double t;
                                if (currentIsBezier && previous.linked) {
                                    PointF previousOut = previous.rightHandle.position;
                                    PointF currentIn = current.leftHandle.position;
                                    t = Designer.nearestCubicT(3, dataS, dataQ, 0.0, 1.0,
                                            previousMain.x, previousMain.y, previousOut.x, previousOut.y,
                                            currentIn.x, currentIn.y, currentMain.x, currentMain.y);
                                    new PointF((float) Designer.cubicAt(t, previousMain.x, previousOut.x, currentIn.x, currentMain.x),
                                            (float) Designer.cubicAt(t, previousMain.y, previousOut.y, currentIn.y, currentMain.y));
                                } else if (currentIsBezier) {
                                    PointF currentIn = current.leftHandle.position;
                                    t = Designer.nearestQuadT(3, dataS, dataQ, 0.0, 1.0,
                                            previousMain.x, previousMain.y, currentIn.x, currentIn.y,
                                            currentMain.x, currentMain.y);
                                    new PointF((float) Designer.quadAt(t, previousMain.x, currentIn.x, currentMain.x),
                                            (float) Designer.quadAt(t, previousMain.y, currentIn.y, currentMain.y));
                                } else {
                                    t = -1.0;
                                }
                                // projected is the candidate foot point on this segment, compared
                                // by distance to the tap.
                                PointF projected;
                                if (previous.linked) {
                                    PointF previousOut = previous.rightHandle.position;
                                    t = Designer.nearestQuadT(3, dataS, dataQ, 0.0, 1.0,
                                            previousMain.x, previousMain.y, previousOut.x, previousOut.y,
                                            currentMain.x, currentMain.y);
                                    projected = new PointF((float) Designer.quadAt(t, previousMain.x, previousOut.x, currentMain.x),
                                            (float) Designer.quadAt(t, previousMain.y, previousOut.y, currentMain.y));
                                } else {
                                    // Intersect the segment with its normal through the touch point
                                    double[] line = (double[]) segment.target;
                                    double lineA = line[0];
                                    CallbackHolder normal;
                                    if (lineA != 0.0) {
                                        double slope = line[1] / lineA;
                                        normal = new CallbackHolder(dataS, dataQ, 1.0F + dataS, (float) slope + dataQ);
                                    } else {
                                        normal = new CallbackHolder(dataS, dataQ, dataS, 1.0F + dataQ);
                                    }
                                    double[] lineCoefficients = (double[]) segment.target;
                                    double a1 = lineCoefficients[0];
                                    double[] normalCoefficients = (double[]) normal.target;
                                    double b2 = normalCoefficients[1];
                                    double b1 = lineCoefficients[1];
                                    double a2 = normalCoefficients[0];
                                    double determinant = a1 * b2 - b1 * a2;
                                    double c2 = normalCoefficients[2];
                                    double c1 = lineCoefficients[2];
                                    projected = new PointF((float) ((b1 * c2 - b2 * c1) / determinant),
                                            (float) ((c1 * a2 - a1 * c2) / determinant));
                                }
                                // The candidate must lie inside the axis-aligned box of the
                                // segment's two main points, so feet beyond either end are
                                // rejected.
                                if (projected.x >= Math.min(current.mainPoint.position.x, previous.mainPoint.position.x)
                                        && projected.x <= Math.max(current.mainPoint.position.x, previous.mainPoint.position.x)
                                        && projected.y >= Math.min(current.mainPoint.position.y, previous.mainPoint.position.y)
                                        && projected.y <= Math.max(current.mainPoint.position.y, previous.mainPoint.position.y)) {
                                    double pow = Math.pow(projected.x - dataS, 2.0);
                                    double distance = Math.sqrt(Math.pow(projected.y - dataQ, 2.0) + pow);
                                    if (distance < closestDistance) {
                                        closestDistance = distance;
                                        closestPoint = projected;
                                        closestIndex = i;
                                        closestT = t;
                                    }
                                }
                            }
                            // An anchor is inserted only when some segment was within 0.1 data
                            // units of the tap.
                            if (closestIndex != -1 && closestDistance < 0.1) {
                                PathHandles previous;
                                PathHandles current;
                                if (closestIndex < shapeDrawable.anchors.size()) {
                                    current = (PathHandles) shapeDrawable.anchors.get(closestIndex);
                                    previous = (PathHandles) shapeDrawable.anchors.get(closestIndex - 1);
                                } else {
                                    current = (PathHandles) shapeDrawable.anchors.get(0);
                                    previous = (PathHandles) OptionHelper.getFromEnd(shapeDrawable.anchors, 1);
                                }
                                boolean currentIsBezier = current.linked;
                                if (currentIsBezier && previous.linked) {
                                    // Split the cubic segment at the closest parameter
                                    double p0x = previous.mainPoint.position.x;
                                    double p0y = previous.mainPoint.position.y;
                                    double p1x = previous.rightHandle.position.x;
                                    double p1y = previous.rightHandle.position.y;
                                    double p2x = current.leftHandle.position.x;
                                    double p2y = current.leftHandle.position.y;
                                    double p3x = current.mainPoint.position.x;
                                    double p3y = current.mainPoint.position.y;
                                    double q0x = MultiRoleHelper.scaleValue(p1x, p0x, closestT, p0x);
                                    double q0y = MultiRoleHelper.scaleValue(p1y, p0y, closestT, p0y);
                                    double q1x = MultiRoleHelper.scaleValue(p2x, p1x, closestT, p1x);
                                    double q1y = MultiRoleHelper.scaleValue(p2y, p1y, closestT, p1y);
                                    double q2x = MultiRoleHelper.scaleValue(p3x, p2x, closestT, p2x);
                                    double q2y = MultiRoleHelper.scaleValue(p3y, p2y, closestT, p2y);
                                    double r0x = MultiRoleHelper.scaleValue(q1x, q0x, closestT, q0x);
                                    double r0y = MultiRoleHelper.scaleValue(q1y, q0y, closestT, q0y);
                                    double r1x = MultiRoleHelper.scaleValue(q2x, q1x, closestT, q1x);
                                    double r1y = MultiRoleHelper.scaleValue(q2y, q1y, closestT, q1y);
                                    double splitX = MultiRoleHelper.scaleValue(r1x, r0x, closestT, r0x);
                                    double splitY = MultiRoleHelper.scaleValue(r1y, r0y, closestT, r0y);
                                    PointF[] fs = {new PointF((float) p0x, (float) p0y),
                                            new PointF((float) q0x, (float) q0y),
                                            new PointF((float) r0x, (float) r0y),
                                            new PointF((float) splitX, (float) splitY),
                                            new PointF((float) r1x, (float) r1y),
                                            new PointF((float) q2x, (float) q2y),
                                            new PointF((float) p3x, (float) p3y)};
                                    shapeDrawable.insertAnchor(new PathHandles(fs[3].x, fs[3].y, fs[2].x, fs[2].y, fs[4].x, fs[4].y), closestIndex);
                                    // Clearing mirrorOnDrag stops moveSelection from mirroring
                                    // these now unequal handles on the next drag.
                                    previous.mirrorOnDrag = false;
                                    current.mirrorOnDrag = false;
                                    previous.rightHandle.position.set(fs[1].x, fs[1].y);
                                    current.leftHandle.position.set(fs[5].x, fs[5].y);
                                } else if (currentIsBezier) {
                                    PointF[] fs = Designer.splitQuad(previous.mainPoint.position.x, previous.mainPoint.position.y,
                                            current.leftHandle.position.x, current.leftHandle.position.y,
                                            current.mainPoint.position.x, current.mainPoint.position.y, closestT, true);
                                    PathHandles inserted = new PathHandles(fs[2].x, fs[2].y, fs[1].x, fs[1].y, fs[3].x, fs[3].y);
                                    inserted.mirrorOnDrag = false;
                                    shapeDrawable.insertAnchor(inserted, closestIndex);
                                    current.mirrorOnDrag = false;
                                    current.leftHandle.position.set(fs[4].x, fs[4].y);
                                } else if (previous.linked) {
                                    PointF[] fs = Designer.splitQuad(previous.mainPoint.position.x, previous.mainPoint.position.y,
                                            previous.rightHandle.position.x, previous.rightHandle.position.y,
                                            current.mainPoint.position.x, current.mainPoint.position.y, closestT, false);
                                    shapeDrawable.insertAnchor(new PathHandles(fs[3].x, fs[3].y, fs[2].x, fs[2].y, fs[4].x, fs[4].y), closestIndex);
                                    previous.mirrorOnDrag = false;
                                    previous.rightHandle.position.set(fs[1].x, fs[1].y);
                                } else {
                                    // Straight segment: the new anchor sits at the projected foot
                                    // point.
                                    shapeDrawable.insertAnchor(new PathHandles(closestPoint.x, closestPoint.y, 0), closestIndex);
                                }
                            }
                            if (saveStateListener != null) {
                                saveStateListener.onPathChanged();
                            }
                            commitChanges();
                        }
                        invalidate();
                        viewport.mapper.enabled = true;
                        return true;
                    }
                }
                // falls through when no layer is selected
                default:
                    viewport.mapper.enabled = true;
                    return true;
            }

            float s = e.getX();
            float q = e.getY();

            float dataS = viewport.mapper.toDataX(s);
            float dataQ = viewport.mapper.toDataY(q);

            VectorLayer firstHidden = ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
            if (firstHidden != null && firstHidden.getLayerType() == app.shape.LayerType.ShapeLayer) {
                ShapeLayer shapeDrawable = (ShapeLayer) firstHidden;
                // Applies only to open paths. A tap near the starting anchor closes the path and
                // selects that anchor; otherwise a new anchor is appended and selected.
                if (!shapeDrawable.closed) {
                    PathHandles ret = shapeDrawable.findNearestAnchor(dataS, dataQ,
                            true);
                    // Snap to start
                    double dist = ret != null ? ret.mainPoint.distanceTo(dataS, dataQ) :
                            closestDistance;
                    if (viewport.isBelowThreshold(dist)) {
                        shapeDrawable.markClosed();
                        inProgressShapes.shapes.shapeCollection.transformPath(ret, ret.mainPoint, true);
                    } else {
                        PathHandles ret0 = new PathHandles(dataS, dataQ, 0);
                        shapeDrawable.addAnchor(ret0);
                        inProgressShapes.shapes.shapeCollection.transformPath(ret0, ret0.mainPoint, true);
                    }
                    commitChanges();
                    if (saveStateListener != null) {
                        saveStateListener.onPathChanged();
                    }

                    invalidate();
                }
            }

            viewport.mapper.enabled = true;
            return true;
        }

        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (scrollEnabled) {
                // x is negated because world scroll x grows to the right. y keeps its sign because
                // scroll y is measured down from MAXIMUM.
                int velX = (int) -velocityX;
                int velY = (int) velocityY;

                // Reset any old overscroll state
                releaseEdgeEffects();

                computeViewportSize(viewportSize);
                startViewport.set(viewport.area);
                int maxX = viewportSize.x;
                int minX = (int) (maxX * ((startViewport.left) - MINIMUM)
                        / (MAXIMUM - MINIMUM));

                int maxY = viewportSize.y;
                int minY = (int) (maxY * ((MAXIMUM - startViewport.bottom))
                        / (MAXIMUM - MINIMUM));

                scroller.forceFinished(true);
                // The fling covers the world minus one view, with overscroll up to half the view
                // each way. computeScroll turns positions back into the area.
                scroller.fling(minX, minY, velX, velY, 0, maxX - viewport.bounds.width(), 0, maxY - viewport.bounds.height(), viewport.bounds.width() / 2, viewport.bounds.height() / 2);
                viewport.mapper.enabled = true;
                postInvalidateOnAnimation();
            }

            return true;
        }
    };

    /**
     * Replaces the edited document and resets the engine's drawing. In preview mode, previewer's
     * ordinal picks an engine page and, for the preset lists, which slot to show. Composite parts
     * with automation start the animation loop.
     */
    public final void setWatchPart(UndoHistory a, boolean previewMode, int state, MitazoWatchPartDesigner.PreviewView previewer) {
        inProgressShapes = a;
        applyThemeColors();

        Context context = this.context;
        SharedEngineHolder.getEngine(context).resetDrawing(true);
        SharedEngineHolder.getEngine(context).faceContext.displaySettings.isOn();
        if (!previewMode) {
            applyWatchFaceState(MainFragment.PageType.WatchFaceInteractive);
            int watchPart = a.shapes.watchPart.ordinal();
            if (watchPart == 2 || watchPart == 3)
                SharedEngineHolder.getEngine(context).faceContext.interactiveSettings.presets = null;
        }
        else {
            // A fresh object with a unique identity, set as the chosen slot's pendingSelection.
            Object x = new Object() {

            };

            switch (previewer.ordinal()) {
                case 0: {
                    if (state != -1) {
                        ArrayList<ElementSelection> elementSelections = SharedEngineHolder.getEngine(context).faceContext.interactiveSettings.presets.items;
                        // The size check skips a state index past the end of the list. previewData
                        // then takes that slot's indicatorSlot for live-preview time overrides.
                        if (elementSelections != null && elementSelections.size() > state)
                            elementSelections.get(state).pendingSelection = x;

                        if (state < SharedEngineHolder.getEngine(context).faceContext.interactiveSettings.presets.items.size())
                            previewData = ((ElementSelection) SharedEngineHolder.getEngine(context).faceContext.interactiveSettings.presets.items.get(state)).indicatorSlot;
                    }
                    applyWatchFaceState(MainFragment.PageType.WatchFaceInteractive);
                    break;
                }
                case 1: {
                    if (state != -1) {
                        ArrayList<ElementSelection> elementSelections = SharedEngineHolder.getEngine(context).faceContext.ambientSettings.presets.items;
                        if (elementSelections != null && elementSelections.size() > state)
                            elementSelections.get(state).pendingSelection = x;
                        if (state < SharedEngineHolder.getEngine(context).faceContext.ambientSettings.presets.items.size())
                            previewData = ((ElementSelection) SharedEngineHolder.getEngine(context).faceContext.ambientSettings.presets.items.get(state)).indicatorSlot;
                    }
                    applyWatchFaceState(MainFragment.PageType.WatchFaceAmbient);
                    break;
                }
                // Drawer previews set showingDrawer, which onDraw uses to pick the watch-face
                // flag, and clear that widget's background.
                case 2: {
                    showingDrawer = true;
                    SharedEngineHolder.getEngine(context).faceContext.widgetSettings.calendarSettings.background = null;
                    applyWatchFaceState(MainFragment.PageType.Calendar);
                    break;
                }
                case 3: {
                    showingDrawer = true;
                    SharedEngineHolder.getEngine(context).faceContext.widgetSettings.fitnessSettings.background = null;
                    applyWatchFaceState(MainFragment.PageType.Fitness);
                    break;
                }
                case 4: {
                    showingDrawer = true;
                    SharedEngineHolder.getEngine(context).faceContext.widgetSettings.weatherSettings.background = null;
                    applyWatchFaceState(MainFragment.PageType.Weather);
                    break;
                }
                case 5: {
                    showingDrawer = true;
                    SharedEngineHolder.getEngine(context).faceContext.widgetSettings.tapViewSettings.background = null;
                    applyWatchFaceState(MainFragment.PageType.TapDrawer);
                    break;
                }
                default:
                    break;
            }

        }

        if (ElementTypes.isComposite(getWatchPartType()) && automationIsActive) {
            animatingPreview = true;
            updateAnimationLoop();
        }
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    /**
     * Switching to ordinal 1 reapplies every layer's shape with its first selected handle, or
     * null, before redrawing.
     */
    public void setCurrentDrawingTool(DrawingTool drawingTool) {
        this.currentDrawingTool = drawingTool;
        if (inProgressShapes != null && drawingTool.ordinal() == 1) {
            List<VectorLayer> a = inProgressShapes.shapes.shapeCollection.shapes;
            for (VectorLayer d : a) {
                PathHandles a0 = d.getShape();
                AnchorPoint anchorPoint = null;
                for (AnchorPoint a1 : d.allHandles) {
                    if (a1.selected) {
                        anchorPoint = a1;
                        break;
                    }
                }
                d.applyShape(a0, anchorPoint, true);
            }
        }
        invalidate();
    }

    public ZoomableDrawingSurface(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // 2 / √8 = 1/√2, about 0.707.
        viewport.scale = 2 / (float) Math.sqrt(8);
        initialize(context);
        // Attribute indices 7, 6, 3 and 2 index ResourceIds.fontIds and must keep that array's
        // order. Missing attributes keep the fields' zero values. updatePaints runs after this, so
        // the values reach the paints.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, ResourceIds.fontIds, 0, 0);
        try {
            gridThickness = a.getDimension(7, gridThickness);
            gridColor = a.getColor(6, gridColor);
            curveThickness = a.getDimension(3, curveThickness);
            curveColor = a.getColor(2, curveColor);
        } finally {
            a.recycle();
        }
        updatePaints();
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        scroller = new OverScroller(context);

        zoomAnimator = new AnimationState();
        zoomAnimator.active = true;
        zoomAnimator.interpolator = (new DecelerateInterpolator());
        // Zoom length in milliseconds, from the platform's short animation time.
        zoomAnimator.count = context.getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        leftEdgeEffect = new EdgeEffect(context);
        bottomEdgeEffect = new EdgeEffect(context);
        rightEdgeEffect = new EdgeEffect(context);
        topEdgeEffect = new EdgeEffect(context);

        // Skipped in the layout editor, where no preferences or engine are set up.
        if (!isInEditMode()) {
            setWatchFaceType(false);
        }
    }

    /**
     * Keeps and mutates the passed rect itself, so callers should not reuse it afterwards.
     * clampArea fits it to allowed limits.
     */
    public void setCurrentViewport(RectF g) {
        viewport.area = g;
        viewport.clampArea();
        postInvalidateOnAnimation();
    }

    public void setWatchFaceType(boolean ambient) {
        SharedEngineHolder.getEngine(getContext()).applySettings(getContext(), PrefsProvider.INSTANCE.getWidgetOrMainPrefs(getContext(), ambient));
    }

    private void initialize(final Context context) {
        // Caches density for the crosshair offset scaling in onDraw. setLayerType forces a
        // software layer, so this view renders through the software canvas.
        density = context.getResources().getDisplayMetrics().density;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Creates each paint once, then reapplies widths and colours on every call. setGridColor and
     * setGridThickness rely on this to restyle. Grid lines are always 1 px wide, whatever
     * gridThickness holds.
     */
    public final void updatePaints() {
        if (gridPaint == null) {
            gridPaint = new Paint();
        }
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);

        if (curvePaint == null) {
            curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        curvePaint.setStrokeWidth(curveThickness);
        curvePaint.setColor(curveColor);
        curvePaint.setStyle(Paint.Style.STROKE);

        if (handlePaint == null) {
            handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        handlePaint.setStrokeWidth(curveThickness);
        handlePaint.setColor(ThemeColors.resolveColor(this.context, R.attr.colorPrimary));
        handlePaint.setStyle(Paint.Style.STROKE);

        if (secondaryHandlePaint == null) {
            secondaryHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        secondaryHandlePaint.setStrokeWidth(1);
        secondaryHandlePaint.setColor(ThemeColors.resolveColor(this.context, R.attr.colorSecondary));
        secondaryHandlePaint.setStyle(Paint.Style.STROKE);

        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        fillPaint.setStrokeWidth(curveThickness);
        fillPaint.setColor(ThemeColors.resolveColor(this.context, R.attr.colorPrimaryContainer));
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        crosshairPaint.setStrokeWidth(2);
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Translates the provided touch point to the coordinate system of {@link #viewport} and stores
     * the result in outPoint.x/y.
     *
     * @return true if the result is inside the ranges of {@link #viewport}, false if it is outside
     */
    public static boolean mapTouchToViewport(ZoomableDrawingSurface surface, float touchX, float touchY, PointF outPoint) {
        ComplicationPreviewRenderer viewport = surface.viewport;
        if (!viewport.bounds.contains((int) touchX, (int) touchY)) {
            return false;
        }

        // The y axis is flipped: touch y at bounds.bottom maps to area.top. With bounds 500 px
        // high and area top -1, height 2, y = 125 gives (125 − 500) × 2 / −500 − 1 = 0.5.
        float viewportX = (touchX - viewport.bounds.left)
                * viewport.area.width() / viewport.bounds.width() + viewport.area.left;
        float viewportY = (touchY - viewport.bounds.bottom)
                * viewport.area.height() / -viewport.bounds.height() + viewport.area.top;

        outPoint.set(viewportX, viewportY);

        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector always sees the event. The gesture detector is skipped while a pinch
        // runs, so a pinch does not also pan or drag.
        boolean retVal = scaleDetector.onTouchEvent(event);

        if (!scaleDetector.isInProgress())
            retVal = gestureDetector.onTouchEvent(event) || retVal;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hitResult != null && getGridStyle().snapToGrid) {
                HitResult e = hitResult;
                PathHandles g = e.handles;
                AnchorPoint q = e.point;
                // On release with snapping on, ROTATE adds the angular snap offset to the current
                // rotation, except for the rotate-centre handle.
                if (getCurrentDrawingTool() == DrawingTool.ROTATE && q.type != AnchorPoint.HandleType.ROTATE_CENTER) {
                    SelectionBox s = selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
                    if (s != null) {
                        float a = s.rotationDeg;
                        a += getSnapAngle();
                        rotateSelection(a);
                    }
                }
                else {
                    float increment = getStepX();
                    float incrementY = getStepY();

                    // Rounds the point to the grid, x from MINIMUM and y from getTargetY. With x
                    // 0.31 and step 0.25, round(21.24) = 21 gives 0.25. The delta 0.06 is negated
                    // in moveSelection, landing the point on 0.25.
                    float x = Math.round((q.position.x - MINIMUM) / increment) * increment + MINIMUM;
                    float y = Math.round((q.position.y - getTargetY()) / incrementY) * incrementY + getTargetY();
                    float cacheX = (!snapX ? q.position.x : x);
                    float cacheY = (!snapY ? q.position.y : y);

                    if (snapX || snapY)
                        moveSelection(q, g, snapX ? (q.position.x - cacheX) : 0, snapY ? (q.position.y - cacheY) : 0, cacheX, cacheY, !snapX, !snapY, true);
                }

            }

            // Ends the drag: the hit is dropped and both snap indices get the sentinel, so the
            // next drag starts clean.
            hitResult = null;
            snapIndexX = NO_SNAPPING_ACTIVE;
            snapIndexY = NO_SNAPPING_ACTIVE;
            snapY = snapX = false;
            invalidate();
            // One commit per gesture, and none while the selected layer is rotated.
            if (pendingSave) {
                SelectionBox a = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                if (a != null && !a.rotated) {
                    commitChanges();
                }
                pendingSave = false;
            }
        }

        return retVal || super.onTouchEvent(event);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();

        boolean needsInvalidate = false;

        // A fling is active. Its pixel position maps back to the area, e.g. a world of 2500 px
        // with currX 500 gives 500 × 10 / 2500 − 5 = −3.
        if (scroller.computeScrollOffset()) {
            computeViewportSize(viewportSize);

            // The scroller isn't finished, meaning a fling or programmatic pan operation is
            // currently active.

            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();

            boolean canScrollHorizontal = viewport.area.left > MINIMUM
                    || viewport.area.right < MAXIMUM;
            boolean canScrollVertical = viewport.area.top > MINIMUM
                    || viewport.area.bottom < MAXIMUM;

            // Each edge absorbs the fling's velocity at most once, guarded by its pulled flag and
            // by whether its glow is already running.
            if (canScrollHorizontal
                    && currX < 0
                    && leftEdgeEffect.isFinished()
                    && !leftPulled) {
                leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                leftPulled = true;
                needsInvalidate = true;
            } else if (canScrollHorizontal
                    && currX > (viewportSize.x - viewport.bounds.width())
                    && rightEdgeEffect.isFinished() && !rightPulled) {
                rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                rightPulled = true;
                needsInvalidate = true;
            }

            if (canScrollVertical
                    && currY < 0
                    && topEdgeEffect.isFinished() && !topPulled) {
                topEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                topPulled = true;
                needsInvalidate = true;
            } else if (canScrollVertical
                    && currY > (viewportSize.y - viewport.bounds.height())
                    && bottomEdgeEffect.isFinished() && !bottomPulled) {
                bottomEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                bottomPulled = true;
                needsInvalidate = true;
            }

            // panViewport posts the next frame itself, which keeps computeScroll running until the
            // fling ends.
            panViewport(currX * (MAXIMUM - MINIMUM) / viewportSize.x + MINIMUM,
                    MAXIMUM - (MAXIMUM - MINIMUM) * currY / viewportSize.y);
        }

        if (!zoomAnimator.active) {
            // We're still in our zoom animation.
            long elapsedTime = SystemClock.elapsedRealtime() - zoomAnimator.startTime;
            if (elapsedTime >= zoomAnimator.count) {
                zoomAnimator.active = true;
                zoomAnimator.progress = zoomAnimator.duration;
            } else {
                // Interpolate.
                zoomAnimator.progress = zoomAnimator.interpolator.getInterpolation(elapsedTime * 1.0F / zoomAnimator.count)
                        * zoomAnimator.duration;

                // progress grows to at most 0.25, so each side shrinks by up to a quarter.
                // zoomFocus keeps its fraction across the width and height.
                float widthScale = 1 - zoomAnimator.progress;
                float heightScale = 1 - zoomAnimator.progress;

                float zoomWidth = startViewport.width() * widthScale;
                float zoomHeight = startViewport.height() * heightScale;

                float focalPointX =
                        (zoomFocus.x - startViewport.left) / startViewport.width();
                float focalPointY =
                        (zoomFocus.y - startViewport.top) / startViewport.height();

                viewport.area.set(
                        zoomFocus.x - zoomWidth * focalPointX,
                        zoomFocus.y - zoomHeight * focalPointY,
                        MultiRoleHelper.interpolate(1.0F, focalPointX, zoomWidth, zoomFocus.x),
                        MultiRoleHelper.interpolate(1.0F, focalPointY, zoomHeight, zoomFocus.y));

                viewport.clampArea();
                needsInvalidate = true;
            }
        }

        // Frames are posted here only for edge absorbs and zoom steps.
        if (needsInvalidate) {
            viewport.mapper.enabled = true;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Minimum content size from a dimension resource, or 100 px in the layout editor, plus
        // padding. resolveSize then honours the parent's measure spec.
        int minSize;
        if (isInEditMode()) {
            minSize = 100;
        } else {
            minSize = getResources().getDimensionPixelSize(R.dimen.min_surface_size);
        }
        int width = Math.max(getSuggestedMinimumWidth(),
                View.resolveSize(getPaddingLeft() + minSize + getPaddingRight(), widthMeasureSpec));
        int height = Math.max(getSuggestedMinimumHeight(),
                View.resolveSize(getPaddingTop() + minSize + getPaddingBottom(), heightMeasureSpec));
        setMeasuredDimension(width, height);
        viewport.mapper.enabled = true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is the content rectangle inside the padding, which all pixel-to-data mapping
        // uses.
        viewport.bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        viewport.mapper.enabled = true;
    }

    public final void releaseEdgeEffects()
    {
        // Clearing the flags lets the next gesture or fling pull and absorb each edge again.
        topPulled = rightPulled = bottomPulled = leftPulled = false;
        leftEdgeEffect.onRelease();
        bottomEdgeEffect.onRelease();
        rightEdgeEffect.onRelease();
        topEdgeEffect.onRelease();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        ElementType2 watchPartType1 = ElementType2.WatchHand;
        Context context = this.context;

        // Live preview clips to the [-1, 1] face square in pixels and lets the engine draw the
        // watch face. Otherwise the crosshair guides are drawn.
        if (livePreview) {
            if (livePreview && !isInEditMode()) {

                int minX = (int) viewport.mapper.toViewX(-1);
                int minY = (int) viewport.mapper.toViewY(-1);
                int maxX = (int) viewport.mapper.toViewX(1);
                int maxY = (int) viewport.mapper.toViewY(1);

                clipRect.set(minX, minY, maxX, maxY);

                canvas.clipRect(clipRect);

                SharedEngineHolder.getEngine(context).resetDrawing(false);
                if (isPlaying)
                    currentTime = ZonedDateTime.now();
                else {
                    // When not playing, the time is fixed at 9:30:15 today. For a WatchHand part,
                    // previewData's variant zeroes the second (ordinal 0), the minute (1) or the
                    // hour (2 and 3).
                    currentTime = ZonedDateTime.now();

                    int hour = 9;
                    int minute = 30;
                    int second = 15;

                    if (getWatchPartType() == watchPartType1 && previewData != null) {
                        int variant = previewData.getVariant().ordinal();
                        if (variant == 0) {
                            second = 0;
                        } else if (variant == 1) {
                            minute = 0;
                        } else if (variant == 2 || variant == 3) {
                            hour = 0;
                        }
                    }
                    currentTime = ZonedDateTime.of(
                            currentTime.getYear(), currentTime.getMonthValue(), currentTime.getDayOfMonth(),
                            hour, minute, second, currentTime.getNano(), currentTime.getZone());
                }

                SharedEngineHolder.getEngine(context).faceContext.displaySettings.faceReady = true;
                WatchFaceDrawer drawerEngine = SharedEngineHolder.getEngine(context);
                ZonedDateTime finalCurrTime = currentTime;
                boolean x2 = !showingDrawer || getWatchPartType() == ElementType2.LiveText;
                boolean x3 = isPlaying;
                drawerEngine.drawWatchFace(canvas, this.clipRect, finalCurrTime, x2, x3, false);

            }
        }
        else if (showCrosshair) {
            // When there is no engine, or its display setting reports on, offset stays 2. The
            // outline then spans data y ±1, covering the whole face square, and the unit circle is
            // drawn too. Otherwise the offsets scale with density.
            boolean isCustomDrawingOff = SharedEngineHolder.getEngine(context) == null
                    || SharedEngineHolder.getEngine(context).faceContext.displaySettings.isOn();
            float offset = 2;
            float alpha = isCustomDrawingOff ? 1 : density;
            offset *= alpha;
            float offsetY = offset / 2;
            // Guide grey comes from the grid colour's average brightness: opaque for lines, alpha
            // 200 for labels.
            int o2 = (int) CanvasUtils.averageBrightness(gridColor);
            Paint guidePaintGrid = crosshairPaint;
            guidePaintGrid.setColor(Color.argb(255, o2, o2, o2));
            Paint guideTextPaintGrid = labelPaint;
            guideTextPaintGrid.setColor(Color.argb(200, o2, o2, o2));

            canvas.drawRect(viewport.mapper.toViewX(-1),
                    viewport.mapper.toViewY(0 - offsetY),
                    viewport.mapper.toViewX(1),
                    viewport.mapper.toViewY(offsetY + 0),
                    guidePaintGrid);

            if (isCustomDrawingOff) {
                canvas.drawCircle(viewport.mapper.toViewX(0),
                        viewport.mapper.toViewY(0),
                        viewport.mapper.scaleToPixels(1),
                        guidePaintGrid);
            }

            canvas.drawLine(viewport.mapper.toViewX(0), viewport.mapper.toViewY(-0.1f), viewport.mapper.toViewX(0), viewport.mapper.toViewY(0.1f), guidePaintGrid);
            canvas.drawLine(viewport.mapper.toViewX(-0.1f), viewport.mapper.toViewY(0), viewport.mapper.toViewX(0.1f), viewport.mapper.toViewY(0), guidePaintGrid);

        }

        int rotate = 0;
        // A playing WatchHand part is drawn rotated about the data origin by the seconds angle.
        // The save is restored once the document is drawn.
        if (isPlaying && getWatchPartType() == watchPartType1) {
            canvas.save();
            float a = getCurrentAngle();

            canvas.rotate(a, viewport.mapper.toViewX(0), viewport.mapper.toViewY(0));
            rotate = 1;
        }

        if (livePreview)
            viewport.mapper.enabled = true;

        Context viewContext = getContext();
        ZonedDateTime time = ZonedDateTime.now();
        WatchFaceDocument watchFaceDocument = inProgressShapes.shapes;
        boolean preview = livePreview;
        boolean playing = isPlaying;
        boolean automation = automationIsActive;
        boolean ambient = getWatchPartType() != null && ElementTypes.isDynamic(getWatchPartType());
        ComplicationData data = ComplicationProvider.getOrCreateData(getContext(), getInProgressShapeCollection().shapes.complicationType, getCurrentDataProviderOption());
        if (watchFaceDocument != null) {
            EventBus.refresh(new DataItem.ComplicationRequest(viewContext, time));
            // In live preview the engine has already drawn the face, so the collection is only
            // updated. Otherwise it draws itself through the mapper.
            if (!preview) {
                watchFaceDocument.shapeCollection.drawTo(viewContext, canvas, viewport.mapper, 1.0F, 1.0F, false, 255, ambient, true, data, automation, true, false);
            } else {
                watchFaceDocument.shapeCollection.update(viewContext, viewport.mapper, 1.0F, 1.0F, ambient, data, automation);
            }
            if (!playing) {
                float minY = watchFaceDocument.shapeCollection.getMinY();
                if (!selectMultipleShapes) {
                    VectorLayer layer = ShapeDocument.findFirstHidden(watchFaceDocument.shapeCollection.shapes);
                    if (layer != null) {
                        int save;
                        // With automation, the selected layer is prepared and drawn in its
                        // animated state inside a saved canvas, except a StaticLayer. Then its
                        // handles are drawn, and restoreToCount undoes any canvas change from that
                        // drawing.
                        if (automation) {
                            save = canvas.save();
                            if (!(layer instanceof StaticLayer)) {
                                layer.prepare(viewContext, viewport.mapper, data, watchFaceDocument.shapeCollection.globalData);
                                layer.draw(canvas, viewport.mapper);
                            }
                        } else {
                            save = -1;
                        }
                        layer.drawShape(viewContext, canvas, viewport.mapper, minY, curvePaint, fillPaint, currentDrawingTool, selectMultiple, !automation || !layer.hasAnimation(true));
                        if (save != -1) {
                            canvas.restoreToCount(save);
                        }
                    }
                } else {
                    ShapeDocument collection = watchFaceDocument.shapeCollection;
                    ViewMapper mapper = viewport.mapper;
                    boolean showHandles = !(automation && ShapeDocument.hasActive(collection.shapes));
                    // A rotated multi-selection is outlined by its four corner points mapped to
                    // pixels. Otherwise cropRect is drawn without the mapper, so it is held in
                    // view pixels.
                    if (collection.rotated) {
                        AnchorPoint first = collection.scalePointLt;
                        AnchorPoint second = collection.scalePointRt;
                        AnchorPoint third = collection.scalePointRb;
                        AnchorPoint fourth = collection.scalePointLb;
                        canvas.drawLine(mapper.toViewX(first.position.x), mapper.toViewY(first.position.y), mapper.toViewX(second.position.x), mapper.toViewY(second.position.y), curvePaint);
                        canvas.drawLine(mapper.toViewX(second.position.x), mapper.toViewY(second.position.y), mapper.toViewX(third.position.x), mapper.toViewY(third.position.y), curvePaint);
                        canvas.drawLine(mapper.toViewX(third.position.x), mapper.toViewY(third.position.y), mapper.toViewX(fourth.position.x), mapper.toViewY(fourth.position.y), curvePaint);
                        canvas.drawLine(mapper.toViewX(fourth.position.x), mapper.toViewY(fourth.position.y), mapper.toViewX(first.position.x), mapper.toViewY(first.position.y), curvePaint);
                    } else {
                        canvas.drawRect(collection.cropRect, curvePaint);
                    }
                    if (showHandles) {
                        AnchorPoint[] points = collection.getHandles(currentDrawingTool);
                        for (AnchorPoint point : points) {
                            PathHandles.drawHandle(canvas, mapper, point, curvePaint, fillPaint);
                        }
                    }
                }
            }
            // Cleared only after a draw that had a document. Any later area or bounds change sets
            // it again.
            viewport.mapper.enabled = false;
        }

        if (rotate == 1) {
            canvas.restore();
            fillPaint.setTextSize(30);
        }

        if (!isPlaying || ElementTypes.isComposite(getWatchPartType()))
        {
                AnchorPoint s = getCurrentSelectedSelectablePoint();

                boolean transformRotate = getCurrentDrawingTool() == DrawingTool.ROTATE
                        && s != null
                        && s.type != AnchorPoint.HandleType.ROTATE_CENTER;

                // While rotating a non-centre handle, the grid is radial. Lines are spaced 2π /
                // gridLinesRadial apart, e.g. 30° for 12 lines, and run from the rotate centre for
                // the view's diagonal so they reach every edge.
                if (transformRotate) {
                    boolean angularGrid = getGridStyle().visible;

                    boolean snap = getGridStyle().snapToGrid;

                    float angle = (float) ((2 * Math.PI) / getGridStyle().gridLinesRadial);

                    if (angularGrid || snap) {
                        SelectionBox l = selectMultipleShapes ? inProgressShapes.shapes.shapeCollection
                                : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);

                        if (l != null) {
                            float myCenterX = viewport.mapper.toViewX(l.getHandle(AnchorPoint.HandleType.ROTATE_CENTER).position.x);
                            float myCenterY = viewport.mapper.toViewY(l.getHandle(AnchorPoint.HandleType.ROTATE_CENTER).position.y);
                            float x = viewport.mapper.toViewX(s.position.x);

                            // Angle of the handle around the centre, shifted by π/2 and normalised
                            // into [0, 2π). getSnapAngle measures the same way, so guide and snap
                            // agree.
                            float r = (float) (Math.atan2((myCenterY - viewport.mapper.toViewY(s.position.y)), (myCenterX - x)) + Math.PI / 2);

                            while (r < 0) {
                                r += (2 * Math.PI);
                            }
                            Rect a = viewport.bounds;
                            float hypot = (float) Math.sqrt(Math.pow(a.height(), 2)
                                    + Math.pow(a.width(), 2));

                            if (angularGrid) {
                                for (float q = 0; q < 2 * Math.PI; q += angle) {
                                    canvas.drawLine(myCenterX, myCenterY, DensityUtils.polarX(myCenterX, q, hypot), DensityUtils.polarY(myCenterY, q, hypot), gridPaint);
                                }
                            }

                            // During a drag of a rotated selection, the snap line at the nearest
                            // multiple and its opposite ray are highlighted.
                            if (snap && l.rotated && hitResult != null) {
                                double c = Math.round(r / angle) * angle;
                                canvas.drawLine(myCenterX, myCenterY, DensityUtils.polarX(myCenterX, c, hypot), DensityUtils.polarY(myCenterY, c, hypot), handlePaint);
                                double d = c + Math.PI;
                                canvas.drawLine(myCenterX, myCenterY, DensityUtils.polarX(myCenterX, d, hypot), DensityUtils.polarY(myCenterY, d, hypot), handlePaint);
                            }
                        }
                    }
                }
                else {

                    boolean g = getGridStyle().visible;
                    boolean snap1 = getGridStyle().snapToGrid;

                    float incrementX = getStepX();
                    float incrementY = getStepY();

                    float incrementViewside = viewport.mapper.scaleToPixels(incrementX);
                    float incrementViewsideY = viewport.mapper.scaleToPixels(incrementY);

                    Rect a = viewport.bounds;

                    if (g) {
                        float bottom = a.bottom;
                        float right = a.right;

                        // Start the grid on the first line left of the visible area
                        int xIncrXindex = Math.round((viewport.mapper.toDataX(0) - MINIMUM) / incrementX);
                        for (float j = viewport.mapper.toViewX(xIncrXindex * incrementX + MINIMUM); j < right; j += incrementViewside) {
                            if (j > 0)
                                canvas.drawLine(j, 0, j, bottom, gridPaint);
                        }

                        int incrXCacheV = Math.round((viewport.mapper.toDataY(0) - getTargetY()) / incrementY);
                        for (float j = viewport.mapper.toViewY(incrXCacheV * incrementY + getTargetY()); j < bottom; j += incrementViewsideY) {
                            if (j > 0)
                                canvas.drawLine(0, j, right, j, gridPaint);
                        }
                    }

                    // During a drag with snapping on, guides are drawn at the snapped indices.
                    // With snapping off, handle types of ordinal 0 or 1 get a crosshair through
                    // the point.
                    if (hitResult != null) {
                        if (snap1) {
                            float h;
                            if (snapX) {
                                h = viewport.mapper.toViewX(snapIndexX * incrementX + MINIMUM);
                                canvas.drawLine(h, 0, h, a.bottom, handlePaint);
                            }

                            if (snapY) {
                                h = viewport.mapper.toViewY(snapIndexY * incrementY + getTargetY());
                                canvas.drawLine(0, h, a.right, h, handlePaint);
                            }
                        } else {
                            int b = hitResult.point.type.ordinal();
                            if (b == 0 || b == 1) {
                                float x2 = viewport.mapper.toViewX(hitResult.point.position.x);
                                canvas.drawLine(x2, 0, x2, a.bottom, handlePaint);
                                float ptY = viewport.mapper.toViewY(hitResult.point.position.y);
                                canvas.drawLine(0, ptY, a.right, ptY, handlePaint);
                            }
                        }
                    }
                }
        }

        boolean invalidate = false;

        int savedCount;

        // Each glow is translated and rotated so its own top edge lies along its side of bounds. A
        // true draw result means the glow is still animating, so another frame is posted.
        if (!bottomEdgeEffect.isFinished()) {
            savedCount = canvas.save();
            Rect b = this.viewport.bounds;
            canvas.translate(b.left, b.top);
            bottomEdgeEffect.setSize(viewport.bounds.width(), viewport.bounds.height());
            if (bottomEdgeEffect.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(savedCount);
        }

        if (!topEdgeEffect.isFinished()) {
            savedCount = canvas.save();
            Rect b = this.viewport.bounds;
            canvas.translate(2 * b.left - b.right, b.bottom);
            Rect b2 = this.viewport.bounds;
            canvas.rotate(180, b2.width(), 0);
            topEdgeEffect.setSize(viewport.bounds.width(), viewport.bounds.height());
            if (topEdgeEffect.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(savedCount);
        }

        if (!leftEdgeEffect.isFinished()) {
            savedCount = canvas.save();
            Rect b = this.viewport.bounds;
            canvas.translate(b.left, b.bottom);
            canvas.rotate(-90, 0, 0);
            leftEdgeEffect.setSize(viewport.bounds.height(), viewport.bounds.width());
            if (leftEdgeEffect.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(savedCount);
        }

        if (!rightEdgeEffect.isFinished()) {
            savedCount = canvas.save();
            Rect b = this.viewport.bounds;
            canvas.translate(b.right, b.top);
            canvas.rotate(90, 0, 0);
            rightEdgeEffect.setSize(viewport.bounds.height(), viewport.bounds.width());
            if (rightEdgeEffect.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(savedCount);
        }

        if (invalidate) {
            postInvalidateOnAnimation();
        }

        // drawingListener must be a CallbackDispatcher2 whose target is an EasingEditorSheet, or
        // the cast throws. The curve is drawn as 100 segments over x from 0 to 1, e.g. the first
        // from 0 to 0.01, clamped to the [-1, 1] face.
        if (drawingListener != null) {
            // Draw the easing curve of the attached editor
            ViewMapper mapper = viewport.mapper;
            EasingEditorSheet h = (EasingEditorSheet) ((CallbackDispatcher2) drawingListener).target;
            Paint drawPaint = h.paint;
            drawPaint.setColor(ThemeColors.resolveColor(h.getThemedContext(), R.attr.colorPrimary));
            drawPaint.setStrokeWidth(3);

            int pointCount = 100;
            float giantSteps = 1f / pointCount;
            for (int p = 1; p <= pointCount; p++) {
                float x2 = giantSteps * p;
                float x1 = giantSteps * (p - 1);
                EasingCurve dc = h.easing;
                float y2 = dc.evaluate(x2);
                float y1 = dc.evaluate(x1);

                x2 = DensityUtils.clamp(x2, -1, 1);
                y2 = DensityUtils.clamp(y2, -1, 1);

                x1 = DensityUtils.clamp(x1, -1, 1);
                y1 = DensityUtils.clamp(y1, -1, 1);
                canvas.drawLine(mapper.toViewX(x2), mapper.toViewY(y2), mapper.toViewX(x1), mapper.toViewY(y1), drawPaint);
            }
        }
    }

    private float getTargetY() {
        // Origin of the row grid: −5 in data units, matching getStepY.
        return useDensityScale ? -5 * density : -5;
    }

    public void setGridColor(int backgroundColor) {
        this.gridColor = backgroundColor;
        updatePaints();
        postInvalidateOnAnimation();
    }

    public void setGridThickness(float thickness) {
        this.gridThickness = thickness;
        updatePaints();
        postInvalidateOnAnimation();
    }

    /**
     * Radians from the selected handle's angle to the nearest radial grid line. With 8 lines the
     * step is π/4 ≈ 0.785, so an angle of 1.0 rounds to 1 step and returns −0.215. Returns 0 with
     * no target or no selected point.
     */
    private float getSnapAngle() {
        float a = 0;
        SelectionBox b = selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes);
        if (b != null) {
            float angle = (float) ((2 * Math.PI) / getGridStyle().gridLinesRadial);
            float centerX = viewport.mapper.toViewX(b.getHandle(AnchorPoint.HandleType.ROTATE_CENTER).position.x);

            float centerY = viewport.mapper.toViewY(b.getHandle(AnchorPoint.HandleType.ROTATE_CENTER).position.y);

            AnchorPoint selectedPoint = getCurrentSelectedSelectablePoint();
            if (selectedPoint != null) {
                float x = viewport.mapper.toViewX(selectedPoint.position.x);

                float r = (float) (Math.atan2((centerY - viewport.mapper.toViewY(selectedPoint.position.y)), (centerX - x)) + Math.PI / 2);

                while (r < 0) {
                    r += (2 * Math.PI);
                }
                int incr = Math.round(r / angle);

                float m = (incr * angle);
                return (m - r);
            }
        }

        return a;
    }

    public ViewTransform getCoordinateMapper() {
        return viewport.mapper;
    }

    public List<VectorLayer> getLayers() {
        return inProgressShapes.shapes.shapeCollection.shapes;
    }

    /**
     * synchronized, so a UI-thread call and the background runnable never run this at the same
     * time. With schedule, it only queues saveRunnable, which calls back with false. Without it, a
     * saveListener takes over; otherwise the part is exported when its type is set.
     */
    public final synchronized void saveDesign(boolean schedule) {
        if (!saveEnabled)
            return;

        saveRequested = true;

        if (schedule) {
            AsyncTask.execute(saveRunnable);
        }

        else {
            if (saveListener != null) {
                saveListener.saveDesignState();
                return;
            }

            ElementType2 e = inProgressShapes.shapes.watchPart;

            if (e == null)
                return;

            WatchPartLibrary library = WatchPartLibrary.getInstance(context, e, false, null);
            UndoHistory shapes = inProgressShapes;

            WatchPartExporter.exportPart(context, library, shapes, shapes.shapes.shapeCollection.collectionName, new PresetManager.NameCallback() {
                @Override
                public void onName(String newName) {
                    // Exporting may pick a new name, and the preset is renamed to match.
                    PresetHelper.renamePreset(inProgressShapes.shapes.watchPart, context, newName, false);
                }
            });
        }
    }

    /**
     * Records the undo state before the save is queued, then lets the listener refresh its views.
     */
    public final void commitChanges() {
        inProgressShapes.recordState();
        saveDesign(true);

        if (saveStateListener != null)
            saveStateListener.refreshView();
    }

    /** After an edit made outside the surface (a layer renamed, a name or style changed). */
    public final void refresh() {
        commitChanges();
    }

    /**
     * Same as commitChanges.
     */
    public final void refreshShapes() {
        commitChanges();
    }

    /** Redraws without recording a change (a layer row collapsed or expanded). */
    public final void redraw() {
        invalidate();
    }

    /** Saves the part again, so its exported preview shows the current data provider option. */
    public final void exportImage() {
        saveDesign(true);
    }

    /**
     * f and f1 are not read. In multi-shape mode the scale on each axis is (handle − anchor) /
     * (corner − anchor), with 1 for a zero span, NaN or infinity. Uniform scaling copies the free
     * axis's scale onto the fixed one, then averages: scales 1.5 and 1.2 become 1.35.
     */
    public final void scaleSelection(float f, float f1, float x1, float y1, float x2, float y2, float handleX, float handleY, boolean center, boolean uniform, boolean vertical, boolean horizontal) {
        if (selectMultipleShapes) {
            if (center) {
                x1 = getShapeCollection().rotatePoint.position.x;
                y1 = getShapeCollection().rotatePoint.position.y;
            }

            ShapeDocument shapeCollection = getShapeCollection();
            float spanX = x2 - x1;
            float scaleY = 1.0F;
            float scaleX;
            if (spanX == 0.0F) {
                scaleX = 1.0F;
            } else {
                scaleX = (handleX - x1) / spanX;
            }
            float spanY = y2 - y1;
            float newScaleY;
            if (spanY == 0.0F) {
                newScaleY = 1.0F;
            } else {
                newScaleY = (handleY - y1) / spanY;
            }
            if (Float.isNaN(scaleX) || Float.isInfinite(scaleX)) {
                scaleX = 1.0F;
            }
            if (!Float.isNaN(newScaleY) && !Float.isInfinite(newScaleY)) {
                scaleY = newScaleY;
            }
            if (!vertical && uniform) {
                scaleX = scaleY;
            }
            if (!horizontal && uniform) {
                scaleY = scaleX;
            }
            if (uniform) {
                scaleX = (scaleX + scaleY) / 2.0F;
                scaleY = scaleX;
            }
            shapeCollection.scaleIfVisible(shapeCollection.shapes, scaleX, scaleY, x1, y1);
            return;
        }

        // A single layer gets the raw corner, handle and flags, and computes its own transform.
        VectorLayer firstHidden = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
        if (center) {
            x1 = getShapeCollection().rotatePoint.position.x;
            y1 = getShapeCollection().rotatePoint.position.y;
        }
        firstHidden.setLayerTransform(x1, y1, x2, y2, handleX, handleY, uniform, vertical, horizontal);
    }

    /**
     * In multi-shape mode any pending rotation is applied and reset first. The data-space inner
     * rectangle is captured only when the first rotation begins. Either way the listener hears
     * onRotationChanged.
     */
    public final void rotateSelection(float angle) {
        if (selectMultipleShapes) {
            ShapeDocument sd = getShapeCollection();
            if (sd.rotated) {
                sd.applyPendingOffset(sd.shapes);
                sd.rotationDeg = 0.0F;
            }

            ShapeDocument collection = getShapeCollection();
            ViewMapper mapper = viewport.mapper;
            RectF bounds = collection.cropRect;
            collection.computeBounds(bounds);
            if (!collection.rotated) {
                RectF viewBounds = collection.innerRect;
                viewBounds.set(bounds);
                if (mapper != null) {
                    viewBounds.set(mapper.toDataX(viewBounds.left), mapper.toDataY(viewBounds.top), mapper.toDataX(viewBounds.right), mapper.toDataY(viewBounds.bottom));
                }
            }
            collection.transformPoints(collection.shapes, mapper, angle);
            boolean wasCached = collection.rotated;
            collection.rotated = true;
            if (!wasCached) {
                if (saveStateListener != null)
                    saveStateListener.applyShape(ShapeDocument.findFirstHidden(getShapeCollection().shapes));
            }
        }
        else {
            // A single layer first undoes its previous rotation, then turns by angle about its own
            // rotate point. The listener is told only when beginRotation returns true.
            ShapeDocument.findFirstHidden(getShapeCollection().shapes).undoRotation();
            VectorLayer firstHidden = ShapeDocument.findFirstHidden(getShapeCollection().shapes);

            PointF origin = firstHidden.rotatePoint.position;
            if (firstHidden.beginRotation(viewport.mapper, angle, origin.x, origin.y)) {
                if (saveStateListener != null)
                    saveStateListener.applyShape(ShapeDocument.findFirstHidden(getShapeCollection().shapes));
            }
        }

        if (saveStateListener != null)
            saveStateListener.onRotationChanged();
    }

    /**
     * x2 and y2 are data deltas in GestureDetector's sign and are negated before use; x3 and y3
     * are the finger's data position. increment and incrementY reach scaleSelection as
     * not-vertical and not-horizontal. commit recomputes bounds and notifies the listener.
     */
    public final void moveSelection(AnchorPoint p, PathHandles g, float x2, float y2, float x3, float y3, boolean increment, boolean incrementY, boolean commit) {
        boolean x = transformEnabled;
        boolean y = transformFromCenter;
        int tool = getCurrentDrawingTool().ordinal();
        // Ordinals 1 and 4 run the main switch. Ordinal 5 moves by the box handles and 6 rotates
        // toward the finger. Any other tool only reaches the shared tail.
        if (tool != 1 && tool != 4) {
            if (tool != 5) {
                if (tool == 6) {
                    switch (p.type.ordinal()) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10: {
                            float px = p.position.x;
                            float py = p.position.y;
                            if (selectMultipleShapes) {
                                ShapeDocument s = getShapeCollection();
                                ViewMapper mapper = viewport.mapper;
                                RectF bounds = s.cropRect;
                                s.computeBounds(bounds);
                                s.transformPointsScaled(s.shapes, mapper, px, py, x3, y3);
                                if (!s.rotated) {
                                    RectF viewBounds = s.innerRect;
                                    viewBounds.set(bounds);
                                    if (mapper != null) {
                                        viewBounds.set(mapper.toDataX(viewBounds.left), mapper.toDataY(viewBounds.top), mapper.toDataX(viewBounds.right), mapper.toDataY(viewBounds.bottom));
                                    }
                                }
                                boolean wasCached = s.rotated;
                                s.rotated = true;
                                if (!wasCached) {
                                    if (saveStateListener != null) {
                                        saveStateListener.applyShape(ShapeDocument.findFirstHidden(getShapeCollection().shapes));
                                    }
                                }
                                break;
                            }
                            VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                            PointF origin = s.rotatePoint.position;
                            if (s.rotateToward(viewport.mapper, px, py, x3, y3, origin.x, origin.y)) {
                                if (saveStateListener != null) {
                                    saveStateListener.applyShape(ShapeDocument.findFirstHidden(getShapeCollection().shapes));
                                }
                            }
                            break;
                        }
                        case 11: {
                            if (selectMultipleShapes) {
                                getShapeCollection().setLocked(true);
                                p.moveBy(-x2, -y2);
                                break;
                            }
                            VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                            // The first move of a drag sets transformDirty once, marking the
                            // layer's rotate centre as moved.
                            boolean q = !s.dragging;
                            s.dragging = true;
                            if (q)
                                s.transformDirty = true;

                            p.moveBy(-x2, -y2);
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else {
                switch (p.type.ordinal()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10: {
                        if (selectMultipleShapes) {
                            ShapeDocument s = getShapeCollection();
                            ShapeDocument.transformSelected(s.shapes, -x2, -y2, p.position.x, p.position.y, x3, y3);
                            break;
                        }
                        VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                        s.updateShape(-x2, -y2, p.position.x, p.position.y, x3, y3);
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            switch (p.type.ordinal()) {
                case 0:
                case 1:
                    if (g != null) {
                        VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                        if (s.getLayerType() == app.shape.LayerType.ShapeLayer) {
                            ShapeLayer s0 = (ShapeLayer) s;

                            // A drag on one of several selected anchors moves them all together.
                            if (s0.hasMultipleSelected()) {
                                s0.moveSelected(-x2, -y2, true);
                                break;
                            }

                            float qq = -x2;
                            float aa = -y2;

                            AnchorPoint main = g.mainPoint;
                            // A main point carries both handles with it, unless the group or the
                            // shape is pinned.
                            if (p == main && !g.pinned && !s0.pinned) {
                                main.moveBy(qq, aa);
                                g.rightHandle.moveBy(qq, aa);
                                g.leftHandle.moveBy(qq, aa);
                            }
                            AnchorPoint in = g.leftHandle;
                            // A handle moves alone within its resolver's constraint. With
                            // mirrorOnDrag, the opposite handle is mirrored to match.
                            if (p == in && !in.locked) {
                                in.moveBy(qq, aa);
                                if (in.resolver != null) in.resolver.constrain(in.position);
                                if (g.mirrorOnDrag)
                                    g.mirrorPoint(g.rightHandle, g.leftHandle);
                            }
                            AnchorPoint out = g.rightHandle;
                            if (p == out && !out.locked) {
                                out.moveBy(qq, aa);
                                if (out.resolver != null) out.resolver.constrain(out.position);
                                if (g.mirrorOnDrag)
                                    g.mirrorPoint(g.leftHandle, g.rightHandle);
                            }
                        }
                    }
                    break;
                case 2: {
                    if (selectMultipleShapes) {
                        ShapeDocument s = getShapeCollection();
                        ShapeDocument.transformSelected(s.shapes, -x2, -y2, p.position.x, p.position.y, x3, y3);
                        break;
                    }
                    VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                    s.updateShape(-x2, -y2, p.position.x, p.position.y, x3, y3);
                    break;
                }
                case 3: {
                    // Corner handles scale about the opposite corner: type ordinal 3 about RB, 4
                    // about LB, 5 about LT and 6 about RT. Edges 7 to 10 scale about the opposite
                    // edge on one axis only.
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_RB).position;
                    scaleSelection(-x2, -y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, x, !increment, !incrementY);
                    break;
                }
                case 4: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_LB).position;
                    scaleSelection(x2, -y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, x, !increment, !incrementY);
                    break;
                }
                case 5: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_LT).position;
                    scaleSelection(x2, y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, x, !increment, !incrementY);
                    break;
                }
                case 6: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_RT).position;
                    scaleSelection(-x2, y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, x, !increment, !incrementY);
                    break;
                }
                case 7: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_B).position;
                    scaleSelection(0.0F, -y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, false, false, true);
                    break;
                }
                case 8: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_L).position;
                    // Keeping handleY at the point's own y means a left-edge drag never changes
                    // the vertical scale.
                    float handleY = p.position.y;
                    scaleSelection(x2, 0.0F, opposite.x, opposite.y, p.position.x, handleY, x3, handleY, y, false, true, false);
                    break;
                }
                case 9: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_T).position;
                    scaleSelection(0.0F, y2, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, false, false, true);
                    break;
                }
                case 10: {
                    PointF opposite = (selectMultipleShapes ? inProgressShapes.shapes.shapeCollection : ShapeDocument.findFirstHidden(inProgressShapes.shapes.shapeCollection.shapes)).getHandle(AnchorPoint.HandleType.SCALE_POINT_R).position;
                    scaleSelection(-x2, 0.0F, opposite.x, opposite.y, p.position.x, p.position.y, x3, y3, y, false, true, false);
                    break;
                }
                case 11: {
                    if (selectMultipleShapes) {
                        getShapeCollection().setLocked(true);
                        p.moveBy(-x2, -y2);
                        break;
                    }
                    VectorLayer s = ShapeDocument.findFirstHidden(getShapeCollection().shapes);
                    boolean q = !s.dragging;
                    s.dragging = true;
                    if (q)
                        s.transformDirty = true;

                    p.moveBy(-x2, -y2);
                    break;
                }
                default:
                    break;
            }
        }

        if (commit) {
            if (inProgressShapes != null) {
                getShapeCollection().getBounds();
                float minD = getShapeCollection().getMinY();
                // After a committed move, each layer is refreshed with the new minimum y, last to
                // first, and the collection's bounds are refit to the mapper.
                for (int a3 = inProgressShapes.shapes.shapeCollection.shapes.size() - 1; a3 >= 0; a3--) {
                    ((VectorLayer) inProgressShapes.shapes.shapeCollection.shapes.get(a3)).containsPoint(getContext(), viewport.mapper, 1, 1, 0, 0, minD);
                }
                inProgressShapes.shapes.shapeCollection.updateBounds(viewport.mapper);
            }

            if (saveStateListener != null) {
                saveStateListener.applyAnchor(p);
            }
        }

        ShapeDocument.findFirstHidden(getShapeCollection().shapes).transformDirty = true;
        invalidate();
    }

    /**
     * y sets area.bottom, the larger data y, which shows at the top of the view. Clamping keeps
     * the whole area in [-5, 5]: a 2-unit width with x = 4 becomes [3, 5]. An area wider than 10
     * stays pinned at -5.
     */
    public final void panViewport(float x, float y) {
        float vw = viewport.area.width();
        float vh = viewport.area.height();
        float clampedX = Math.max(MINIMUM, Math.min(x, MAXIMUM - vw));
        float clampedY = Math.max(MINIMUM + vh, Math.min(y, MAXIMUM));
        viewport.area.set(clampedX, clampedY - vh, clampedX + vw, clampedY);
        viewport.mapper.enabled = true;
        postInvalidateOnAnimation();
    }

    /**
     * Parcel order is left, top, right, bottom, in both writeToParcel and the Parcel constructor,
     * and the two must stay in step.
     */
    public static final class ViewportSavedState extends BaseSavedState {
        public RectF viewport;

        public ViewportSavedState(Parcel in) {
            super(in);
            viewport = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        }

        public ViewportSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(viewport.left);
            out.writeFloat(viewport.top);
            out.writeFloat(viewport.right);
            out.writeFloat(viewport.bottom);
        }

        /**
         * Required by Parcelable, so the framework can rebuild the state when the view is
         * restored.
         */
        public static final Creator<ViewportSavedState> CREATOR
                = new Creator<ViewportSavedState>() {
            @Override
            public ViewportSavedState createFromParcel(Parcel in) {
                return new ViewportSavedState(in);
            }

            @Override
            public ViewportSavedState[] newArray(int size) {
                return new ViewportSavedState[size];
            }
        };

        @Override
        public final String toString() {
            return "ZoomableDrawingSurface.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " viewport=" + viewport.toString() + "}";
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ViewportSavedState ss = new ViewportSavedState(superState);
        // Stores the live area rect. Its values are read when the state is written to the parcel.
        ss.viewport = viewport.area;
        return ss;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ViewportSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ViewportSavedState ss = (ViewportSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The restored rect replaces the area without clampArea or a redraw.
        viewport.area = ss.viewport;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain so the handler keeps no frames posted for a detached view.
        isPlaying = false;
        animatingPreview = false;
        updateAnimationLoop();
    }

    /**
     * A marker with no methods. onDraw only accepts a CallbackDispatcher2 wrapping an
     * EasingEditorSheet.
     */
    public interface DrawingListener {

    }

    /**
     * An inner class: hoverResult is the only instance, overwritten by each hitTest. handles is
     * null for box-handle hits.
     */
    public final class HitResult
    {
        public PathHandles handles;
        public AnchorPoint point;
    }
}
