/*
 * Holds a watch face's drawable layers and switches them between the normal face and full-screen
 * pages: calendar, one of four fitness charts, daily or hourly forecast, and a tap ring of
 * complications. The show and close methods only set each layer's target DisplayState and call
 * requestRedraw. The scheduler then leads to drawWatchFace, where updateLayerStates starts the
 * hide and show transitions before anything is drawn. drawWatchFace then draws the layers and
 * ripples, adds the ambient dimming overlay and the highlighted slot, and may render an ambient
 * snapshot whose average brightness goes to the BrightnessListener. onTap hit-tests touch targets
 * and dispatches the element's TapAction to these page methods. All of this shares the
 * AnimationHost in faceContext, above all hostState.ambient, as well as the ripples list and the
 * main-thread handler.
 */
package app.forecast;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.ActivityType;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ChartRange;
import app.ui.enums.ComplicationIndexes;
import app.ui.enums.OutlineStyles;
import app.ui.enums.SpacingStyles;
import app.ui.enums.TickMarkType;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mitazo.wristwear.pujieblack.R;

import java.time.ZonedDateTime;

import app.ads.EventBus;
import app.ads.SyncData;
import app.ads.SyncInterval;
import app.async.RefreshScheduler;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.calendar.WatchFaceView;
import app.calendar.WatchViewCallback;
import app.cloud.card.ReportTaskAdapter;
import app.ui4.ItemRegistry;
import app.graphics.AnimatedElement;
import app.graphics.AnimationHost;
import app.graphics.CalendarWidget;
import app.graphics.CanvasUtils;
import app.graphics.ComplicationElement;
import app.graphics.ComplicationRenderer;
import app.graphics.DialIndicator;
import app.graphics.DialLayer;
import app.graphics.DisplayState;
import app.graphics.FitChartElement;
import app.graphics.GraphLayer;
import app.graphics.OverlayLayer;
import app.graphics.ScreenMetrics;
import app.graphics.TapViewRing;
import app.graphics.TickMarkLayer;
import app.graphics.ViewportMapper;
import app.graphics.WeatherWidget;
import effects.BlurUtils;
import app.util.DensityUtils;
import app.prefs.SettingKey;
import app.settings.BrightnessSettings;
import app.settings.CalendarSettings;
import app.settings.GoogleFitSettings;
import app.settings.SettingsJson;
import app.settings.TapSettings;
import app.settings.WatchFaceSettings;
import app.shape.ComplicationSlot;
import app.shape.EasingCurve;
import app.shape.ElementSettings;
import app.shape.ShapeLayer;
import app.shape.SlotCollection;
import app.shape.TickConfig;
import app.shape.VectorLayer;
import app.tasks.RefreshRunnable;
import watchface.WatchFaceConfig;
import widget.settings.ClipToRoundSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Single drawing engine for a face: one instance owns every layer, all of them built against the
 * same AnimationHost and ScreenMetrics. The constructor ends in the normal interactive state, so a
 * caller can draw right after construction. Settings come later through applySettings or
 * loadSettingsFromJson.
 */
public final class WatchFaceDrawer {

    /**
     * Log tag passed with any exception caught while drawing a frame, so failures in drawWatchFace
     * can be found in the log.
     */
    private static final String TAG = "WatchFaceDrawer";
    /**
     * Released in two cases: when setAmbientMode actually flips the ambient flag, and after a
     * non-ambient frame in which dirty layers settle with nothing animating. When null, both
     * notifications are skipped.
     */
    public ReportTaskAdapter updateCallback;
    /**
     * Circle centred on faceBounds.center with faceBounds.radius. It is created lazily and rebuilt
     * whenever the face size changes, and it is used to clip interactive and preview frames to the
     * round dial.
     */
    public Path circlePath;
    /**
     * Off-screen ambient rendering at faceBounds size, kept only so its average brightness can be
     * measured. It is recycled and nulled whenever no brightnessListener is set.
     */
    public Bitmap cachedBitmap;
    /**
     * Receives the measured ambient brightness. Setting it to null also stops the snapshot
     * rendering and frees cachedBitmap on the next frame.
     */
    public BrightnessListener brightnessListener;
    /**
     * Route for tap actions 45 to 47, which call the listener of the delegate's view. If the
     * delegate or its listener is missing, those taps do nothing.
     */
    public WatchViewCallback actionDelegate;
    /**
     * Main-looper handler shared by onTap and cancelRipples. Both remove every callback and
     * message queued on it before doing anything else, so work posted here does not survive a new
     * tap.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One-minute interval that paces the burn-in shift. setAmbientMode restarts it from the
     * current time and minute, and applyJitter picks new offsets only when it reports being due.
     */
    public final SyncInterval timeTracker;
    /**
     * Refresh period in milliseconds, equal to the one-minute interval given to timeTracker.
     */
    public final long refreshIntervalMs;
    /**
     * Live tap ripples in insertion order. queueRipple keeps at most one per element instanceId.
     * drawRipples removes finished expanding ripples, and cancelRipples removes the rest.
     */
    public final ArrayList ripples;
    /**
     * True when the ambient brightness snapshot must be rendered again. resetDrawing sets it, and
     * drawWatchFace clears it just before re-rendering cachedBitmap in ambient mode.
     */
    public boolean needsBitmapRefresh;
    /**
     * Anti-aliased paint (flag 1 is ANTI_ALIAS_FLAG) reused for the black rectangle that dims the
     * face in ambient mode.
     */
    public final Paint clearPaint;
    /**
     * Current burn-in translation in pixels on both axes. applyJitter applies it, it changes only
     * when timeTracker is due, and setAmbientMode resets it to zero.
     */
    public float jitterX;
    public float jitterY;
    /**
     * Every redraw request funnels through this scheduler. startRefresh and stopRefreshScheduler
     * toggle its active flag and then schedule once so the scheduler sees the change.
     */
    public final RefreshScheduler refreshScheduler;
    /** The same scheduler, under the name the face's view uses. */
    public final RefreshScheduler scheduler;
    /**
     * Shared host handed to every layer: settings, hostState (mode, ambient, dimmed, interactive),
     * tick config, typefaces, day span and renderer cache all live here.
     */
    public final AnimationHost faceContext;
    /** The face context under the name the customizer reads. */
    public final AnimationHost watchFace;
    /**
     * Paint reused for text and for every ripple. drawRipples changes its style, colour, alpha and
     * stroke width on each ripple, so nothing may rely on its state between calls.
     */
    public final Paint textPaint;
    /**
     * Face geometry shared with every layer. It starts at 320 by 320 and is resized from the draw
     * bounds on each frame through setSize.
     */
    public final ScreenMetrics faceBounds;
    public final CalendarWidget calendarLayer;
    public final DialLayer dialLayer;
    public final GraphLayer graphLayer;
    public final OverlayLayer ringLayer;
    public final DialIndicator arcLayer;
    public final ComplicationRenderer hourLayer;
    public final ComplicationElement phaseLayer;
    public final TickMarkLayer progressLayer;
    public final FitChartElement stepsLayer;
    public final FitChartElement bikingLayer;
    public final FitChartElement walkingLayer;
    public final FitChartElement runningLayer;
    public final WeatherWidget dailyForecastLayer;
    public final WeatherWidget hourlyForecastLayer;
    public final TapViewRing complicationsLayer;
    /**
     * The nine elements handled as a group: calendar, four fitness charts, two forecasts, tap ring
     * and hourLayer. The dial, graph, ring, arc, phase and progress layers are not in it, so
     * updateLayerStates, updateAntiAlias, updateLayers, clearLayerFlags and isAnyLayerAnimating do
     * not touch them.
     */
    public final ArrayList layers;
    /**
     * Posted to mainHandler by cancelRipples after the ripple list changes.
     */
    public final RefreshRunnable refreshRunnable;

    /**
     * Builds the host and every layer in a fixed order. The ring and calendar need the host's
     * frame callback, and the layers need the host and faceBounds. It finishes by switching into
     * the interactive state.
     */
    public WatchFaceDrawer(Context context, AnimationHost.PreviewMode previewMode) {
        Paint dst = new Paint();
        Paint src = new Paint();
        // Sixty-second interval with its boolean flag off; applyJitter polls it through isDue.
        this.timeTracker = new SyncInterval(60000L, false);
        this.refreshIntervalMs = 60000L;
        this.ripples = new ArrayList<>();
        this.needsBitmapRefresh = true;
        this.clearPaint = new Paint(1);
        this.jitterX = 0.0f;
        this.jitterY = 0.0f;
        // Scheduler bound to this drawer. The scheduler field below holds the same object, so
        // either name can be used.
        this.refreshScheduler = new RefreshScheduler(this);
        this.scheduler = this.refreshScheduler;

        // The host is built from the application context, and a TypefaceCallback on this drawer is
        // passed in with the chosen preview mode.
        this.faceContext = new AnimationHost(context.getApplicationContext(), previewMode, new TypefaceCallback(this));
        this.watchFace = this.faceContext;
        // Routes the host's frame requests into requestRedraw, so layer animations started through
        // the host schedule frames on this drawer's scheduler.
        this.faceContext.hostState.frameRequest = this::requestRedraw;
        // Blur helpers are initialised once here with the application context, before any layer
        // can draw.
        BlurUtils.init(context.getApplicationContext());

        dst.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The four icon fonts are loaded from the APK assets once and stored on the host for all
        // layers. Typeface.createFromAsset throws if an asset file is absent, which would abort
        // construction.
        this.faceContext.weatherTypeface = Typeface.createFromAsset(context.getAssets(), "WeatherFont.ttf");
        this.faceContext.awesomeTypeface = Typeface.createFromAsset(context.getAssets(), "FontAwesome.otf");
        this.faceContext.icomoonTypeface = Typeface.createFromAsset(context.getAssets(), "icomoon.ttf");
        this.faceContext.materialTypeface = Typeface.createFromAsset(context.getAssets(), "Material-Design-Iconic-Font.ttf");
        // Anti-aliased paint with a 22 px text size, later shared with ripple drawing.
        this.textPaint = new Paint(1);
        this.textPaint.setTextSize(22.0f);
        this.faceBounds = new ScreenMetrics(320, 320);

        // The calendar widget first gets English labels and its touch targets, then the labels are
        // replaced from string resources so they follow the device locale.
        CalendarWidget cw = new CalendarWidget(this.faceContext, this.faceBounds);
        cw.allDayLabel = "All day";
        cw.headerText = "TODAY";
        cw.highlightedTitle = "TOMORROW";
        cw.subtitleText = "No Events";
        new PointF(0.0f, 0.0f);
        new PointF(0.0f, 0.0f);
        new EasingCurve(EasingCurve.EasingFunction.EaseOutBack);
        cw.paint = new Paint(1);
        cw.createTouchTargets();
        cw.allDayLabel = context.getString(R.string.calendar_all_day);
        cw.headerText = context.getString(R.string.calendar_today);
        cw.highlightedTitle = context.getString(R.string.calendar_tomorrow);
        cw.subtitleText = context.getString(R.string.calendar_no_events);
        this.calendarLayer = cw;
        this.dialLayer = new DialLayer(this.faceContext, this.faceBounds);
        // The graph layer gets its own anti-aliased paints, plot rectangle and cursor. Its point
        // list is fresh and empty, so the size check below always seeds exactly three points.
        GraphLayer graphLayer = new GraphLayer(this.faceContext, this.faceBounds);
        graphLayer.gridPaint = new Paint(1);
        graphLayer.axisPaint = new Paint(1);
        graphLayer.fillPaint = new Paint(1);
        graphLayer.strokePaint = new Paint(1);
        graphLayer.pointPaint = new Paint(1);
        graphLayer.plotBounds = new RectF();
        graphLayer.cursorPoint = new PointF();
        ArrayList<GraphLayer.GraphPoint> points = new ArrayList<>();
        graphLayer.points = points;
        if (points.size() < 3) {
            points.add(new GraphLayer.GraphPoint());
            points.add(new GraphLayer.GraphPoint());
            points.add(new GraphLayer.GraphPoint());
        }
        this.graphLayer = graphLayer;
        // The ring layer starts with dimming enabled and two dirty rectangles allocated.
        OverlayLayer ringLayer = new OverlayLayer(this.faceContext, this.faceBounds);
        new Rect();
        ringLayer.dimmingEnabled = true;
        ringLayer.allocateDirtyRects(2);
        this.ringLayer = ringLayer;
        this.arcLayer = new DialIndicator(this.faceContext, this.faceBounds);
        this.hourLayer = new ComplicationRenderer(this.faceContext, this.faceBounds);
        this.phaseLayer = new ComplicationElement(this.faceContext, this.faceBounds);
        // The progress layer starts with its second dirty flag off, an empty bounds rectangle and
        // a scratch ElementSettings reused for ticks.
        TickMarkLayer progressLayer = new TickMarkLayer(this.faceContext, this.faceBounds);
        progressLayer.dirty2 = false;
        progressLayer.bounds = new RectF();
        progressLayer.scratchTick = new ElementSettings();
        this.progressLayer = progressLayer;
        // One chart instance per activity type. The show methods pick which one is Visible by
        // comparing against these ActivityType values.
        this.stepsLayer = new FitChartElement(this.faceContext, this.faceBounds, ActivityType.Steps);
        this.bikingLayer = new FitChartElement(this.faceContext, this.faceBounds, ActivityType.Biking);
        this.walkingLayer = new FitChartElement(this.faceContext, this.faceBounds, ActivityType.Walking);
        this.runningLayer = new FitChartElement(this.faceContext, this.faceBounds, ActivityType.Running);
        // Separate daily and hourly forecast widgets. showForecastPage makes at most one of them
        // Visible at a time.
        this.dailyForecastLayer = new WeatherWidget(context, this.faceContext, this.faceBounds, ChartRange.Daily);
        this.hourlyForecastLayer = new WeatherWidget(context, this.faceContext, this.faceBounds, ChartRange.Hourly);
        // The tap ring is set up with six active slots and two text lines. initSlots runs after
        // the paints exist, and an array of six animators is created only if initSlots did not
        // make one.
        TapViewRing complicationsLayer = new TapViewRing(this.faceContext, this.faceBounds);
        complicationsLayer.paints = complicationsLayer.new PaintSet();
        complicationsLayer.shaderPaint = new Paint(1);
        complicationsLayer.iconPaint = new Paint(1);
        complicationsLayer.iconWidth = 0.0f;
        complicationsLayer.tapPosition = new PointF();
        complicationsLayer.bitmapRect = new RectF();
        complicationsLayer.textBounds = new Rect();
        complicationsLayer.labelPaint = new Paint(1);
        complicationsLayer.activeCount = 6;
        complicationsLayer.lines = new CharSequence[2];
        complicationsLayer.sampleText = "test";
        complicationsLayer.initSlots();
        if (complicationsLayer.animators == null) {
            complicationsLayer.animators = new ValueAnimator[6];
        }
        this.complicationsLayer = complicationsLayer;
        // List order matters. updateLayerStates walks it in this order, and onTap returns the
        // first matching target in this order. So the calendar wins over hourLayer where both have
        // a target under the same point.
        this.layers = new ArrayList<>();
        ArrayList arrayList = this.layers;
        arrayList.add(this.calendarLayer);
        arrayList.add(this.stepsLayer);
        arrayList.add(this.walkingLayer);
        arrayList.add(this.runningLayer);
        arrayList.add(this.bikingLayer);
        arrayList.add(this.dailyForecastLayer);
        arrayList.add(this.hourlyForecastLayer);
        arrayList.add(this.complicationsLayer);
        arrayList.add(this.hourLayer);
        // Marking the host ambient first makes the following setAmbientMode(false, true) a real
        // state change. That call therefore gives every layer its interactive target, recomputes
        // the calendar and redraws; updateCallback is still null here, so nothing is released.
        this.faceContext.hostState.ambient = true;
        setAmbientMode(false, true);
        this.refreshRunnable = new RefreshRunnable(this, 11);
    }

