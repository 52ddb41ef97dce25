/*
 * Draws a calendar panel on the watch face: a centered list of upcoming events with titles,
 * progress rings, locations and times, coloured arcs on rings around the center for morning and
 * afternoon events, and a hand at the current 12-hour time. onDraw reads events and permission
 * state from SyncData and picks a radius and opacities from the display-state transition (Visible,
 * Interactive, Ambient) and the fade progress. It then draws, in order, a background layer, then
 * either a permission or waiting prompt, or the event list, ring arcs and hand. drawEventTitle and
 * drawCenteredText each take a y position and return the next one, so the list is laid out by
 * threading animatedY through them. createTouchTargets must run before onDraw, because onDraw
 * indexes touchTargets directly; forceRedraw calls it.
 */
package app.graphics;

import app.ads.SyncData;
import app.easing.ui.MultiRoleHelper;
import app.forecast.CalendarEvent;
import app.forecast.EventSchedule;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.settings.WatchFaceSettings;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.CalendarEventsType;
import app.ui.enums.TimeFormat;

import app.util.DateUtils;
import app.util.DensityUtils;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public final class CalendarWidget extends AnimatedElement {
    /**
     * Replaces the begin and end timing text for all-day events.
     */
    public String allDayLabel;
    /**
     * Heading drawn with a separator line before the first listed event that is more than a day
     * away.
     */
    public String headerText;
    /**
     * Heading drawn before the first listed event within a day, and also when no event is listed.
     */
    public String highlightedTitle;
    /**
     * Two tap regions built by createTouchTargets: index 0 carries the close action, and index 1
     * carries the permission request and is enabled only while the permission prompt is drawn.
     */
    public ArrayList<WatchElement> touchTargets;
    /**
     * Text drawn under highlightedTitle when the list holds no event for today, or no event at
     * all.
     */
    public String subtitleText;

    /**
     * Draws three centered text lines and an icon glyph, with opacity 0..1 mapped to alpha 0..255
     * (0.5 gives 127). The touch target's centerY is moved to the middle line, so the tap region
     * follows the prompt text. The typeface, color, alpha and text size stay changed on the shared
     * paint after the call.
     */
    public static void drawPermissionPrompt(Canvas canvas, Paint paint, String line1, String line2, String line3, float opacity, AnimationHost host, int paintColor, ScreenMetrics screenMetrics, WatchElement touchTarget) {
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(paintColor);
        paint.setAlpha((int)(opacity * 255F));
        paint.setTextSize(19F * screenMetrics.scale);
        paint.setStyle(Paint.Style.FILL);
        // With minDimension 400, offsetY 0 and scale 1, promptY is 320, and the three lines land
        // at 297, 320 and 343.
        float promptY = screenMetrics.minDimension * 0.8F + screenMetrics.offsetY;
        touchTarget.centerY = promptY;
        float promptCenter = screenMetrics.radius;
        CanvasUtils.drawTextCenteredTruncated(canvas, paint, promptCenter, promptY - 23f * screenMetrics.scale, 19f, line1, false);
        CanvasUtils.drawTextCenteredTruncated(canvas, paint, promptCenter, touchTarget.centerY, 19f, line2, false);
        CanvasUtils.drawTextCenteredTruncated(canvas, paint, promptCenter, touchTarget.centerY + 23f * screenMetrics.scale, 19f, line3, false);
        // Draw the prompt icon.
        paint.setTypeface(host.iconTypeface);
        paint.setTextSize(29f * screenMetrics.scale);
        paint.setColor(paintColor);
        paint.setAlpha((int)(255F * opacity));
        // Rect borrowed from ShapePool; clearing inUse at the end marks it free again.
        ShapePool.PooledShape bounds = ShapePool.obtainEmpty();
        Rect textBounds = bounds.bounds;
        String icon = "\uF136";
        paint.getTextBounds(icon, 0, icon.length(), textBounds);
        // getTextBounds reports top as a negative offset above the baseline, so subtracting top
        // and half the height centers the glyph's box on the screen's vertical middle.
        float iconY = (screenMetrics.height) / 2f - textBounds.top - textBounds.height() / 2f;
        CanvasUtils.drawTextCenteredTruncated(canvas, paint, screenMetrics.radius, iconY, screenMetrics.radius, icon, false);
        bounds.inUse = false;
    }

    /**
     * Draws a centered heading in colorOne at yPos and returns the baseline for the next line, 1.5
     * text sizes lower. With isSeparator, it first draws a horizontal line of width radius*opacity
     * one text size above yPos and moves the heading down half a size. For example, yPos 100 and
     * size 16 put the line at 84, the title at 108, and return 132. The paint is left in STROKE
     * style.
     */
    public final float drawEventTitle(Canvas canvas, PointF center, String title, float yPos, float radius,
                                 float eventsTextSize, float opacity, boolean isSeparator) {
        if (isSeparator) {
            float separatorY = yPos - eventsTextSize;
            paint.setColor(host.widgetSettings.calendarSettings.colorFive.value);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * metrics.scale);
            float halfLine = (radius * opacity) / 2F;
            canvas.drawLine(center.x - halfLine, separatorY, center.x + halfLine, separatorY, paint);
            yPos = separatorY + eventsTextSize * 1.5f;
        }
        paint.setColor(host.widgetSettings.calendarSettings.colorOne.value);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(eventsTextSize);
        paint.setAlpha((int)(255 * opacity));
        float titleWidth = paint.measureText(title);
        canvas.drawText(title, center.x - titleWidth / 2f, yPos, paint);
        paint.setStyle(Paint.Style.STROKE);
        yPos += eventsTextSize * 1.5f;
        return yPos;
    }

    /**
     * Draws text in colorTwo, centered on center.x with its baseline at yPos, and returns yPos
     * plus 1.5 text sizes for the next line.
     */
    public final float drawCenteredText(Canvas canvas, String text, PointF center, float yPos, float textSize, float opacity) {
        paint.setColor(host.widgetSettings.calendarSettings.colorTwo.value);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        paint.setAlpha((int)(opacity * 255F));
        canvas.drawText(text, center.x - (textWidth / 2f), yPos, paint);
        yPos += textSize * 1.5f;
        return yPos;
    }

    /**
     * Allocates the two targets only once, but repositions and restyles them on every call, so
     * they follow changes to metrics and the indicator background color. Target 0 sits at the
     * screen center with the corner size. Target 1 sits a quarter of the screen height below
     * center with 0.35 of the radius until drawPermissionPrompt moves its centerY.
     */
    public final void createTouchTargets() {
        if (touchTargets == null) {
            touchTargets = new ArrayList<>();
            WatchElement widgetButton = new WatchElement();
            touchTargets.add(widgetButton);
            WatchElement actionButton = new WatchElement();
            touchTargets.add(actionButton);
        }
        touchTargets.get(0).centerX = metrics.center.x;
        touchTargets.get(0).centerY = metrics.center.y;
        touchTargets.get(0).setSize(getCornerSize(false));
        touchTargets.get(0).updateColorContrast(host.watchConfig.indicatorBackColor);
        touchTargets.get(0).tapAction = new TapAction(TapActionType.CalendarViewClose);
        touchTargets.get(1).centerX = metrics.center.x;
        touchTargets.get(1).centerY = metrics.center.y + metrics.height / 4f;
        touchTargets.get(1).setSize(metrics.radius * 0.35f);
        touchTargets.get(1).updateColorContrast(host.watchConfig.indicatorBackColor);
        touchTargets.get(1).tapAction = new TapAction(TapActionType.GetCalendarPermission);
    }

    public CalendarWidget(AnimationHost host, ScreenMetrics metrics) {
        super(host, metrics);
    }

    /**
     * Fade in and fade out have the same length, so the transitions in onDraw that use opacity or
     * 1 - opacity take equal time in either direction.
     */
    @Override
    public final int getFadeInDuration() {
        return 700;
    }

    @Override
    public final int getFadeOutDuration() {
        return 700;
    }

    @Override
    public final int getRedrawInterval() { return 20000; }

    /**
     * Taps reach this widget only while currentState is Visible; in every other state no targets
     * are returned.
     */
    @Override
    public final List<WatchElement> getTouchTargets() {
        return currentState == DisplayState.Visible ? touchTargets : null;
    }

    /**
     * Rebuilds the touch-target geometry and empties the background document's shape collection
     * before the base redraw.
     */
    @Override
    public final void forceRedraw() {
        createTouchTargets();
        WatchFaceDocument backgroundFace = host.widgetSettings.calendarSettings.background;
        if (backgroundFace != null) backgroundFace.shapeCollection.clear();
        super.forceRedraw();
    }

    @Override
    public final boolean shouldOffsetCanvas() {
        return false;
    }

    /**
     * && binds tighter than ||, so showCircles gates only the Interactive terms: the widget draws
     * while entering or leaving Visible, and while entering or leaving Interactive only when
     * circles are enabled.
     */
    @Override
    public final boolean shouldDraw() {
        return state == DisplayState.Visible || previousState == DisplayState.Visible || (state == DisplayState.Interactive || previousState == DisplayState.Interactive) && host.widgetSettings.calendarSettings.showCircles;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Fade progress 0..1 drives nearly every alpha and size below, either directly when fading
        // in or as 1 - opacity when fading out.
        float opacity = getFadeProgress();
        getScaleProgress();
        SyncData syncData = SyncData.getInstance(host.context);
        int minDimension = metrics.minDimension;
        float radius = host.watchConfig.ringRadius;
        PointF center = metrics.center;
        ZonedDateTime now = host.clock.now;
        // Start of today: the reference for the more-than-a-day-away test, for isHidden, and for
        // the began-before-today format choice.
        ZonedDateTime organizerTime = DateUtils.startOfDay(now);
        float textSize = 19f * metrics.scale;
        float eventsTextSize = 16f * metrics.scale;
        float subtitleTextSize = 14f * metrics.scale;
        // Keeps the close target centered each frame; this needs the list that createTouchTargets
        // fills.
        touchTargets.get(0).centerX = metrics.center.x;
        touchTargets.get(0).centerY = metrics.center.y;

        // In interactive mode, draw only while animating or when circles are shown.
        if (animating || state != DisplayState.Interactive || host.widgetSettings.calendarSettings.showCircles) {
            if (host.watchConfig.usesAnalogLayout) {
                // Growth factor for the analog circle radius: it rises with fade progress while
                // the state is Visible and falls as 1 - opacity otherwise.
                float analogCircleFactor = state == DisplayState.Visible ? opacity : 1.0f - opacity;
                if (host.widgetSettings.calendarSettings.showCircles) {
                    // Interpolate the radius when coming from the interactive or visible state.
                    if (previousState == DisplayState.Interactive || previousState == DisplayState.Visible) {
                        // The radius comes from MultiRoleHelper.scaleValue, fed the interactive
                        // radius and the visible radius times the growth factor; both settings are
                        // fractions of the screen radius.
                        radius = MultiRoleHelper.scaleValue(1f, analogCircleFactor, host.widgetSettings.calendarSettings.radiusInInteractive * metrics.radius,
                                host.widgetSettings.calendarSettings.radius * metrics.radius * analogCircleFactor);
                    } else radius = host.widgetSettings.calendarSettings.radiusInInteractive * metrics.radius;
                } else radius = host.widgetSettings.calendarSettings.radius * metrics.radius;
            }
            float ringThickness = 3.0f * metrics.scale;
            EventSchedule phoneCalendar = syncData.phoneCalendar;
            // sqrt((2x)^2 / 2) equals x*sqrt(2), where x is the radius minus all ring slots. For
            // example, radius 150, 5 slots and thickness 10 give x = 100 and calFillRadius of
            // about 141.4.
            float calFillRadius = (float)Math.sqrt(Math.pow(2.0f * (radius - (phoneCalendar.morningSlots + phoneCalendar.afternoonSlots) * host.watchConfig.ringThickness), 2) / 2.0f);
            // Height of the text block; the list loop stops when it would pass the block's bottom
            // edge. With minDimension 400 it is about 141.4 + 32 = 173.4.
            float labelRadius = calFillRadius + 0.08f * minDimension;
            // From here, radius sits inside the afternoon rings: afternoon arcs and the PM hand
            // reach outward from it by slot, and morning arcs and the AM hand reach inward.
            radius -= phoneCalendar.afternoonSlots * host.watchConfig.ringThickness;
            // Maximum width for the list text, which is calFillRadius less 5% of minDimension; for
            // example 141.4 - 20 = 121.4.
            float calFillCircleRadius = (float)(calFillRadius - (minDimension * 0.05));
            // Centers the text block vertically on the screen. With center.y 200 it runs from
            // about 113.3 down to 286.7.
            float textBlockTopY = center.y - (calFillRadius + 0.08f * minDimension) / 2f;
            // A brighter version of the face's top color, used as the track ring behind each
            // event's progress arc.
            int circleFillColor = CanvasUtils.brightenColor(host.watchConfig.backFaceTopColor, 60);
            float scaleProgress;
            // scaleProgress sets the prompt opacity, the arc sweep and the center-ring radius. In
            // Visible, showCircles keeps it at 1; otherwise it follows the fade. Going to
            // Interactive, it fades in from a non-Visible state only with circles, and fades out
            // from Visible only without them. Any other state uses opacity when coming to Ambient
            // from Visible, or when showCircles is set.
            if (state == DisplayState.Visible) {
                // Do not fade out while circles are shown.
                if (!host.widgetSettings.calendarSettings.showCircles) {
                    scaleProgress = animating || currentState == DisplayState.Visible ? opacity : 0f;
                } else scaleProgress = 1f;
            }
            else if (state == DisplayState.Interactive) {
                if (previousState != DisplayState.Visible) {
                    scaleProgress = host.widgetSettings.calendarSettings.showCircles ? opacity : 0f;
                } else scaleProgress = !host.widgetSettings.calendarSettings.showCircles ? 1f - opacity : 1f;
            } else if (state == DisplayState.Ambient && previousState == DisplayState.Visible || host.widgetSettings.calendarSettings.showCircles) scaleProgress = opacity;
            else scaleProgress = 0f;
            // Draw a background layer for this Visible mode.
            WatchFaceDocument backgroundShape = host.widgetSettings.calendarSettings.background;
            if (backgroundShape != null && state == DisplayState.Visible || previousState == DisplayState.Visible) {
                float layerOpacity;
                // The background fades out as 1 - opacity when leaving for a state other than
                // Visible or Ambient, and otherwise follows opacity while animating or settled in
                // Visible.
                if (state != DisplayState.Visible && state != DisplayState.Ambient) layerOpacity = 1f - opacity;
                else layerOpacity = animating || currentState == DisplayState.Visible ? opacity : 0;
                ScaledLayerRenderer.drawScaledLayer(host.context, canvas, mapper, metrics, backgroundShape, layerOpacity, 1f, 1f, enabled);
            }
            mapper.dirty = false;
            // Check if permission to view the user's calendar has been granted.
            SyncData.SettingsData cs = syncData.phoneSettings;
            // Target 1 is enabled only while the prompt is drawn, that is, in Visible without
            // permission. The early return ends the frame, so no list, rings or hand appear under
            // the prompt.
            if (cs.calendarPermission || state != DisplayState.Visible) {
                touchTargets.get(1).enabled = false;
            } else {
                touchTargets.get(1).enabled = true;
                drawPermissionPrompt(canvas, paint, "Tap here to give", "permission to show", "your calendar", scaleProgress, host, host.widgetSettings.calendarSettings.colorTwo.value, metrics, touchTargets.get(1));
                return;
            }
            // Wait until calendar data has been received.
            if ((phoneCalendar.events == null || !cs.calendarPermission) && state == DisplayState.Visible
                    || phoneCalendar.events == null && previousState == DisplayState.Visible && animating) {
                // Reached while Visible with no event list yet, or while fading out of Visible
                // with none; the frame ends after the message.
                touchTargets.get(1).enabled = false;
                drawPermissionPrompt(canvas, paint, "Waiting for", "calendar data", "", scaleProgress, host, host.widgetSettings.calendarSettings.colorTwo.value, metrics, touchTargets.get(1));
                return;
            }
            // Draw inner "center" animated ring.
            if (cs.calendarPermission) {
                // Base radius for the ring arcs. It stays at radius unless the center ring is
                // drawn during a transition involving Visible with showCenterRing on or circles
                // off; then it shrinks with scaleProgress, so the arcs grow with the ring.
                float calCircleUpdated;
                // The center ring is skipped when not animating, unless the state is Visible, or
                // Interactive with both showCircles and showCenterRing.
                if (!animating && !(state == DisplayState.Interactive && host.widgetSettings.calendarSettings.showCircles && host.widgetSettings.calendarSettings.showCenterRing || state == DisplayState.Visible)) {
                    calCircleUpdated = radius;
                } else {
                    calCircleUpdated = radius;
                    paint.setColor(host.widgetSettings.calendarSettings.colorFive.value);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(1.5f * metrics.scale);
                    // When neither side of the transition is Visible, the ring fades with
                    // scaleProgress if showCenterRing is set; otherwise alpha 0 leaves it
                    // invisible.
                    if (state != DisplayState.Visible && previousState != DisplayState.Visible) {
                        if (host.widgetSettings.calendarSettings.showCenterRing || previousState == DisplayState.Visible)
                            paint.setAlpha((int)(scaleProgress * 255f));
                        else {
                            paint.setAlpha(0);
                        }
                    } else {
                        // With circles but no center ring, the ring keeps its full radius and
                        // fades only through alpha.
                        if (!host.widgetSettings.calendarSettings.showCenterRing && host.widgetSettings.calendarSettings.showCircles) {
                            float circleOpacity = animating || state == currentState ? opacity : 1f - opacity;
                            float alpha;
                            if (state == DisplayState.Visible) {
                                alpha = circleOpacity;
                            } else {
                                alpha = state == DisplayState.Ambient ? circleOpacity : 1f - opacity;
                            }
                            paint.setAlpha((int) (255f * alpha));
                        } else {
                            calCircleUpdated = radius * scaleProgress;
                        }
                    }
                    canvas.drawCircle(center.x, center.y, calCircleUpdated, paint);
                    paint.setAlpha(255);
                }
                paint.setColor(host.widgetSettings.calendarSettings.colorOne.value);
                paint.setStyle(Paint.Style.FILL);
                // The list uses the calendar's own font, style and font package.
                paint.setTypeface(host.getTypeface(host.widgetSettings.calendarSettings.font, host.widgetSettings.calendarSettings.fontStyle, host.widgetSettings.calendarSettings.fontPackage));
                paint.setAlpha((int)(opacity * 255F));
                float animatedOpacity;
                // Opacity for the list and the hand. It is nonzero only on transitions that
                // involve Visible: fading in when entering Visible, 1 - opacity when going to
                // Interactive from it, and opacity when going to Ambient from it.
                if (state == DisplayState.Visible) {
                    animatedOpacity = animating || currentState == DisplayState.Visible ? opacity : 0f;
                } else if (state == DisplayState.Interactive) {
                    animatedOpacity = previousState == DisplayState.Visible ? 1f - opacity : 0;
                } else {
                    animatedOpacity = state == DisplayState.Ambient && previousState == DisplayState.Visible ? opacity : 0f;
                }
                float animatedY = 0f;
                CalendarEventsType twelveHours = CalendarEventsType.Next12Hours;
                CalendarEventsType twentyFourHours = CalendarEventsType.Next24Hours;
                WatchFaceSettings settings = host.watchSettings;
                // The list is laid out top down from textBlockTopY. showToday and showTomorrow
                // make each heading appear at most once, before the first event of its group.
                if (state == DisplayState.Visible || previousState == DisplayState.Visible && animating) {
                    animatedY = textBlockTopY;
                    boolean showToday = true;
                    boolean showTomorrow = true;
                    int eventCount = 0;
                    boolean hasActiveEvent = false;
                    for (int i = 0; i < syncData.phoneCalendar.events.size(); i++) {
                        CalendarEvent event = syncData.phoneCalendar.events.get(i);
                        // Keeps an event whose progress is below 1. It also keeps a finished event
                        // when hideFinishedEvents is off and the selected range is neither
                        // Next12Hours nor Next24Hours.
                        if (!settings.calendarSettings.hideFinishedEvents && settings.calendarSettings.eventsDisplayed != twentyFourHours && settings.calendarSettings.eventsDisplayed != twelveHours || !(event.progressAt(now) >= 1)) {
                            // All-day events can be excluded from the list alone, and isHidden
                            // applies the selected range using now and the start of today.
                            if ((!settings.calendarSettings.hideAllDayEventsFromList || !event.allDay) && !event.isHidden(now, organizerTime, settings.calendarSettings.eventsDisplayed)) {
                                if (!event.isMoreThanDayAway(organizerTime) && showToday) {
                                    showToday = false;
                                    animatedY = drawEventTitle(canvas, center, highlightedTitle, animatedY, calFillCircleRadius, subtitleTextSize, animatedOpacity, false);
                                } else if (event.isMoreThanDayAway(organizerTime) && showTomorrow) {
                                    showTomorrow = false;
                                    if (showToday) {
                                        // If there were no events today, show the today label anyway.
                                        showToday = false;
                                        animatedY = drawEventTitle(canvas, center, highlightedTitle, animatedY, calFillCircleRadius, subtitleTextSize, animatedOpacity, false);
                                        animatedY = drawCenteredText(canvas, subtitleText, center, animatedY, eventsTextSize, animatedOpacity);
                                    }
                                    // The separator form of the heading marks where events more
                                    // than a day away begin.
                                    animatedY = drawEventTitle(canvas, center, headerText, animatedY, calFillCircleRadius, subtitleTextSize, animatedOpacity, true);
                                }
                                if (eventCount >= 0) {
                                    // Draw the event title.
                                    paint.setColor(host.widgetSettings.calendarSettings.colorTwo.value);
                                    paint.setStyle(Paint.Style.FILL);
                                    paint.setTextSize(textSize);
                                    // Leaves room left of the title for the 10-pixel gap and the
                                    // 11-pixel progress ring, both scaled.
                                    float maxWidth = calFillCircleRadius - (10f * metrics.scale) - (11f * metrics.scale);
                                    paint.setAlpha((int)(255f * animatedOpacity));
                                    // The returned value is used as the title's left edge, and the
                                    // progress indicator is placed 10 scaled pixels left of it.
                                    float titleLeft = CanvasUtils.drawTextCenteredTruncated(canvas, paint, center.x, animatedY, maxWidth, event.title, true);
                                    // Draw a dot and a ring showing the event's progress.
                                    paint.setColor(event.color);
                                    paint.setStyle(Paint.Style.FILL);
                                    float circleCenterX = titleLeft - (10f * metrics.scale);
                                    float circleRadius = (11f * metrics.scale) / 2f;
                                    // The ring center sits half a ring diameter above the
                                    // baseline, beside the text.
                                    float circleCenterY = animatedY - circleRadius;
                                    paint.setAlpha((int)(255f * animatedOpacity));
                                    canvas.drawCircle(circleCenterX, circleCenterY, 1.5f * metrics.scale, paint);
                                    float progress = event.progressAt(now);
                                    // The arc grows with the fade. An event 40% done at half fade
                                    // sweeps 0.2 * 360 = 72 degrees clockwise from the top (-90).
                                    progress *= animatedOpacity;
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setStrokeWidth(1.5f * metrics.scale);
                                    paint.setColor(circleFillColor);
                                    paint.setAlpha((int)(255f * animatedOpacity));
                                    canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint);
                                    paint.setColor(event.color);
                                    ShapePool.PooledShape arcShape = ShapePool.obtainRectF(circleCenterX - circleRadius, circleCenterY - circleRadius, circleCenterX + circleRadius, circleCenterY + circleRadius);
                                    canvas.drawArc(arcShape.rect, -90F, 360F * progress, false, paint);
                                    arcShape.inUse = false;
                                    paint.setStyle(Paint.Style.FILL);
                                    animatedY += textSize;
                                    paint.setTextSize(eventsTextSize);
                                    // Events that already began show the date format instead of the time.
                                    boolean eventInProgress = event.begin.toEpochSecond() < organizerTime.toEpochSecond();
                                    DateTimeFormatter timeFormat = eventInProgress ? CalendarEvent.dateFormat : settings.digitalClockSettings.clockType == TimeFormat.Hour24 ? CalendarEvent.timeFormat : CalendarEvent.ampmFormat;
                                    String timing = event.begin.format(timeFormat);
                                    // The end uses a time format when isSameDay holds for the
                                    // begin's start of day and the end, and dateFormat otherwise;
                                    // the clock type picks the 24-hour or AM/PM format.
                                    DateTimeFormatter sameDayTimeFormat = DateUtils.isSameDay(DateUtils.startOfDay(event.begin), event.end) ? settings.digitalClockSettings.clockType == TimeFormat.Hour24 ? CalendarEvent.timeFormat : CalendarEvent.ampmFormat : CalendarEvent.dateFormat;
                                    timing += " - " + event.end.format(sameDayTimeFormat);
                                    if (event.allDay) {
                                        timing = allDayLabel;
                                    }
                                    // The location line is followed by a gap of 1 text size when
                                    // timing follows, or 1.5 when it is the last line of the item.
                                    if (host.widgetSettings.calendarSettings.showItemLocation && event.location != null && !event.location.contentEquals("")) {
                                        paint.setColor(host.widgetSettings.calendarSettings.colorFour.value);
                                        paint.setAlpha((int)(255F * animatedOpacity));
                                        CanvasUtils.drawTextCenteredTruncated(canvas, paint, center.x, animatedY, calFillCircleRadius, event.location, true);
                                        animatedY += host.widgetSettings.calendarSettings.showItemTiming ? eventsTextSize * 1f : eventsTextSize * 1.5f;
                                    }
                                    if (host.widgetSettings.calendarSettings.showItemTiming) {
                                        paint.setColor(host.widgetSettings.calendarSettings.colorThree.value);
                                        paint.setAlpha((int)(255F * animatedOpacity));
                                        CanvasUtils.drawTextCenteredTruncated(canvas, paint, center.x, animatedY, calFillCircleRadius, timing, false);
                                        animatedY += eventsTextSize * 1.5f;
                                    } else animatedY += eventsTextSize * 0.5f;
                                }
                                eventCount++;
                                hasActiveEvent = true;

                                // Stop once the list reaches the bottom of the text block.
                                if (animatedY + textSize + (host.widgetSettings.calendarSettings.showItemTiming ? eventsTextSize * 1f : 0f) > textBlockTopY + labelRadius) break;
                            }
                        }
                    }
                    if (!hasActiveEvent) {
                        // No events listed: show the header and the empty-list text.
                        animatedY = drawEventTitle(canvas, center, highlightedTitle, animatedY, calFillCircleRadius, subtitleTextSize, animatedOpacity, false);
                        drawCenteredText(canvas, subtitleText, center, animatedY, eventsTextSize, animatedOpacity);
                    }
                }
                // Draw outer animated circles for end/begin event times.
                if (animating || state == DisplayState.Interactive && host.widgetSettings.calendarSettings.showCircles || state == DisplayState.Visible) {
                    // Morning arcs sit inward from calCircleUpdated by their slot, and afternoon
                    // arcs below sit outward. These loops use the circles' own all-day setting,
                    // not the list's.
                    for (int j = 0; j < syncData.phoneCalendar.morningEvents.size(); j++) {
                        CalendarEvent event = syncData.phoneCalendar.morningEvents.get(j);
                        if ((!settings.calendarSettings.hideFinishedEvents && settings.calendarSettings.eventsDisplayed != twentyFourHours && settings.calendarSettings.eventsDisplayed != twelveHours || !(event.progressAt(now) >= 1)) && (!settings.calendarSettings.hideAllDayEventsFromCircles || !event.allDay) && !event.isHidden(now, organizerTime, settings.calendarSettings.eventsDisplayed)) {
                            long milliSecondsSinceTimeZero = event.begin.toInstant().toEpochMilli();
                            // All-day events are not shifted by the calendar offset.
                            if (!event.allDay) milliSecondsSinceTimeZero += syncData.phoneCalendar.offsetMillis;
                            // The arc starts at the angle of the event's begin instant, and its
                            // sweep is scaled by scaleProgress so arcs grow from their start point
                            // during transitions.
                            float startAngle = CalendarEvent.durationToAngle(milliSecondsSinceTimeZero);
                            float toAngle = event.getArcAngle() * scaleProgress;
                            CanvasUtils.drawRingArc(canvas, paint, center, calCircleUpdated - event.slot * host.watchConfig.ringThickness, startAngle,
                                    toAngle, event.color, ringThickness, false);
                        }
                    }
                    for (int j = 0; j < syncData.phoneCalendar.afternoonEvents.size(); j++) {
                        CalendarEvent event = syncData.phoneCalendar.afternoonEvents.get(j);
                        if ((!settings.calendarSettings.hideFinishedEvents && settings.calendarSettings.eventsDisplayed != twentyFourHours && settings.calendarSettings.eventsDisplayed != twelveHours || !(event.progressAt(now) >= 1)) && (!settings.calendarSettings.hideAllDayEventsFromCircles || !event.allDay) && !event.isHidden(now, organizerTime, settings.calendarSettings.eventsDisplayed)) {
                            long milliSecondsSinceTimeZero = event.begin.toInstant().toEpochMilli();
                            // All-day events are not shifted by the calendar offset.
                            if (!event.allDay) milliSecondsSinceTimeZero += syncData.phoneCalendar.offsetMillis;
                            // Same filter and angle logic as the morning loop, mirrored outward
                            // from calCircleUpdated.
                            float startAngle = CalendarEvent.durationToAngle(milliSecondsSinceTimeZero);
                            float toAngle = event.getArcAngle() * scaleProgress;
                            CanvasUtils.drawRingArc(canvas, paint, center, calCircleUpdated + event.slot * host.watchConfig.ringThickness, startAngle,
                                    toAngle, event.color, ringThickness, false);
                        }

                    }
                }
                // Draw AM/PM animated hand.
                if (state == DisplayState.Visible || previousState == DisplayState.Visible && animating) {
                    int calMin = now.getMinute();
                    int calHour = now.getHour();
                    boolean isAm = calHour < 12;
                    float x;
                    float y;
                    // Degrees on a 12-hour dial, 30 per hour; for example 15:30 gives (0.5 + 3) *
                    // 30 = 105.
                    float handAngle = (float) (((float)calMin / 60f + calHour % 12) * 30.0);
                    float endRadius;
                    // The hand runs from radius one slot past every morning ring inward (AM) or
                    // every afternoon ring outward (PM). With 2 afternoon slots, thickness 10 and
                    // full opacity, it ends 30 pixels beyond radius.
                    if (isAm) endRadius = radius - (syncData.phoneCalendar.morningSlots + 1) * host.watchConfig.ringThickness * animatedOpacity;
                    else endRadius = radius + (syncData.phoneCalendar.afternoonSlots + 1) * host.watchConfig.ringThickness * animatedOpacity;
                    float startRadius = radius;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(host.widgetSettings.calendarSettings.colorFive.value);
                    ShapePool.PooledShape startPt, endPt;
                    // Width is 5.1 per 320 of minDimension; 400 gives 6.375 at full opacity.
                    paint.setStrokeWidth(5.1f * animatedOpacity / 320f * minDimension);
                    paint.setStyle(Paint.Style.FILL);
                    if (radius != 0) {
                        paint.setAlpha(255);
                        paint.setStrokeCap(Paint.Cap.BUTT);
                        // The angle is also scaled by animatedOpacity, so the hand sweeps from
                        // angle 0 to the current time as it fades in.
                        endPt = DensityUtils.polarPoint(endRadius, handAngle * animatedOpacity, center);
                        x = endPt.point.x;
                        y = endPt.point.y;
                        startPt = DensityUtils.polarPoint(startRadius, handAngle * animatedOpacity, center);
                        canvas.drawLine(x, y, startPt.point.x, startPt.point.y, paint);
                        // Both pooled points are released after the line is drawn.
                        endPt.inUse = false;
                        startPt.inUse = false;
                        paint.setStrokeCap(Paint.Cap.BUTT);
                    }
                }
            }
        }
    }
}