    /**
     * Returns the next or previous activity type, wrapping at both ends. The ordinal of current is
     * used as an index into OutlineStyles.outlineValues, so that array must list types in ordinal
     * order. With four entries, index 3 forward becomes 0, and index 0 with reverse becomes 3.
     */
    public static ActivityType cycleActivityType(ActivityType current, boolean reverse) {
        ActivityType[] values = OutlineStyles.outlineValues;
        int offset = current.ordinal();
        if (reverse) {
            offset--;
        } else {
            offset++;
        }
        ActivityType[] values2 = OutlineStyles.outlineValues;
        int size = values2.length;
        // Wraparound: below zero goes to the last index, and past the last index goes to zero.
        offset = (offset < 0) ? size - 1 : (offset > size - 1) ? 0 : offset;
        return values2[offset];
    }

    /**
     * Same wraparound step over SpacingStyles.spacingValues, indexed by the ordinal of current.
     * With only two ranges, either direction simply toggles between them; for example, Hourly
     * moves to Daily and Daily moves back.
     */
    public static ChartRange cycleChartRange(ChartRange current, boolean reverse) {
        ChartRange[] values = SpacingStyles.spacingValues;
        int offset = current.ordinal();
        if (reverse) {
            offset--;
        } else {
            offset++;
        }
        ChartRange[] values2 = SpacingStyles.spacingValues;
        int size = values2.length;
        offset = (offset < 0) ? size - 1 : (offset > size - 1) ? 0 : offset;
        return values2[offset];
    }

    public static void handleComplicationTap(int complicationId) {
        // Level 3 is Log.DEBUG, so this trace appears only when debug logging is enabled for the
        // PJB tag.
        if (Log.isLoggable("PJB", 3)) {
            Log.d("PJB", "onComplicationTap()");
        }
        ComplicationData data = ItemRegistry.find(complicationId);
        if (data != null) {
            throw null;
        }
        if (data != null) {
            throw null;
        }
        // Reached when the registry has no entry for the id; the id is logged for tracing.
        if (Log.isLoggable("PJB", 3)) {
            Log.d("PJB", "No PendingIntent for complication " + complicationId + ".");
        }
    }

    /**
     * Moves every layer to its ambient or interactive target. It recomputes the phone calendar
     * layout, records the new ambient flag, and restarts the burn-in timer with zero shift. Any
     * open page (fitness, forecast, tap ring) is closed. The transition is animated only when the
     * caller allows it and the direction-specific animation setting passes shouldShowOverlay.
     */
    public final void setAmbientMode(boolean isAmbient, boolean animationEnabledFlag) {
        AnimationHost host = this.faceContext;
        if (host != null) {
            boolean previouslyAmbient = host.hostState.ambient;
            boolean isAnimatedTransition = false;
            boolean stateChanged = (previouslyAmbient != isAmbient);
            EventSchedule phoneCalendar = SyncData.getInstance(host.appContext).phoneCalendar;
            WatchFaceSettings settings = host.settings;
            CalendarSettings calendarSettings = settings.calendarSettings;
            // The event layout is recomputed from the calendar settings (hide all-day events, hide
            // finished events, number of events) on every call, even when the mode does not
            // change.
            phoneCalendar.splitAndLayout(calendarSettings.hideAllDayEventsFromCircles, calendarSettings.hideFinishedEvents, calendarSettings.eventsDisplayed);
            host.hostState.ambient = isAmbient;
            // Entering ambient uses animRegularToAmbient, and leaving it uses
            // animAmbientToRegular.
            boolean animate = isAmbient ? settings.animationSettings.animRegularToAmbient : settings.animationSettings.animAmbientToRegular;
            if (animationEnabledFlag && shouldShowOverlay(animate)) {
                isAnimatedTransition = true;
            }
            SyncInterval tracker = this.timeTracker;
            tracker.lastFiredMillis = System.currentTimeMillis();
            // Calendar field 12 is MINUTE. Restarting the tracker here means the first burn-in
            // shift in the new mode waits a full interval, and zero jitter starts the mode
            // unshifted.
            tracker.currentMinute = Calendar.getInstance().get(12);
            this.jitterX = 0.0f;
            this.jitterY = 0.0f;
            // The graph is hidden in ambient rather than dimmed. The other face layers below go to
            // Ambient, and every page layer is forced Invisible in both directions.
            this.graphLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Invisible, isAnimatedTransition);
            this.dialLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.calendarLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.complicationsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.stepsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.bikingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.walkingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.runningLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.dailyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.hourlyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.complicationsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.ringLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.arcLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.hourLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.phaseLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            this.progressLayer.setState(!isAmbient ? DisplayState.Interactive : DisplayState.Ambient, isAnimatedTransition);
            requestRedraw();
            // The callback is released only when the ambient flag really flipped, so repeated
            // calls with the same mode only redraw.
            if (stateChanged) {
                ReportTaskAdapter callback = this.updateCallback;
                if (callback != null) {
                    callback.release();
                }
            }
        }
    }

    /**
     * Opens or closes the full calendar page. Opening makes the calendar the only Visible layer
     * and clears the host's ambient flag. Closing returns the calendar and the dial group to
     * Interactive and hides every page layer. It uses the animCalendar setting for animation and
     * returns early when no host exists.
     */
    public final void showCalendarPage(boolean isInteractive, boolean animationEnabledFlag) {
        if (this.faceContext == null) {
            return;
        }
        boolean isAnimatedTransition = animationEnabledFlag && shouldShowOverlay(this.faceContext.settings.animationSettings.animCalendar);
        if (isInteractive) {
            this.stepsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.bikingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.walkingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.runningLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.dialLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.graphLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.ringLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.arcLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.hourLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.phaseLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.progressLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.dailyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.hourlyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.complicationsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.calendarLayer.setState(DisplayState.Visible, isAnimatedTransition);
            // Opening a page always takes the host out of ambient, so the page is drawn at full
            // brightness and with anti-aliasing.
            this.faceContext.hostState.ambient = false;
        } else {
            this.calendarLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.stepsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.bikingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.walkingLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.runningLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.dialLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.graphLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.ringLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.arcLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.hourLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.phaseLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.progressLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            this.complicationsLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.dailyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            this.hourlyForecastLayer.setState(DisplayState.Invisible, isAnimatedTransition);
        }
        requestRedraw();
    }

    /**
     * Opens the chart for one activity type or closes all fitness charts. When opening, only the
     * chart whose type equals activityType is Visible; for example, Walking shows walkingLayer and
     * hides the other three. When closing, activityType is ignored and the normal face returns.
     * Animation follows the animFit setting.
     */
    public final void showActivityPage(boolean isInteractive, ActivityType activityType, boolean animationEnabledFlag) {
        boolean isAnimatedTransition = animationEnabledFlag && shouldShowOverlay(this.faceContext.settings.animationSettings.animFit);
        FitChartElement steps = this.stepsLayer;
        FitChartElement biking = this.bikingLayer;
        FitChartElement running = this.runningLayer;
        FitChartElement walking = this.walkingLayer;
        WeatherWidget daily = this.dailyForecastLayer;
        WeatherWidget hourly = this.hourlyForecastLayer;
        TapViewRing complications = this.complicationsLayer;
        DialLayer dial = this.dialLayer;
        GraphLayer graph = this.graphLayer;
        OverlayLayer ring = this.ringLayer;
        DialIndicator arc = this.arcLayer;
        ComplicationRenderer hour = this.hourLayer;
        ComplicationElement phase = this.phaseLayer;
        TickMarkLayer progress = this.progressLayer;
        if (isInteractive) {
            this.calendarLayer.setState(DisplayState.Invisible, isAnimatedTransition);
            steps.setState(activityType == ActivityType.Steps ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            biking.setState(activityType == ActivityType.Biking ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            running.setState(activityType == ActivityType.Running ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            walking.setState(activityType == ActivityType.Walking ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            daily.setState(DisplayState.Invisible, isAnimatedTransition);
            hourly.setState(DisplayState.Invisible, isAnimatedTransition);
            complications.setState(DisplayState.Invisible, isAnimatedTransition);
            dial.setState(DisplayState.Invisible, isAnimatedTransition);
            graph.setState(DisplayState.Invisible, isAnimatedTransition);
            ring.setState(DisplayState.Invisible, isAnimatedTransition);
            arc.setState(DisplayState.Invisible, isAnimatedTransition);
            hour.setState(DisplayState.Invisible, isAnimatedTransition);
            phase.setState(DisplayState.Invisible, isAnimatedTransition);
            progress.setState(DisplayState.Invisible, isAnimatedTransition);
            this.faceContext.hostState.ambient = false;
        } else {
            this.calendarLayer.setState(DisplayState.Interactive, isAnimatedTransition);
            steps.setState(DisplayState.Invisible, isAnimatedTransition);
            biking.setState(DisplayState.Invisible, isAnimatedTransition);
            running.setState(DisplayState.Invisible, isAnimatedTransition);
            walking.setState(DisplayState.Invisible, isAnimatedTransition);
            daily.setState(DisplayState.Invisible, isAnimatedTransition);
            hourly.setState(DisplayState.Invisible, isAnimatedTransition);
            complications.setState(DisplayState.Invisible, isAnimatedTransition);
            dial.setState(DisplayState.Interactive, isAnimatedTransition);
            graph.setState(DisplayState.Interactive, isAnimatedTransition);
            ring.setState(DisplayState.Interactive, isAnimatedTransition);
            arc.setState(DisplayState.Interactive, isAnimatedTransition);
            hour.setState(DisplayState.Interactive, isAnimatedTransition);
            phase.setState(DisplayState.Interactive, isAnimatedTransition);
            progress.setState(DisplayState.Interactive, isAnimatedTransition);
        }
        requestRedraw();
    }

    /**
     * Shows or hides only the tap ring; every other layer keeps its state. While the ring is
     * Visible, onTap and getTappableComplications look only at its slots. Opening also clears the
     * host's ambient flag.
     */
    public final void setComplicationsVisible(boolean isInteractive, boolean animationEnabledFlag) {
        boolean isAnimatedTransition = animationEnabledFlag && shouldShowOverlay(this.faceContext.settings.animationSettings.animTap);
        TapViewRing complications;
        complications = this.complicationsLayer;
        if (isInteractive) {
            complications.setState(DisplayState.Visible, isAnimatedTransition);
            this.faceContext.hostState.ambient = false;
        } else {
            complications.setState(DisplayState.Invisible, isAnimatedTransition);
        }
        requestRedraw();
    }

    /**
     * Opens the daily or hourly forecast page, chosen by weatherPage, or closes both. The close
     * branch ignores weatherPage and restores the calendar and dial group to Interactive.
     * Animation follows the animWeather setting.
     */
    public final void showForecastPage(boolean isInteractive, ChartRange weatherPage, boolean animationEnabledFlag) {
        WeatherWidget daily;
        WeatherWidget hourly;
        FitChartElement steps;
        FitChartElement biking;
        FitChartElement running;
        FitChartElement walking;
        CalendarWidget calendar;
        ComplicationElement phase;
        TickMarkLayer progress;
        ComplicationRenderer hour;
        TapViewRing complications;
        DialLayer dial;
        GraphLayer graph;
        DialIndicator arc;
        OverlayLayer ring;
        boolean isAnimatedTransition = animationEnabledFlag && shouldShowOverlay(this.faceContext.settings.animationSettings.animWeather);
        calendar = this.calendarLayer;
        steps = this.stepsLayer;
        biking = this.bikingLayer;
        running = this.runningLayer;
        walking = this.walkingLayer;
        daily = this.dailyForecastLayer;
        hourly = this.hourlyForecastLayer;
        complications = this.complicationsLayer;
        dial = this.dialLayer;
        graph = this.graphLayer;
        ring = this.ringLayer;
        arc = this.arcLayer;
        hour = this.hourLayer;
        phase = this.phaseLayer;
        progress = this.progressLayer;
        if (isInteractive) {
            calendar.setState(DisplayState.Invisible, isAnimatedTransition);
            steps.setState(DisplayState.Invisible, isAnimatedTransition);
            biking.setState(DisplayState.Invisible, isAnimatedTransition);
            running.setState(DisplayState.Invisible, isAnimatedTransition);
            walking.setState(DisplayState.Invisible, isAnimatedTransition);
            daily.setState(weatherPage == ChartRange.Daily ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            hourly.setState(weatherPage == ChartRange.Hourly ? DisplayState.Visible : DisplayState.Invisible, isAnimatedTransition);
            complications.setState(DisplayState.Invisible, isAnimatedTransition);
            dial.setState(DisplayState.Invisible, isAnimatedTransition);
            graph.setState(DisplayState.Invisible, isAnimatedTransition);
            ring.setState(DisplayState.Invisible, isAnimatedTransition);
            arc.setState(DisplayState.Invisible, isAnimatedTransition);
            hour.setState(DisplayState.Invisible, isAnimatedTransition);
            phase.setState(DisplayState.Invisible, isAnimatedTransition);
            progress.setState(DisplayState.Invisible, isAnimatedTransition);
            this.faceContext.hostState.ambient = false;
        } else {
            calendar.setState(DisplayState.Interactive, isAnimatedTransition);
            steps.setState(DisplayState.Invisible, isAnimatedTransition);
            biking.setState(DisplayState.Invisible, isAnimatedTransition);
            running.setState(DisplayState.Invisible, isAnimatedTransition);
            walking.setState(DisplayState.Invisible, isAnimatedTransition);
            daily.setState(DisplayState.Invisible, isAnimatedTransition);
            hourly.setState(DisplayState.Invisible, isAnimatedTransition);
            complications.setState(DisplayState.Invisible, isAnimatedTransition);
            dial.setState(DisplayState.Interactive, isAnimatedTransition);
            graph.setState(DisplayState.Interactive, isAnimatedTransition);
            ring.setState(DisplayState.Interactive, isAnimatedTransition);
            arc.setState(DisplayState.Interactive, isAnimatedTransition);
            hour.setState(DisplayState.Interactive, isAnimatedTransition);
            phase.setState(DisplayState.Interactive, isAnimatedTransition);
            progress.setState(DisplayState.Interactive, isAnimatedTransition);
        }
        requestRedraw();
    }

    /**
     * Anti-aliasing is turned off only when three things hold together: the host is ambient, the
     * enforceDisableAntiAliasingInAmbient setting is on, and the host is not interactive. Any
     * other combination keeps it on. The result goes to textPaint and to each grouped layer's
     * paint, and in ambient also to every vector child of each ambient slot.
     */
    public final void updateAntiAlias() {
        AnimationHost host = this.faceContext;
        boolean antiAlias = !host.hostState.ambient || !host.settings.brightnessSettings.enforceDisableAntiAliasingInAmbient || host.hostState.isInteractive();
        this.textPaint.setAntiAlias(antiAlias);
        for (int i = 0; i < this.layers.size(); i++) {
            AnimatedElement layer = (AnimatedElement) this.layers.get(i);
            // The paint is only written when its flag differs, so unchanged frames do not modify
            // paints.
            if (layer.paint.isAntiAlias() != antiAlias) {
                layer.paint.setAntiAlias(antiAlias);
            }
        }
        // Ambient slot children are updated only while ambient. Outside ambient they keep whatever
        // flag they last received.
        if (host.hostState.ambient) {
            SlotCollection collection = host.ambientSlots.collection;
            if (collection != null) {
                for (ComplicationSlot slot : (ArrayList<ComplicationSlot>) collection.items) {
                    if (slot != null && slot.getSlotLayer() != null) {
                        for (VectorLayer item2 : (ArrayList<VectorLayer>) slot.getSlotLayer().layer.getChildren()) {
                            item2.setAntiAlias(antiAlias);
                        }
                    }
                }
            }
        }
    }

    /** Marks the cached frame stale, so the next draw renders the face in full. */
    public final void setDirty(boolean dirty) {
        needsBitmapRefresh = dirty;
    }

    /**
     * Nothing draws directly. Every state change goes through the scheduler, which coalesces
     * requests into frames.
     */
    public final void requestRedraw() {
        this.refreshScheduler.schedule();
    }

    /**
     * Adds a ripple for an element unless it already has one (matched by instanceId), then
     * requests a frame. Outlined ripples are always accepted. Plain ones need showTouchRipples,
     * and isFake ones need showTouchMeHereRipples. isFake is passed on as the ripple's expanding
     * flag, which selects its animator and drawing style.
     */
    public final void queueRipple(WatchElement element, boolean isFake, boolean outlined) {
        for (int i = 0; i < this.ripples.size(); i++) {
            if (((TapRipple) this.ripples.get(i)).complication.instanceId == element.instanceId) {
                return;
            }
        }
        if (!outlined && !isFake) {
            AnimationHost animationHost = this.faceContext;
            if (!animationHost.settings.tapSettings.showTouchRipples) {
                return;
            }
        }
        if (!outlined && isFake) {
            AnimationHost animationHost2 = this.faceContext;
            if (!animationHost2.settings.tapSettings.showTouchMeHereRipples) {
                return;
            }
        }
        this.ripples.add(new TapRipple(element, isFake, outlined));
        requestRedraw();
    }

    /**
     * Drops every message and callback queued on the main handler first. Then it removes either
     * all ripples or only the non-expanding ones, and finally posts refreshRunnable. Any exception
     * from posting is swallowed.
     */
    public final void cancelRipples(boolean clearAll) {
        Handler handler = this.mainHandler;
        handler.removeCallbacksAndMessages(null);
        if (clearAll) {
            this.ripples.clear();
        } else {
            for (int i = 0; i < this.ripples.size(); i++) {
                if (!((TapRipple) this.ripples.get(i)).expanding) {
                    this.ripples.remove(i);
                    // After a removal the indices shift, so the scan restarts from the first
                    // ripple. Each pass removes at most one entry until none are left to remove.
                    i = -1;
                }
            }
        }
        try {
            handler.post(this.refreshRunnable);
        } catch (Exception ignored) {
        }
    }

    /** Draws a frame of the face; the live preview calls it under this name. */
    public final void draw(Canvas canvas, Rect bounds, ZonedDateTime now, boolean visible, boolean amb, boolean drawHighlight) {
        drawWatchFace(canvas, bounds, now, visible, amb, drawHighlight);
    }

    /**
     * Renders one frame. In order it: translates to the bounds, clears to transparent, applies
     * burn-in jitter, clips to the circle, then draws the clock and pages, ripples, ambient
     * dimming and the highlighted slot. It restores the saves in reverse order and clears layer
     * dirty flags once nothing animates. After the main try block, it may re-enter itself on
     * cachedBitmap to measure ambient brightness.
     */
    public final void drawWatchFace(Canvas canvas, Rect bounds, ZonedDateTime now, boolean visible, boolean amb, boolean drawHighlight) {
        AnimationHost host = this.faceContext;
        ScreenMetrics metrics = this.faceBounds;
        System.currentTimeMillis();
        ComplicationRenderer clockLayer = this.hourLayer;
        try {
            // Non-zero bounds origins are handled by translating the canvas, so layers always draw
            // from 0,0 up to width and height.
            boolean translated = bounds.left != 0 || bounds.top != 0;
            // Pending target states are turned into transitions before anything is drawn, so this
            // frame already reflects page changes requested since the last frame.
            updateLayerStates();
            AnimationHost.HostState hostState = host.hostState;
            boolean dimmed = hostState.isDimmed();
            ClipToRoundSettings clipToRoundSettings = host.clipToRound;
            boolean z4 = dimmed ? clipToRoundSettings.clipToRound : visible;
            int saveCount;
            if (translated) {
                saveCount = canvas.save();
                canvas.translate(bounds.left, bounds.top);
            } else {
                saveCount = -1;
            }
            int width = bounds.width();
            int height = bounds.height();
            // Colour 0 is fully transparent, and SRC_IN with a transparent source gives zero for
            // every pixel. This wipes the whole canvas before drawing.
            canvas.drawColor(0, PorterDuff.Mode.SRC_IN);
            // Returns the save count when a burn-in shift was applied, or -1 when none was, so the
            // later restore can be skipped.
            int jitterSave = applyJitter(canvas);
            // The circle path and all layer caches are rebuilt when setSize reports a new size or
            // on the first frame. resetDrawing also requests another frame and marks the
            // brightness snapshot stale.
            if (metrics.setSize(width, height) || this.circlePath == null) {
                if (this.circlePath == null) {
                    this.circlePath = new Path();
                }
                this.circlePath.reset();
                Path path = this.circlePath;
                PointF pointF = metrics.center;
                path.addCircle(pointF.x, pointF.y, metrics.radius, Path.Direction.CCW);
                resetDrawing(true);
            }
            int clipSave;
            // The round clip applies only when the host is displayed and either interactive or in
            // Preview mode. When dimmed, it applies only if clipToRound is enabled.
            if (hostState.isDisplayed() && (hostState.isInteractive() || hostState.mode == AnimationHost.PreviewMode.Preview) && (!hostState.isDimmed() || clipToRoundSettings.clipToRound)) {
                clipSave = canvas.save();
                Path path = this.circlePath;
                if (path != null) {
                    canvas.clipPath(path);
                }
            } else {
                clipSave = -1;
            }
            // A zero-sized bound skips all drawing and also the dirty-flag bookkeeping below.
            if (width > 0 && height > 0) {
                updateAntiAlias();
                // The time-zone offset and tick sizes are updated before the layers draw, because
                // the calendar layout and tick radius feed into them.
                updateTimeZoneOffset(now);
                updateTickSizes(now, amb, width);
                EventBus.refresh(host.getDataSource());
                // The clock layer is told to hide while any ripple is active. It is drawn first,
                // so the pages, tap ring and ripples paint over it.
                clockLayer.hidden = this.ripples.size() > 0;
                clockLayer.draw(canvas);
                this.calendarLayer.draw(canvas);
                this.stepsLayer.draw(canvas);
                this.bikingLayer.draw(canvas);
                this.walkingLayer.draw(canvas);
                this.runningLayer.draw(canvas);
                this.dailyForecastLayer.draw(canvas);
                this.hourlyForecastLayer.draw(canvas);
                this.complicationsLayer.draw(canvas);
                queueComplicationRipples();
                drawRipples(canvas);
                // Ambient dimming mixes two brightness settings by the clock's fade progress, from
                // aBrightness at 0 to iBrightness at 1. For example, with iBrightness 100,
                // aBrightness 40 and progress 0.25: alpha = 0.25 + 0.4 × 0.75 = 0.55. The black
                // rectangle then gets alpha 255 − 140 = 115.
                if (!hostState.isInteractive() && hostState.ambient) {
                    float progress = clockLayer.getFadeProgress();
                    BrightnessSettings brightnessSettings = host.settings.brightnessSettings;
                    float f = (brightnessSettings.iBrightness / 100.0f) * progress;
                    float alpha = ((brightnessSettings.aBrightness / 100.0f) * (1.0f - progress)) + f;
                    if (alpha < 1.0f) {
                        Paint paint = this.clearPaint;
                        // -16777216 is opaque black, 0xFF000000. Its alpha is then replaced with
                        // the computed dimming amount.
                        paint.setColor(-16777216);
                        paint.setAlpha(255 - ((int) (alpha * 255.0f)));
                        canvas.drawRect(0.0f, 0.0f, metrics.width, metrics.height, paint);
                    }
                }
                // The highlighted slot is drawn only when all four hold: the caller asked for it,
                // the host is interactive, no full page is Visible and no grouped layer is
                // animating. The first highlighted slot of the ambient or interactive collection
                // is chosen, and none is chosen while the clock layer animates.
                if (drawHighlight && hostState.isInteractive() && !isAnyLayerVisible() && !isAnyLayerAnimating()) {
                    boolean ambient = hostState.ambient;
                    ComplicationSlot highlighted = null;
                    if (!clockLayer.animating) {
                        AnimationHost layerHost = clockLayer.host;
                        SlotCollection collection = (ambient ? layerHost.ambientSlots : layerHost.interactiveSlots).collection;
                        if (collection != null) {
                            for (ComplicationSlot item : (ArrayList<ComplicationSlot>) collection.items) {
                                if (item != null && item.highlighted) {
                                    highlighted = item;
                                    break;
                                }
                            }
                        }
                    }
                    if (highlighted != null) {
                        Context appContext = host.appContext;
                        ViewportMapper mapper = clockLayer.mapper;
                        AnimationHost.DaySpan daySpan = host.daySpan;
                        highlighted.drawSlot(appContext, canvas, mapper, daySpan.anchorX, daySpan.anchorY, !hostState.isDisplayed());
                    }
                }
                // Saves are undone in reverse order of creation: jitter first, then the round
                // clip, then the bounds translation.
                if (jitterSave != -1) {
                    canvas.restoreToCount(jitterSave);
                }
                if (hostState.isInteractive() && !hostState.drawnOnce && z4) {
                    hostState.isDisplayed();
                }
                if (clipSave != -1) {
                    canvas.restoreToCount(clipSave);
                }
                if (translated && saveCount != -1) {
                    canvas.restoreToCount(saveCount);
                }
                // Finds the first dirty grouped layer. If none is animating, it clears every
                // layer's dirty flag and, when not ambient, releases updateCallback. The outer
                // break means this check runs at most once per frame.
                ArrayList layerList = this.layers;
                for (int k = 0; k < layerList.size(); k++) {
                    if (((AnimatedElement) layerList.get(k)).dirty) {
                        boolean animating = false;
                        for (int m = 0; m < layerList.size(); m++) {
                            AnimatedElement layer4 = (AnimatedElement) layerList.get(m);
                            if (layer4 != null && layer4.animating) {
                                animating = true;
                                break;
                            }
                        }
                        if (!animating) {
                            for (int m = 0; m < layerList.size(); m++) {
                                AnimatedElement layer5 = (AnimatedElement) layerList.get(m);
                                if (layer5 != null) {
                                    layer5.dirty = false;
                                }
                            }
                            ReportTaskAdapter callback = this.updateCallback;
                            if (callback != null && !hostState.ambient) {
                                callback.release();
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e3) {
            // Exceptions from any layer are logged under TAG. The snapshot logic below still runs
            // after a failed frame.
            PrefsUtil.logException(e3, TAG, "DrawWatchFace");
        }
        System.currentTimeMillis();
        // Without a listener there is no reason to keep the snapshot, so its memory is given back
        // on every such frame.
        if (this.brightnessListener == null) {
            try {
                CanvasUtils.recycleBitmap(this.cachedBitmap);
                this.cachedBitmap = null;
            } catch (Exception ignored) {
            }
        } else if (this.needsBitmapRefresh && host.hostState.ambient && !isAnyLayerAnimating()) {
            this.needsBitmapRefresh = false;
            Bitmap bitmap = this.cachedBitmap;
            // The bitmap is reallocated when it is missing, recycled, or no longer matches the
            // face size; otherwise it is reused.
            if (bitmap == null || bitmap.isRecycled() || this.cachedBitmap.getWidth() != metrics.width || this.cachedBitmap.getHeight() != metrics.height) {
                CanvasUtils.recycleBitmap(this.cachedBitmap);
                this.cachedBitmap = null;
                this.cachedBitmap = Bitmap.createBitmap(metrics.width, metrics.height, Bitmap.Config.ARGB_8888);
            }
            Canvas bitmapCanvas = new Canvas(this.cachedBitmap);
            // A black background, so the face's transparent areas count as dark in the average.
            bitmapCanvas.drawColor(-16777216);
            ZonedDateTime snapshotTime = ZonedDateTime.now();
            int pixelCount = 0;
            // Recursive render into the snapshot, with highlight off. Because needsBitmapRefresh
            // was cleared first, the nested call does not take this branch again unless something
            // inside it marks the face stale.
            drawWatchFace(bitmapCanvas, new Rect(0, 0, this.cachedBitmap.getWidth(), this.cachedBitmap.getHeight()), snapshotTime, true, true, false);
            // average brightness of the pixels inside the round face
            Bitmap rendered = this.cachedBitmap;
            int bitmapWidth = rendered.getWidth();
            int bitmapHeight = rendered.getHeight();
            int[] row = new int[bitmapWidth];
            // Only pixels inside the inscribed circle are counted. Each row covers centerX ±
            // sqrt(r² − dy²). For a 320-wide bitmap, r is 160: row 0 contributes no pixels, and
            // row 160 covers columns 0 to 319. A row whose dy exceeds r gives NaN, which the int
            // cast turns into 0, so that row adds nothing.
            float radius = bitmapWidth / 2.0f;
            int centerX = bitmapWidth / 2;
            long brightnessSum = 0L;
            for (int rowIndex = 0; rowIndex < bitmapHeight; rowIndex++) {
                rendered.getPixels(row, 0, bitmapWidth, 0, rowIndex, bitmapWidth, 1);
                float dy = Math.abs(rowIndex - radius);
                int halfChord = (int) Math.sqrt(radius * radius - dy * dy);
                int end = halfChord + centerX;
                for (int column = centerX - halfChord; column < end; column++) {
                    int pixel = row[column];
                    brightnessSum = brightnessSum + Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
                    pixelCount++;
                }
            }
            // Each pixel contributes at most 3 × 255 = 765, so the ratio lies between 0 for all
            // black and 1 for all white. If no pixel was counted, 0 divided by 0 yields NaN.
            float brightness = (float) ((double) brightnessSum / (pixelCount * 765));
            BrightnessListener listener = this.brightnessListener;
            if (listener != null) {
                listener.onBrightnessChanged(brightness);
            }
        }
    }

    /**
     * Collects the enabled, active touch targets the user can tap right now. When the tap ring is
     * Visible, only its slots count. Otherwise it uses every grouped layer whose computed state is
     * Visible or Interactive. With per-type tap actions on, each qualifying element's tapAction is
     * replaced by a copy of its type's default, and a default of None disables it.
     */
    public final ArrayList getTappableComplications() {
        ArrayList layerList = this.layers;
        ArrayList targets = new ArrayList<>();
        try {
            if (this.complicationsLayer.state == DisplayState.Visible) {
                ArrayList slots = this.complicationsLayer.slots;
                if (slots != null) {
                    for (WatchElement complication : (ArrayList<WatchElement>) slots) {
                        TapSettings tapSettings = this.faceContext.settings.tapSettings;
                        // In the ring branch, None, ComplicationSmallImage and ComplicationAuto
                        // keep their own tap action. The layer branch below excludes only None.
                        if (tapSettings.indicatorTapActionsByIndicatorType &&
                            complication.complicationType != IndicatorTypes.None &&
                            complication.complicationType != IndicatorTypes.ComplicationSmallImage &&
                            complication.complicationType != IndicatorTypes.ComplicationAuto) {
                            TapAction newTap = tapSettings.defaultIndicatorTapActions.getDefaultAction(complication.complicationType).copy();
                            complication.tapAction = newTap;
                            if (complication.tapAction.tapType == TapActionType.None) {
                                // Elements disabled here are not re-enabled by this method.
                                complication.enabled = false;
                            }
                        }
                        if (complication.isActive()) {
                            targets.add(complication);
                        }
                    }
                }
                return targets;
            }
            for (int i = 0; i < layerList.size(); i++) {
                AnimatedElement item3 = (AnimatedElement) layerList.get(i);
                if (item3.computeState() == DisplayState.Visible || item3.computeState() == DisplayState.Interactive) {
                    List<WatchElement> slots2 = item3.getTouchTargets();
                    if (slots2 != null) {
                        for (WatchElement complication2 : slots2) {
                            if (complication2 != null) {
                                TapSettings tapSettings2 = this.faceContext.settings.tapSettings;
                                if (tapSettings2.indicatorTapActionsByIndicatorType &&
                                    complication2.complicationType != IndicatorTypes.None) {
                                    TapAction newTap = tapSettings2.defaultIndicatorTapActions.getDefaultAction(complication2.complicationType).copy();
                                    complication2.tapAction = newTap;
                                    if (complication2.tapAction.tapType == TapActionType.None) {
                                        complication2.enabled = false;
                                    }
                                }
                                if (complication2.isActive()) {
                                    targets.add(complication2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return targets;
    }

    /**
     * Reports which fitness chart is Visible, checking steps, biking, walking and running in that
     * order. When none is Visible it falls back to Steps, so cycling from a closed page starts
     * from Steps.
     */
    public final ActivityType getActiveActivityType() {
        FitChartElement biking = this.bikingLayer;
        ActivityType old = ActivityType.Steps;
        FitChartElement steps = this.stepsLayer;
        if (steps == null && biking == null) {
            return old;
        }
        if (steps != null && steps.state == DisplayState.Visible) {
            return old;
        }
        if (biking.state == DisplayState.Visible) {
            return ActivityType.Biking;
        }
        if (this.walkingLayer.state == DisplayState.Visible) {
            return ActivityType.Walking;
        }
        if (this.runningLayer.state == DisplayState.Visible) {
            return ActivityType.Running;
        }
        return old;
    }

    /**
     * Forces a redraw on every grouped layer and, when asked, also resets each one. Layers outside
     * the group are not touched.
     */
    public final void updateLayers(boolean forceReset) {
        if (this.layers != null) {
            for (AnimatedElement layer : (ArrayList<AnimatedElement>) this.layers) {
                if (layer != null) {
                    layer.forceRedraw();
                    if (forceReset) {
                        layer.onReset();
                    }
                }
            }
        }
    }

    /**
     * Full visual reset: clears the host's renderer cache, redraws or resets layers, asks for a
     * frame and marks the brightness snapshot stale. It runs on size changes, settings loads, tap
     * automations and offscreen renders.
     */
    public final void resetDrawing(boolean forceReset) {
        if (this.faceContext != null) {
            this.faceContext.rendererCache.clear();
        }
        updateLayers(forceReset);
        requestRedraw();
        this.needsBitmapRefresh = true;
    }

    /**
     * Sets enabled to false on every grouped layer. renderBitmap calls this before resetting the
     * layers.
     */
    public final void clearLayerFlags() {
        for (AnimatedElement layer : (ArrayList<AnimatedElement>) this.layers) {
            if (layer != null) {
                layer.enabled = false;
            }
        }
    }

    /**
     * Handles a touch at view coordinates. It returns true only when a tap action was handled (or
     * a dimmed tap toggled the calendar), and false otherwise, including for ambient taps and
     * complication-data taps. Pending handler work is cancelled first, then the first enabled
     * target containing the point is searched.
     */
    public final boolean onTap(Context context, float touchX, float touchY, boolean isPreview) {
        this.mainHandler.removeCallbacksAndMessages(null);
        AnimationHost host = this.faceContext;
        if (host == null) {
            return false;
        }
        WatchFaceSettings settings = host.settings;
        // Taps in ambient mode are ignored entirely and report not handled.
        if (host.hostState.ambient) {
            return false;
        }
        WatchElement closest = null;
        try {
            // Without the tap ring, grouped layers are searched in list order and the first
            // containing target wins; the labelled break exits both loops. With the ring Visible,
            // only its slots are searched.
            if (this.complicationsLayer.state != DisplayState.Visible) {
                search:
                for (int i = 0; i < this.layers.size(); i++) {
                    AnimatedElement item = (AnimatedElement) this.layers.get(i);
                    if (item.computeState() == DisplayState.Visible || item.computeState() == DisplayState.Interactive) {
                        List<WatchElement> slots2 = item.getTouchTargets();
                        if (slots2 != null) {
                            for (WatchElement complication2 : slots2) {
                                TapSettings tapSettings2 = settings.tapSettings;
                                // This branch excludes None, ComplicationSmallImage and
                                // ComplicationAuto from the per-type override, and elements whose
                                // default action is None become untappable before the hit test.
                                if (tapSettings2.indicatorTapActionsByIndicatorType &&
                                    complication2.complicationType != IndicatorTypes.None &&
                                    complication2.complicationType != IndicatorTypes.ComplicationSmallImage &&
                                    complication2.complicationType != IndicatorTypes.ComplicationAuto) {
                                    TapAction newTap2 = tapSettings2.defaultIndicatorTapActions.getDefaultAction(complication2.complicationType).copy();
                                    complication2.tapAction = newTap2;
                                    if (complication2.tapAction.tapType == TapActionType.None) {
                                        complication2.enabled = false;
                                    }
                                }
                                if (complication2.enabled && complication2.containsPoint(touchX, touchY)) {
                                    closest = complication2;
                                    break search;
                                }
                            }
                        }
                    }
                }
            } else {
                ArrayList slots = this.complicationsLayer.slots;
                if (slots != null) {
                    for (WatchElement complication : (ArrayList<WatchElement>) slots) {
                        TapSettings tapSettings = settings.tapSettings;
                        // In the ring branch only None is excluded from the per-type override,
                        // unlike the layer branch above.
                        if (tapSettings.indicatorTapActionsByIndicatorType &&
                            complication.complicationType != IndicatorTypes.None) {
                            TapAction newTap = tapSettings.defaultIndicatorTapActions.getDefaultAction(complication.complicationType).copy();
                            complication.tapAction = newTap;
                            if (complication.tapAction.tapType == TapActionType.None) {
                                complication.enabled = false;
                            }
                        }
                        if (complication.enabled && complication.containsPoint(touchX, touchY)) {
                            closest = complication;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While dimmed, a tap only toggles the calendar page without animation. If the calendar is
        // Invisible or Interactive the page opens; if it is Visible or Ambient the page closes.
        // The hit element is ignored.
        if (host.hostState.isDimmed()) {
            DisplayState calendarState = this.calendarLayer.state;
            showCalendarPage(calendarState == DisplayState.Invisible || calendarState == DisplayState.Interactive, false);
            return true;
        }
        if (closest != null) {
            // Outside preview, a hit clears every ripple before acting. In preview, a hit only
            // queues a ripple on the element if it is clickable.
            if (!isPreview) {
                cancelRipples(true);
                int dataId = closest.complicationDataId;
                // Elements with complication data (id other than -1) are handed to
                // handleComplicationTap and reported unhandled when any of three holds: the type
                // is ComplicationAuto, fallback is enabled, or the registry has an entry for the
                // id.
                if (dataId != -1) {
                    if (closest.complicationType == IndicatorTypes.ComplicationAuto) {
                        handleComplicationTap(dataId);
                        return false;
                    }
                    if (closest.fallbackEnabled) {
                        handleComplicationTap(dataId);
                        return false;
                    }
                    if (ItemRegistry.find(dataId) != null) {
                        handleComplicationTap(closest.complicationDataId);
                        return false;
                    }
                }
                ComplicationSlot slot = closest.complicationData;
                if (slot != null) {
                    handleComplicationTap(slot.index);
                }
                // The action is resolved before the style check, but it is used only when the
                // element has no style settings.
                TapAction action = closest.resolveAction(host);
                VectorLayer style = closest.styleSettings;
                // Styled elements run their TapAction automation, if one is defined, against the
                // slot layer's automation state. They then reset drawing and skip the tap-action
                // switch entirely.
                if (style != null) {
                    AutomationProperty automation = style.automation;
                    Context appContext = host.appContext;
                    ViewportMapper mapper = this.hourLayer.mapper;
                    AutomationValue tapAutomations = closest.complicationData.getSlotLayer().layer.automationState;
                    HashMap<AutomationProperty.Property, AutomationValue> values = automation.values;
                    AutomationProperty.Property trigger = AutomationProperty.Property.TapAction;
                    if (values.containsKey(trigger)) {
                        AutomationProperty.apply(appContext, mapper, style, trigger, automation.values.get(trigger), tapAutomations, null);
                    }
                    resetDrawing(true);
                } else {
                    if (action == null) {
                        return false;
                    }
                    ActivityType steps = ActivityType.Steps;
                    // Dispatch on the ordinal of the tap type. The large first group runs the
                    // action itself. The remaining cases open or close calendar, fitness, forecast
                    // or tap-ring pages, or call the view listener. Ordinals not listed fall to
                    // default and do nothing.
                    actions:
                    switch (action.tapType.ordinal()) {
                        // actions carried out by the tap action itself
                        case 1:
                        case 2:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                            // The action receives whether the host is interactive, so it can act
                            // according to the current mode.
                            action.perform(context, host.hostState.isInteractive());
                            break;
                        case 3:
                            showCalendarPage(true, true);
                            break;
                        case 4:
                            showCalendarPage(false, true);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8: {
                            GoogleFitSettings fitSettings = settings.googleFitSettings;
                            // With per-type tap actions, the fitness target comes straight from
                            // the tap type. Running, Walking and Biking map to their charts, and
                            // Steps or any other value maps to Steps.
                            if (settings.tapSettings.indicatorTapActionsByIndicatorType) {
                                ActivityType target = steps;
                                TapActionType tapType = action.tapType;
                                if (tapType != TapActionType.FitViewSteps) {
                                    if (tapType == TapActionType.FitViewRunning) {
                                        target = ActivityType.Running;
                                    } else if (tapType == TapActionType.FitViewWalking) {
                                        target = ActivityType.Walking;
                                    } else if (tapType == TapActionType.FitViewBiking) {
                                        target = ActivityType.Biking;
                                    }
                                }
                                showActivityPage(true, target, true);
                                break;
                            }
                            // Otherwise, when statistics are overridden or cycling is allowed,
                            // element types 15 to 18 choose Steps, Walking, Running or Biking. The
                            // labelled break leaves the outer switch; any other type falls through
                            // to the configured default below.
                            if (fitSettings.overrideDisplayedStatistics || fitSettings.allowCyclingBetweenViews) {
                                IndicatorTypes type = closest.complicationType;
                                if (type != null) {
                                    switch (type.ordinal()) {
                                        case 15:
                                            showActivityPage(true, steps, true);
                                            break actions;
                                        case 16:
                                            showActivityPage(true, ActivityType.Walking, true);
                                            break actions;
                                        case 17:
                                            showActivityPage(true, ActivityType.Running, true);
                                            break actions;
                                        case 18:
                                            showActivityPage(true, ActivityType.Biking, true);
                                            break actions;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Default chart from displayedStatistics ordinals 0 to 3, in the order
                            // Steps, Walking, Running, Biking. Other values open nothing.
                            switch (settings.googleFitSettings.displayedStatistics.ordinal()) {
                                case 0:
                                    showActivityPage(true, steps, true);
                                    break;
                                case 1:
                                    showActivityPage(true, ActivityType.Walking, true);
                                    break;
                                case 2:
                                    showActivityPage(true, ActivityType.Running, true);
                                    break;
                                case 3:
                                    showActivityPage(true, ActivityType.Biking, true);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        case 9:
                            if (settings.googleFitSettings.allowCyclingBetweenViews) {
                                // Cycling starts from the currently Visible chart (Steps if none),
                                // and only happens when allowCyclingBetweenViews is on.
                                ActivityType nextType = cycleActivityType(getActiveActivityType(), true);
                                showActivityPage(true, nextType, true);
                            }
                            break;
                        case 10:
                            if (settings.googleFitSettings.allowCyclingBetweenViews) {
                                ActivityType prevType = cycleActivityType(getActiveActivityType(), false);
                                showActivityPage(true, prevType, true);
                            }
                            break;
                        case 11:
                            // Closing the fitness page; the Steps argument is ignored in the close
                            // branch.
                            showActivityPage(false, steps, true);
                            break;
                        case 12:
                            showForecastPage(true, ChartRange.Hourly, true);
                            break;
                        case 13:
                            showForecastPage(true, ChartRange.Daily, true);
                            break;
                        case 14:
                            // The current forecast page counts as Hourly only while the hourly
                            // layer is Visible; otherwise it is Daily. With two ranges, the cycle
                            // step then opens the other page.
                            if (settings.weatherSettings.weatherAllowCyclingBetweenViews) {
                                ChartRange currentPage = ChartRange.Hourly;
                                if (this.hourlyForecastLayer != null || this.dailyForecastLayer != null) {
                                    if (this.hourlyForecastLayer.state != DisplayState.Visible) {
                                        currentPage = ChartRange.Daily;
                                    }
                                } else {
                                    currentPage = ChartRange.Daily;
                                }
                                ChartRange nextPage = cycleChartRange(currentPage, true);
                                showForecastPage(true, nextPage, true);
                            }
                            break;
                        case 15:
                            if (settings.weatherSettings.weatherAllowCyclingBetweenViews) {
                                ChartRange currentPage2 = ChartRange.Hourly;
                                if (this.hourlyForecastLayer != null || this.dailyForecastLayer != null) {
                                    if (this.hourlyForecastLayer.state != DisplayState.Visible) {
                                        currentPage2 = ChartRange.Daily;
                                    }
                                } else {
                                    currentPage2 = ChartRange.Daily;
                                }
                                ChartRange nextPage2 = cycleChartRange(currentPage2, false);
                                showForecastPage(true, nextPage2, true);
                            }
                            break;
                        case 16:
                            showForecastPage(false, ChartRange.Hourly, true);
                            break;
                        case 17:
                            setComplicationsVisible(true, true);
                            break;
                        case 18:
                            setComplicationsVisible(false, true);
                            break;
                        case 45: {
                            // Actions 45, 46 and 47 call onEnter, onUpdate and onExit on the
                            // delegate view's listener, doing nothing when the delegate or
                            // listener is null.
                            WatchViewCallback delegate = this.actionDelegate;
                            if (delegate != null) {
                                WatchFaceView.EventHandler listener = delegate.view.listener;
                                if (listener != null) {
                                    listener.onEnter();
                                }
                            }
                            break;
                        }
                        case 46: {
                            WatchViewCallback delegate2 = this.actionDelegate;
                            if (delegate2 != null) {
                                WatchFaceView.EventHandler listener2 = delegate2.view.listener;
                                if (listener2 != null) {
                                    listener2.onUpdate();
                                }
                            }
                            break;
                        }
                        case 47: {
                            WatchViewCallback delegate3 = this.actionDelegate;
                            if (delegate3 != null) {
                                WatchFaceView.EventHandler listener3 = delegate3.view.listener;
                                if (listener3 != null) {
                                    listener3.onExit();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Any dispatched action, including the no-op default, reports the tap as handled.
                return true;
            }
            if (closest.isClickable()) {
                queueRipple(closest, false, false);
            }
        } else if (!isPreview && settings.tapSettings.showTouchMeHereRipples) {
            ArrayList tappable = getTappableComplications();
            for (int i = 0; i < tappable.size(); i++) {
                WatchElement element = (WatchElement) tappable.get(i);
                if (element.isClickable()) {
                    queueRipple(element, true, false);
                }
            }
        }
        return false;
    }

    /**
     * Runs every frame in Phone and Widget modes. When the clock layer has a pending update and no
     * ripples are active, it queues outlined expanding ripples on selected clickable targets.
     * Outlined ripples bypass the ripple settings, and the empty-list check stops new ones until
     * the current set is gone.
     */
    public final void queueComplicationRipples() {
        AnimationHost.PreviewMode mode = this.faceContext.hostState.mode;
        if (mode != AnimationHost.PreviewMode.Phone && mode != AnimationHost.PreviewMode.Widget) {
            return;
        }
        if (this.hourLayer.pendingUpdate && this.ripples.size() == 0) {
            ArrayList tappable = getTappableComplications();
            for (int i = 0; i < tappable.size(); i++) {
                WatchElement tc = (WatchElement) tappable.get(i);
                if (tc.selected && tc.isClickable()) {
                    queueRipple(tc, true, true);
                }
            }
        }
    }

    /**
     * Shifts the canvas to spread ambient burn-in. This happens only when burnInShifting is on,
     * the host is ambient, not interactive and not dimmed, and no grouped layer animates. New
     * offsets on each axis are drawn from a random value mapped between -1 and 1, then scaled by
     * burnInShiftSize, once per timeTracker interval. Between intervals the same offsets are
     * reapplied every frame.
     */
    public final int applyJitter(Canvas canvas) {
        AnimationHost host = this.faceContext;
        if (host.settings.brightnessSettings.burnInShifting && host.hostState.ambient && !isAnyLayerAnimating() && !host.hostState.isInteractive() && !host.hostState.isDimmed()) {
            if (this.timeTracker.isDue()) {
                float offset = DensityUtils.lerp((float) Math.random(), -1.0f, 1.0f);
                WatchFaceSettings settings = host.settings;
                this.jitterX = offset * settings.brightnessSettings.burnInShiftSize;
                this.jitterY = DensityUtils.lerp((float) Math.random(), -1.0f, 1.0f) * settings.brightnessSettings.burnInShiftSize;
            }
            // The caller restores to this count after drawing; -1 tells it no save was made.
            int count = canvas.save();
            canvas.translate(this.jitterX, this.jitterY);
            return count;
        }
        return -1;
    }

    /**
     * Animations run only in Phone or Watch mode and only when the given setting is true. Preview
     * and Widget modes always switch states instantly.
     */
    public final boolean shouldShowOverlay(boolean isAnimatedTransition) {
        return (this.faceContext.hostState.mode == AnimationHost.PreviewMode.Phone || this.faceContext.hostState.mode == AnimationHost.PreviewMode.Watch) && isAnimatedTransition;
    }

    /**
     * Paints each ripple, translucent in the element's colour, and skips all ripples while the
     * host is dimmed. Elements with slot data use their shape path, mapped through the slot and
     * shape matrices; non-outlined ripples are clipped to that shape. Afterwards, expanding
     * ripples whose animator has stopped are removed. Non-expanding ones stay at their final size
     * until cancelRipples removes them.
     */
    public final void drawRipples(Canvas canvas) {
        if (!this.faceContext.hostState.isDimmed()) {
            for (int i = 0; i < this.ripples.size(); i++) {
                TapRipple ripple = (TapRipple) this.ripples.get(i);
                if (!ripple.expanding || ripple.rippleAnimator.isRunning()) {
                    this.textPaint.setStyle(Paint.Style.FILL);
                    WatchElement tc = ripple.complication;
                    this.textPaint.setColor(tc.color);
                    this.textPaint.setAlpha(30);
                    // The base radius is half the larger side. For an element with slot data it
                    // becomes half the diagonal, so a 40 by 30 element goes from 20 to hypot(20,
                    // 15) = 25 and the circle covers the corners.
                    float rippleWidth = Math.max(tc.width, tc.height) / 2.0f;
                    ComplicationSlot slot = tc.complicationData;
                    Path path = ripple.ripplePath;
                    boolean outlineOnly = ripple.outlined;
                    int clip;
                    if (slot != null) {
                        clip = canvas.save();
                        VectorLayer styleMap = tc.styleSettings;
                        if (styleMap == null) {
                            // The style map used for the shape transform falls back to the slot
                            // layer's shape when the element has no style settings of its own.
                            styleMap = tc.complicationData.getSlotLayer().getShape();
                        }
                        VectorLayer style = tc.styleSettings;
                        Path local;
                        if (style != null) {
                            ComplicationSlot sourceSlot = tc.complicationData;
                            if (style instanceof ShapeLayer) {
                                local = ((ShapeLayer) style).shapePath;
                            } else {
                                // Non-shape styles, and slots without a shape, fall back to a
                                // rectangle of their bounds built in the slot's reusable scratch
                                // path.
                                local = sourceSlot.scratchPath;
                                local.reset();
                                local.addRect(style.getBounds(), Path.Direction.CW);
                            }
                        } else {
                            ComplicationSlot sourceSlot = tc.complicationData;
                            ShapeLayer shapeLayer = sourceSlot.getSlotLayer().getShape();
                            if (shapeLayer != null) {
                                local = shapeLayer.shapePath;
                            } else {
                                local = sourceSlot.scratchPath;
                                local.reset();
                                local.addRect(sourceSlot.getSlotLayer().layer.getBounds(), Path.Direction.CW);
                            }
                        }
                        path.reset();
                        path.addPath(local);
                        ComplicationSlot complicationData = tc.complicationData;
                        AnimationHost host = this.faceContext;
                        Context context = host.appContext;
                        ComplicationRenderer clockLayer = this.hourLayer;
                        ViewportMapper mapper = clockLayer.mapper;
                        boolean notDisplayed = !host.hostState.isDisplayed();
                        // The shape path is mapped from slot space into view space using the slot
                        // matrix, computed with scale -1 and whether the host is not displayed.
                        path.transform(complicationData.computeMatrix(context, mapper, this.faceBounds, -1.0f, notDisplayed));
                        // Shape layers also apply their own matrix chain around their centre in
                        // view coordinates, so the ripple follows any rotation or scaling of the
                        // shape.
                        if (styleMap instanceof ShapeLayer) {
                            Context appContext = host.appContext;
                            ViewportMapper mapper2 = clockLayer.mapper;
                            RectF shapeBounds = styleMap.computeBounds(appContext, mapper2);
                            float centerX = mapper2.toViewX(shapeBounds.centerX());
                            float centerY = mapper2.toViewY(shapeBounds.centerY());
                            Matrix matrix = new Matrix();
                            styleMap.applyMatrixChain(mapper2, centerX, centerY, matrix);
                            path.transform(matrix);
                        }
                        if (!outlineOnly) {
                            canvas.clipPath(path);
                        }
                        rippleWidth = (float) Math.hypot(tc.width / 2.0f, tc.height / 2.0f);
                    } else {
                        clip = -1;
                    }

                    if (!ripple.expanding) {
                        canvas.drawCircle(tc.centerX, tc.centerY, rippleWidth, this.textPaint);
                    }
                    if (ripple.expanding) {
                        // Expanding animators run from 0 to 2. Scale grows over the first half at
                        // alpha 30, then alpha fades to 0 over the second half. At a value of 1.5,
                        // for example, the radius is full and the alpha is 15.
                        float scaleProgress = Math.min(1.0f, ((Float) ripple.rippleAnimator.getAnimatedValue()).floatValue());
                        this.textPaint.setAlpha((int) ((1.0f - Math.max(0.0f, ((Float) ripple.rippleAnimator.getAnimatedValue()).floatValue() - 1.0f)) * 30.0f));
                        // Outlined ripples use a 0 to 1 animator. The stroke fades from alpha 50
                        // to 0 while the outline grows to twice its size; at 0.5 the alpha is 25
                        // and the scale is 1.5. The canvas scale is undone by the restore below.
                        if (outlineOnly) {
                            this.textPaint.setStyle(Paint.Style.STROKE);
                            if (tc.complicationData != null) {
                                this.textPaint.setAlpha((int) ((1.0f - scaleProgress) * 50.0f));
                                float scale = scaleProgress + 1.0f;
                                this.textPaint.setStrokeWidth(rippleWidth * 0.2f);
                                canvas.scale(scale, scale, tc.centerX, tc.centerY);
                                canvas.drawPath(path, this.textPaint);
                            } else {
                                this.textPaint.setAlpha((int) ((1.0f - scaleProgress) * 30.0f));
                                // Without slot data the outline is a circle whose radius grows
                                // from 1 to 2 times the base, with a stroke width growing up to
                                // 0.4 times the base.
                                this.textPaint.setStrokeWidth(0.4f * rippleWidth * scaleProgress);
                                canvas.drawCircle(tc.centerX, tc.centerY, (scaleProgress + 1.0f) * rippleWidth, this.textPaint);
                            }
                        } else {
                            canvas.drawCircle(tc.centerX, tc.centerY, scaleProgress * rippleWidth, this.textPaint);
                        }
                    } else {
                        this.textPaint.setAlpha(30);
                        // Non-expanding ripples also draw a second circle growing to twice the
                        // base radius as their animator goes from 0 to 1, on top of the fixed
                        // circle drawn above.
                        canvas.drawCircle(tc.centerX, tc.centerY, rippleWidth * 2.0f * ((Float) ripple.rippleAnimator.getAnimatedValue()).floatValue(), this.textPaint);
                    }

                    if (clip != -1) {
                        canvas.restoreToCount(clip);
                    }
                }
            }
            // The scan restarts from index 0 after each removal, so shifted entries are not
            // skipped.
            for (int i2 = 0; i2 < this.ripples.size(); i2++) {
                if (!((TapRipple) this.ripples.get(i2)).rippleAnimator.isRunning() && ((TapRipple) this.ripples.get(i2)).expanding) {
                    this.ripples.remove(i2);
                    i2 = -1;
                }
            }
        }
    }

    /**
     * Renders one offscreen frame at the given size for use outside the live face; the caller owns
     * the returned bitmap. It switches to interactive mode without animation, clears layer flags
     * and resets all layers before drawing. The drawer is left in that state afterwards.
     */
    public final Bitmap renderBitmap(int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas renderCanvas = new Canvas(result);
        setAmbientMode(false, false);
        clearLayerFlags();
        resetDrawing(true);
        drawWatchFace(renderCanvas, new Rect(0, 0, width, height), ZonedDateTime.now(), true, true, false);
        return result;
    }

    /**
     * True while any page layer is in the full-page Visible state. Interactive layers on the
     * normal face do not count.
     */
    public final boolean isAnyLayerVisible() {
        return this.stepsLayer.state == DisplayState.Visible ||
            this.bikingLayer.state == DisplayState.Visible ||
            this.runningLayer.state == DisplayState.Visible ||
            this.walkingLayer.state == DisplayState.Visible ||
            this.calendarLayer.state == DisplayState.Visible ||
            this.dailyForecastLayer.state == DisplayState.Visible ||
            this.hourlyForecastLayer.state == DisplayState.Visible ||
            this.complicationsLayer.state == DisplayState.Visible;
    }

    /**
     * Checks only the grouped layers. The dial, graph, ring, arc, phase and progress layers are
     * not consulted.
     */
    public final boolean isAnyLayerAnimating() {
        for (AnimatedElement layer : (ArrayList<AnimatedElement>) this.layers) {
            if (layer.animating) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads settings into the host. For settings version 0 it builds default tick and number slots
     * from the legacy tick fields, writes them back into the JSON, and runs the legacy conversion.
     * Drawing is always reset at the end, so new settings take effect on the next frame.
     */
    public final void applySettings(Context context, Object json) {
        AnimationHost host = this.faceContext;
        host.loadSettings(context, json);
        AnimationHost.HostState hostState = host.hostState;
        if (hostState.settingsVersion == 0) {
            WatchFaceConfig config = host.config;
            if (hostState.settingsVersion == 0) {
                if (config.ticks == null) {
                    config.ticks = new SlotCollection();
                }
                if (config.dimmedTicks == null) {
                    config.dimmedTicks = new SlotCollection();
                }
                // Defaults are generated only when both the normal and dimmed tick collections are
                // empty, so existing custom ticks are never overwritten.
                if (config.ticks.items.size() <= 0 && config.dimmedTicks.items.size() <= 0) {
                    // Dimmed ticks are scaled to 0.94 when moveMeInwards is set, and to 1.0
                    // otherwise.
                    float dimmedScale = config.moveMeInwards ? 0.94f : 1.0f;
                    boolean drawShadows = config.drawShadows;
                    config.dimmedTicks.items.clear();
                    config.ticks.items.clear();

                    // Normal and dimmed quarter marks are always created. They are added as a
                    // linked pair if either type is not None, so each mode has a counterpart even
                    // when one of the two is None.
                    ComplicationSlot quarterMarks = WatchFaceConfig.createMarks(config.quarterMarkType, config.quarterMarkLength, config.quarterMarkWidth, config.quarterMarkColor, hostState.isRoundScreen(), drawShadows, 1.0f);
                    boolean hasQuarterMarks;
                    if (config.quarterMarkType != TickMarkType.None) {
                        quarterMarks.tickConfig.configureQuarterMarks(false);
                        hasQuarterMarks = true;
                    } else {
                        hasQuarterMarks = false;
                    }
                    ComplicationSlot quarterMarksDimmed = WatchFaceConfig.createMarks(config.quarterMarkTypeDimmed, config.quarterMarkLengthDimmed, config.quarterMarkWidthDimmed, config.quarterMarkColorDimmed, hostState.isRoundScreen(), drawShadows, dimmedScale);
                    if (config.quarterMarkTypeDimmed != TickMarkType.None) {
                        quarterMarksDimmed.tickConfig.configureQuarterMarks(false);
                        hasQuarterMarks = true;
                    }
                    if (hasQuarterMarks) {
                        quarterMarks.getSlotLayer().layer.name = "15 minute marks";
                        config.ticks.items.add(quarterMarks);
                        quarterMarksDimmed.getSlotLayer().layer.name = "15 minute marks";
                        config.dimmedTicks.items.add(quarterMarksDimmed);
                        quarterMarks.setCounterpart(quarterMarksDimmed);
                        quarterMarksDimmed.setCounterpart(quarterMarks);
                    }

                    // Number slots are added individually when created, but linked as counterparts
                    // only when both the normal and dimmed versions exist. The true flag here
                    // marks quarter numbers; the five-minute calls below pass false.
                    ComplicationSlot quarterNumbers = WatchFaceConfig.createNumbers(context, config.quarterNumberType, config.quarterNumberFont, config.quarterNumberSize, config.quarterNumberColor, config.quarterNumberOutline, config.quarterNumberShadow, config.quarterNumberOffset, true, drawShadows, hostState.isRoundScreen(), config.quarterMarkType, 1.0f);
                    if (quarterNumbers != null) {
                        quarterNumbers.getSlotLayer().layer.name = "15 minute numbers";
                        config.ticks.items.add(quarterNumbers);
                    }
                    ComplicationSlot quarterNumbersDimmed = WatchFaceConfig.createNumbers(context, config.quarterNumberTypeDimmed, config.quarterNumberFontDimmed, config.quarterNumberSizeDimmed, config.quarterNumberColorDimmed, config.quarterNumberOutlineDimmed, config.quarterNumberShadowDimmed, config.quarterNumberOffsetDimmed, true, drawShadows, hostState.isRoundScreen(), config.quarterMarkTypeDimmed, dimmedScale);
                    if (quarterNumbersDimmed != null) {
                        quarterNumbersDimmed.getSlotLayer().layer.name = "15 minute numbers";
                        config.dimmedTicks.items.add(quarterNumbersDimmed);
                    }
                    if (quarterNumbers != null && quarterNumbersDimmed != null) {
                        quarterNumbers.setCounterpart(quarterNumbersDimmed);
                        quarterNumbersDimmed.setCounterpart(quarterNumbers);
                    }

                    ComplicationSlot fiveMarks = WatchFaceConfig.createMarks(config.fiveMarkType, config.fiveMarkLength, config.fiveMarkWidth, config.fiveMarkColor, hostState.isRoundScreen(), drawShadows, 1.0f);
                    boolean hasFiveMarks;
                    if (config.fiveMarkType != TickMarkType.None) {
                        fiveMarks.tickConfig.configureFiveMinuteMarks(false);
                        hasFiveMarks = true;
                    } else {
                        hasFiveMarks = false;
                    }
                    ComplicationSlot fiveMarksDimmed = WatchFaceConfig.createMarks(config.fiveMarkTypeDimmed, config.fiveMarkLengthDimmed, config.fiveMarkWidthDimmed, config.fiveMarkColorDimmed, hostState.isRoundScreen(), drawShadows, dimmedScale);
                    if (config.fiveMarkTypeDimmed != TickMarkType.None) {
                        fiveMarksDimmed.tickConfig.configureFiveMinuteMarks(false);
                        hasFiveMarks = true;
                    }
                    if (hasFiveMarks) {
                        fiveMarks.getSlotLayer().layer.name = "5 minute marks";
                        config.ticks.items.add(fiveMarks);
                        fiveMarksDimmed.getSlotLayer().layer.name = "5 minute marks";
                        config.dimmedTicks.items.add(fiveMarksDimmed);
                        fiveMarks.setCounterpart(fiveMarksDimmed);
                        fiveMarksDimmed.setCounterpart(fiveMarks);
                    }

                    ComplicationSlot fiveNumbers = WatchFaceConfig.createNumbers(context, config.fiveNumberType, config.fiveNumberFont, config.fiveNumberSize, config.fiveNumberColor, config.fiveNumberOutline, config.fiveNumberShadow, config.fiveNumberOffset, false, drawShadows, hostState.isRoundScreen(), config.fiveMarkType, 1.0f);
                    if (fiveNumbers != null) {
                        fiveNumbers.getSlotLayer().layer.name = "5 minute numbers";
                        config.ticks.items.add(fiveNumbers);
                    }
                    ComplicationSlot fiveNumbersDimmed = WatchFaceConfig.createNumbers(context, config.fiveNumberTypeDimmed, config.fiveNumberFontDimmed, config.fiveNumberSizeDimmed, config.fiveNumberColorDimmed, config.fiveNumberOutlineDimmed, config.fiveNumberShadowDimmed, config.fiveNumberOffsetDimmed, false, drawShadows, hostState.isRoundScreen(), config.fiveMarkTypeDimmed, dimmedScale);
                    if (fiveNumbersDimmed != null) {
                        fiveNumbersDimmed.getSlotLayer().layer.name = "5 minute numbers";
                        config.dimmedTicks.items.add(fiveNumbersDimmed);
                    }
                    if (fiveNumbers != null && fiveNumbersDimmed != null) {
                        fiveNumbers.setCounterpart(fiveNumbersDimmed);
                        fiveNumbersDimmed.setCounterpart(fiveNumbers);
                    }

                    // Minute marks go at every minute from 1 to 59 except multiples of five. That
                    // is 59 − 11 = 48 positions, leaving the quarter and five-minute positions to
                    // their own slots.
                    ComplicationSlot minuteMarks = WatchFaceConfig.createMarks(config.minuteMarkType, config.minuteMarkLength, config.minuteMarkWidth, config.minuteMarkColor, hostState.isRoundScreen(), drawShadows, 1.0f);
                    boolean hasMinuteMarks;
                    if (config.minuteMarkType != TickMarkType.None) {
                        TickConfig tickConfig = minuteMarks.tickConfig;
                        // every minute except the five-minute positions
                        for (int mark = 1; mark < 60; mark++) {
                            if (mark % 5 != 0) {
                                tickConfig.addMark(mark);
                            }
                        }
                        hasMinuteMarks = true;
                    } else {
                        hasMinuteMarks = false;
                    }
                    ComplicationSlot minuteMarksDimmed = WatchFaceConfig.createMarks(config.minuteMarkTypeDimmed, config.minuteMarkLengthDimmed, config.minuteMarkWidthDimmed, config.minuteMarkColorDimmed, hostState.isRoundScreen(), drawShadows, dimmedScale);
                    if (config.minuteMarkTypeDimmed != TickMarkType.None) {
                        TickConfig tickConfig = minuteMarksDimmed.tickConfig;
                        for (int mark = 1; mark < 60; mark++) {
                            if (mark % 5 != 0) {
                                tickConfig.addMark(mark);
                            }
                        }
                        hasMinuteMarks = true;
                    }
                    if (hasMinuteMarks) {
                        minuteMarks.getSlotLayer().layer.name = "1 minute marks";
                        config.ticks.items.add(minuteMarks);
                        minuteMarksDimmed.getSlotLayer().layer.name = "1 minute marks";
                        config.dimmedTicks.items.add(minuteMarksDimmed);
                        minuteMarks.setCounterpart(minuteMarksDimmed);
                        minuteMarksDimmed.setCounterpart(minuteMarks);
                    }
                    // The generated collections are stored as JSON strings, and the legacy tick
                    // keys are set to 1. A JSONException is printed and the remaining steps still
                    // run.
                    try {
                        SettingsJson.putString(json, SettingKey.CustomTicks, config.ticks.toJson().toString());
                        SettingsJson.putString(json, SettingKey.CustomTicksDimmed, config.dimmedTicks.toJson().toString());
                        SettingsJson.putInt(json, SettingKey.BackFaceQuarterLength, 1);
                        SettingsJson.putInt(json, SettingKey.BackFaceQuarterLengthDimmed, 1);
                        SettingsJson.putInt(json, SettingKey.BackFace5SecondLength, 1);
                        SettingsJson.putInt(json, SettingKey.BackFace5SecondLengthDimmed, 1);
                        SettingsJson.putInt(json, SettingKey.BackFace1SecondLength, 1);
                        SettingsJson.putInt(json, SettingKey.BackFace1SecondLengthDimmed, 1);
                        SettingsJson.putInt(json, SettingKey.TickNumbersQuarterType, 1);
                        SettingsJson.putInt(json, SettingKey.TickNumbersQuarterTypeDimmed, 1);
                        SettingsJson.putInt(json, SettingKey.TickNumbers5SecType, 1);
                        SettingsJson.putInt(json, SettingKey.TickNumbers5SecTypeDimmed, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The legacy conversion runs for every version-0 load and receives this drawer, even
            // when tick defaults were not generated.
            WatchFaceConfig.convertLegacySettings(context, json, this);
        }
        resetDrawing(true);
    }

    /**
     * Decodes a JSON string into a map and applies it. A string that decodes to null is silently
     * ignored.
     */
    public final void loadSettingsFromJson(Context context, String json) {
        HashMap data = ImageCodec.decode(null, json, true);
        if (data != null) {
            applySettings(context, data);
        }
    }

    /**
     * Turns each grouped layer's target state into flags and transitions, in two passes. First,
     * non-animating layers heading to Invisible or Ambient start hiding. Second, layers heading to
     * Interactive or Visible start showing, but only if nothing is animating, null, or an
     * exclusive layer just began hiding. Since this runs every frame, blocked layers are retried
     * later; this lets a page wait for an exclusive page to finish hiding before it appears.
     */
    public final void updateLayerStates() {
        boolean blocked = false;
        ArrayList layerList = this.layers;
        for (int i = 0; i < layerList.size(); i++) {
            AnimatedElement layer = (AnimatedElement) layerList.get(i);
            if (layer != null && !layer.animating) {
                if (layer.state != layer.computeState()) {
                    DisplayState state = layer.state;
                    if (state == DisplayState.Invisible || state == DisplayState.Ambient) {
                        boolean toAmbient = state == DisplayState.Ambient;
                        // Ambient targets set both the interactive and ambient flags to true, and
                        // Invisible targets set both to false. A transition starts only if the
                        // layer was interactive or its ambient flag differed.
                        boolean changed = layer.interactive || layer.ambient != toAmbient;
                        layer.interactive = toAmbient;
                        layer.ambient = toAmbient;
                        layer.visible = false;
                        if (changed) {
                            layer.startTransition(false);
                        }
                        if (layer.exclusive) {
                            blocked = true;
                        }
                    }
                }
            } else {
                blocked = true;
            }
        }
        // layers become visible only once no hiding layer is still in the way
        if (!blocked) {
            for (int i = 0; i < layerList.size(); i++) {
                AnimatedElement layer = (AnimatedElement) layerList.get(i);
                if (layer != null && !layer.animating && layer.state != layer.computeState()) {
                    DisplayState state = layer.state;
                    if (state == DisplayState.Interactive || state == DisplayState.Visible) {
                        // A show transition is skipped only when the layer is already interactive,
                        // not ambient, and its applied state equals the target.
                        boolean changed = !(layer.interactive && !layer.ambient && layer.appliedState == state);
                        layer.interactive = true;
                        layer.ambient = false;
                        layer.visible = state == DisplayState.Visible;
                        if (changed) {
                            layer.startTransition(true);
                        }
                        // When the exclusive calendar drops from the full page back to
                        // Interactive, this pass stops. Later layers in the list are shown on a
                        // following frame.
                        if (layer == this.calendarLayer && layer.state == DisplayState.Interactive && layer.lastState == DisplayState.Visible && layer.exclusive) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deactivates the scheduler and schedules once more so it processes the change; calling it
     * while already inactive does nothing.
     */
    public final void stopRefreshScheduler() {
        RefreshScheduler scheduler = this.refreshScheduler;
        if (scheduler.active) {
            scheduler.active = false;
            scheduler.schedule();
        }
    }

    /**
     * Converts the zone offset to milliseconds, for example +05:30 becomes 19,800 s, which is
     * 19,800,000 ms. The phone calendar is re-laid out only when that offset differs from the
     * stored one, such as after a time-zone or DST change.
     */
    public final void updateTimeZoneOffset(ZonedDateTime now) {
        long offsetMillis = now.getOffset().getTotalSeconds() * 1000L;
        AnimationHost host = this.faceContext;
        if (SyncData.getInstance(host.appContext).phoneCalendar.offsetMillis != offsetMillis) {
            SyncData.getInstance(host.appContext).phoneCalendar.offsetMillis = offsetMillis;
            EventSchedule phoneCalendar = SyncData.getInstance(host.appContext).phoneCalendar;
            CalendarSettings calendarSettings = host.settings.calendarSettings;
            phoneCalendar.splitAndLayout(calendarSettings.hideAllDayEventsFromCircles, calendarSettings.hideFinishedEvents, calendarSettings.eventsDisplayed);
        }
    }

    /**
     * Updates the day span and computes the tick ring radius and stroke scale for this face size.
     * The widest mark type among the current mode's three types picks the radius when
     * scaleTicksByType is on. Ambient uses the dimmed types; otherwise 0.79 of the half size is
     * used.
     */
    public final void updateTickSizes(ZonedDateTime now, boolean isAmbient, int faceSize) {
        AnimationHost host = this.faceContext;
        AnimationHost.DaySpan daySpan = host.daySpan;
        boolean previewing = host.isPreviewing();
        daySpan.update(now, isAmbient, !previewing);
        WatchFaceConfig config = host.config;
        boolean ambient = host.hostState.ambient;
        float size = faceSize;
        float halfSize = 0.5f * size;
        int tickSize = (int) (0.79f * halfSize);
        if (ambient) {
            // maxTickType is the largest index among the quarter, minute and five-minute types,
            // converted back to a tick type. The next step switches on its ordinal.
            config.maxTickType = ComplicationIndexes.fromIndex(Math.max(ComplicationIndexes.toIndex(config.quarterMarkTypeDimmed), Math.max(ComplicationIndexes.toIndex(config.minuteMarkTypeDimmed), ComplicationIndexes.toIndex(config.fiveMarkTypeDimmed))));
        } else {
            config.maxTickType = ComplicationIndexes.fromIndex(Math.max(ComplicationIndexes.toIndex(config.quarterMarkType), Math.max(ComplicationIndexes.toIndex(config.minuteMarkType), ComplicationIndexes.toIndex(config.fiveMarkType))));
        }
        TickMarkType maxTickType = config.maxTickType;
        if (config.scaleTicksByType) {
            // Ordinals 0 to 7 shrink the radius from 0.99 to 0.78 of the half size, in steps of
            // 0.03. For a 320 px face, ordinal 2 gives int(160 × 0.93) = 148, while the default is
            // int(160 × 0.79) = 126.
            switch (maxTickType.ordinal()) {
                case 0:
                    tickSize = (int) (halfSize * 0.99f);
                    break;
                case 1:
                    tickSize = (int) (halfSize * 0.96f);
                    break;
                case 2:
                    tickSize = (int) (halfSize * 0.93f);
                    break;
                case 3:
                    tickSize = (int) (halfSize * 0.9f);
                    break;
                case 4:
                    tickSize = (int) (halfSize * 0.87f);
                    break;
                case 5:
                    tickSize = (int) (halfSize * 0.84f);
                    break;
                case 6:
                    tickSize = (int) (halfSize * 0.81f);
                    break;
                case 7:
                    tickSize = (int) (halfSize * 0.78f);
                    break;
                default:
                    break;
            }
        }
        float tickRadius = tickSize;
        WatchFaceConfig config2 = host.config;
        // Moving inwards applies when either moveMeInwards or smoothSeconds is set.
        boolean moveInwards = config2.moveMeInwards || host.settings.miscSettings.smoothSeconds;
        boolean ambient2 = host.hostState.ambient;
        float strokeScale = size * 0.015f;
        // The inward factor is 0.94 + 0.06 × (0 in ambient, 1 otherwise). It is therefore 1.0 in
        // interactive mode and 0.94 only in ambient; for example, 148 becomes 139.12 in ambient.
        config2.tickRadius = tickRadius * (moveInwards ? 0.060000002f * (ambient2 ? 0.0f : 1.0f) + 0.94f : 1.0f);
        // The stroke scale is 1.5 percent of the face size, which is 4.8 for a 320 px face.
        config2.tickStrokeScale = strokeScale;
    }

    /**
     * Activates continuous refresh only in Phone and Widget modes. If the scheduler is already
     * active, nothing happens.
     */
    public final void startRefresh() {
        AnimationHost.PreviewMode mode = this.faceContext.hostState.mode;
        if (mode != AnimationHost.PreviewMode.Phone && mode != AnimationHost.PreviewMode.Widget) {
            return;
        }
        RefreshScheduler scheduler = this.refreshScheduler;
        if (!scheduler.active) {
            scheduler.active = true;
            scheduler.schedule();
        }
    }

    /**
     * One tap ripple on an element. Its animator is chosen and started in the constructor, so the
     * ripple's age counts from creation. ripplePath is refilled by drawRipples on every frame.
     */
    public final class TapRipple {

        public final Path ripplePath = new Path();
        public ValueAnimator rippleAnimator = new ValueAnimator();
        public final WatchElement complication;
        public final boolean expanding;
        public final boolean outlined;

        public TapRipple(WatchElement complication, boolean expanding, boolean outlined) {
            this.complication = complication;
            this.expanding = expanding;
            this.outlined = outlined;
            ComplicationSlot slot = complication.complicationData;
            if (slot != null) {
                slot.getSlotLayer().layer.getBounds();
            }
            // Outlined ripples run from 0 to 1 over 2000 ms. Plain ripples run from 0 to 1 over
            // 400 ms. Expanding ripples run from 0 to 2 over 700 ms, so that drawRipples can split
            // the animation into a grow half and a fade half.
            if (outlined) {
                this.rippleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.rippleAnimator.setDuration(2000L);
            } else if (!expanding) {
                this.rippleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.rippleAnimator.setDuration(400L);
            } else {
                this.rippleAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
                this.rippleAnimator.setDuration(700L);
            }
            this.rippleAnimator.setStartDelay(0L);
            this.rippleAnimator.start();
        }
    }

    /**
     * Called at the end of drawWatchFace with the ambient snapshot's average brightness. The value
     * ranges from 0 for black to 1 for white, or NaN when no pixel was sampled.
     */
    public interface BrightnessListener {
        void onBrightnessChanged(float intensity);
    }
}
