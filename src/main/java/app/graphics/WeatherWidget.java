/*
 * Draws a weather panel on the watch face. It shows an optional background layer and a chart of up
 * to five forecast entries, daily or hourly as chosen by forecastMode. The chart has a translucent
 * min–max temperature band, a trend line that draws in as the panel fades in and, for hourly data,
 * rain bars. Above the chart it shows the current temperature, humidity, wind, rain and a
 * description. onDraw reads the shared SyncData phone weather on every frame, and
 * AnimatedElement's fade and scale progress drive the alpha and shape changes. initColumns builds
 * four touch targets at construction and on forceRedraw, and onDraw turns the location-permission
 * target on or off.
 */
package app.graphics;

import app.ads.SyncData;
import app.forecast.ForecastData;
import app.forecast.PrefsUtil;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.forecast.WeatherData;
import app.math.PointsKt;
import app.scripting.TaskerVariables;
import app.settings.WatchFaceSettings;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.ChartRange;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;
import app.ui.enums.CloudStatusView;
import app.util.DensityUtils;
import app.util.BlurUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.mitazo.wristwear.pujieblack.R;

import java.time.ZonedDateTime;
import java.time.format.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All drawing shares the inherited paint, so every step sets typeface, size, style, colour and
 * alpha before it draws rather than relying on earlier state.
 */
public final class WeatherWidget extends AnimatedElement {
    /**
     * Holds four WatchElement touch targets. Index 0 closes the view, 1 is previous, 2 is next and
     * 3 asks for location permission. getTouchTargets hands out this same list, so onDraw's
     * changes to index 3's enabled flag take effect directly.
     */
    public ArrayList columns;
    /**
     * Daily selects the daily list, a min–max band and weekday labels. Any other value selects the
     * hourly list, a tempMax-only minimum, rain bars and hour labels.
     */
    public final ChartRange forecastMode;
    public String noDataMessage = "";
    /**
     * Reused for the temperature band polygon and reset before each chart draw, so no path is
     * allocated per frame.
     */
    public final Path trendPath = new Path();

    /**
     * super must run first because initColumns reads metrics and host, which the base class
     * provides.
     */
    public WeatherWidget(Context context, AnimationHost host, ScreenMetrics metrics, ChartRange forecastMode) {
        super(host, metrics);

        this.forecastMode = forecastMode;
        initColumns();

        noDataMessage = context.getString(R.string.weather_data_not_available);
    }

    @Override
    public final void forceRedraw() {
        super.forceRedraw();
        // Repositions the existing targets against the current metrics. Because columns is already
        // non-null, no new elements are created.
        initColumns();
    }

    @Override
    public final int getFadeInDuration() {
        return 500;
    }

    @Override
    public final int getFadeOutDuration() {
        return 500;
    }

    @Override
    public final int getRedrawInterval() {
        // Interval between periodic redraws requested from the base class.
        return 20000;
    }

    @Override
    public final List<WatchElement> getTouchTargets() {
        // Returns the live list, not a copy.
        return this.columns;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        SyncData syncData = SyncData.getInstance(host.context);
        // Fade progress is the main animation driver here. It sets alpha, grows the band from the
        // day line, reveals trend segments one by one and slides the header text.
        float opacity = this.getFadeProgress();
        float rise = this.getScaleProgress();
        boolean animating = this.animating;
        DisplayState visible = DisplayState.Visible;

        // A panel that is not Visible is still drawn while animating, so fade-out frames render.
        if (!animating && this.state != visible) {
            return;
        }

        Locale loc = BlurUtils.getLocale(host.context);

        WatchFaceDocument bg = host.widgetSettings.weatherSettings.background;
        // Because && binds tighter than ||, this reads as (background present and currently
        // Visible) or (previous state Visible).
        if (bg != null && this.state == visible || this.previousState == visible) {
            Context context = host.context;
            ZonedDateTime now = host.clock.now;
            boolean enabled = this.enabled;
            ScaledLayerRenderer.drawScaledLayer(context, canvas, this.mapper, this.metrics, bg, opacity, 1.0F, 1.0F, enabled);
        }

        // Clears the mapper's dirty flag once the background pass is done.
        this.mapper.dirty = false;

        // Weather colors
        final int lineColor = host.themeStore.theme.lineColor.value;

        boolean isDaily = this.forecastMode == ChartRange.Daily;

        List forecast = isDaily ? syncData.phoneWeather.daily : syncData.phoneWeather.hourly;

        // Layout
        ScreenMetrics bounds = this.metrics;
        // The chart baseline sits at 65% of the height; for a 400 px screen with offsetY 0 it is
        // at y = 260. avail is the maximum band and bar height: 23% of minDimension, so 92 px for
        // 400.
        float baseline = bounds.height * 0.65F + bounds.offsetY;
        float avail = bounds.minDimension * 0.23F;

        // Without location access, target 3 is enabled and a three-line prompt is shown instead of
        // any weather, and the frame ends.
        if (!syncData.isLocationAvailable()) {
            ((WatchElement) this.columns.get(3)).enabled = true;
            CalendarWidget.drawPermissionPrompt(
                    canvas,
                    this.paint,
                    "Tap here to give",
                    "permission to show",
                    "the weather",
                    opacity,
                    host,
                    host.themeStore.theme.textColor.value,
                    this.metrics,
                    (WatchElement) this.columns.get(3)
            );
            return;
        }

        ((WatchElement) this.columns.get(3)).enabled = false;
        ForecastData weatherData = syncData.phoneWeather;
        // Reached only with location available, so the second test here is always false. The
        // waiting prompt is shown only when both the hourly and daily lists are empty.
        if (weatherData.hourly.size() <= 0 && weatherData.daily.size() <= 0 || !syncData.isLocationAvailable()) {
            ((WatchElement) this.columns.get(3)).enabled = false;
            CalendarWidget.drawPermissionPrompt(
                    canvas,
                    this.paint,
                    "Waiting for",
                    "weather data",
                    "",
                    opacity,
                    host,
                    host.themeStore.theme.textColor.value,
                    this.metrics,
                    (WatchElement) this.columns.get(3)
            );
            return;
        }

        WatchFaceSettings shell = host.settings;

        // The selected list can be empty while the other has data; that case falls to the
        // noDataMessage branch.
        if (forecast != null && forecast.size() > 0) {
            float width = bounds.width;
            // The chart spans 65% of the width and is centred: for width 400 that gives dw = 260
            // with its left edge at 70 + offsetX.
            float dw = 0.65F * width;
            float dayRise = (width - dw) / 2.0F + bounds.offsetX;

            float clampedRise = Math.max(0.0F, avail);
            // Caps the chart at five entries. The loops below re-apply the min against the list
            // size, which changes nothing once barCount is set.
            int barCount = Math.min(forecast.size(), 5);

            // Starting at 0 means that if every tempMax is negative, the top of the scale is 0.
            double maxTemp = 0.0D;
            for (int k = 0; k < Math.min(barCount, forecast.size()); k++) {
                double tempMax = ((WeatherData) forecast.get(k)).tempMax;
                if (tempMax > maxTemp) {
                    maxTemp = tempMax;
                }
            }

            // Daily entries use tempMin for the bottom of the scale; hourly entries use tempMax.
            double minTemp = Double.MAX_VALUE;
            for (int k = 0; k < Math.min(barCount, forecast.size()); k++) {
                WeatherData day = (WeatherData) forecast.get(k);
                if (isDaily) {
                    double t = day.tempMin;
                    if (t < minTemp) {
                        minTemp = t;
                    }
                } else {
                    double t2 = day.tempMax;
                    if (t2 < minTemp) {
                        minTemp = t2;
                    }
                }
            }

            // The temperature scale always includes zero
            if (minTemp > 0.0D) {
                minTemp = 0.0D;
            }

            // Example: max 20 and min −5 give span 25, so a value of 10 sits (10+5)/25 = 60% of
            // clampedRise above the baseline.
            double span = maxTemp - minTemp;

            double maxRain = 0.0D;
            for (int k = 0; k < Math.min(barCount, forecast.size()); k++) {
                double r = ((WeatherData) forecast.get(k)).rainVolume;
                if (r > maxRain) {
                    maxRain = r;
                }
            }

            // The rain scale is at least 5, so light rain does not fill the full height; 2 mm
            // draws at 40%, and 8 mm sets the scale to 8.
            double rainSpan = Math.max(5.0D, maxRain);
            float count = barCount;
            // Five columns of width w plus five gaps of 0.3w fill dw. With dw 260 and five
            // entries, w = 40 and gap = 12, and the first column starts half a gap in from the
            // left edge.
            float colw = dw / (count + count * 0.3F);
            float gap = 0.3F * colw;
            paint.setStyle(Paint.Style.FILL);

            CanvasUtils.brightenColor(lineColor, 40);
            // A brightened rain colour, painted over the right half of each rain bar.
            int barShade = CanvasUtils.brightenColor(host.themeStore.theme.rainColor.value, 40);
            Path path = this.trendPath;
            path.reset();
            float halfGap = gap / 2.0F;
            float startX = dayRise + halfGap;
            float bx = startX;

            // Upper edge of the temperature band, left to right
            for (int j = 0; j < barCount; j++) {
                WeatherData day = (WeatherData) forecast.get(j);
                double tempDay = day.tempDay;
                // Moves from tempDay at opacity 0 to tempMax at opacity 1. With tempDay 10,
                // tempMax 14 and opacity 0.5 the point is at 12, so the band opens out from the
                // day line.
                double value = opacity * (day.tempMax - tempDay) + tempDay;
                if (j == 0) {
                    path.moveTo(bx + colw / 2.0F, baseline - (float) (clampedRise * ((value - minTemp) / span)));
                } else {
                    path.lineTo(bx + colw / 2.0F, baseline - (float) (clampedRise * ((value - minTemp) / span)));
                }

                bx = colw + gap + bx;
            }

            // speed is the column pitch (width plus gap), used to step both forward and backward.
            float speed = colw + gap;
            int j = barCount - 1;
            // Starts the return pass at the x of the last column.
            float backX = j * speed + startX;

            // Lower edge of the temperature band, right to left
            for (; j >= 0; j--) {
                WeatherData day = (WeatherData) forecast.get(j);
                double tempDay = day.tempDay;
                // Mirrors the upper edge using tempMin, so at opacity 0 both edges meet on the
                // tempDay line and the polygon is flat.
                path.lineTo(colw / 2.0F + backX, baseline - (float) (clampedRise * ((opacity * (day.tempMin - tempDay) + tempDay - minTemp) / span)));
                backX -= speed;
            }

            // Closing joins the leftmost lower point back to the first upper point.
            path.close();
            this.paint.setColor(lineColor);
            // The band is drawn at most 100/255 alpha, then alpha is restored for the bars.
            this.paint.setAlpha((int) (100.0F * opacity));
            canvas.drawPath(path, this.paint);
            this.paint.setAlpha(255);
            // Each segment gets 1/count of the fade. With five entries, segment j = 2 starts at
            // opacity 0.4 and is complete by 0.6.
            float sf = 1.0F / count;
            float dx = startX;

            boolean pathDrawn = false;
            for (j = 0; j < barCount; j++) {
                WeatherData fc = (WeatherData) forecast.get(j);
                float cx = colw / 2.0F + dx;

                if (!isDaily) {
                    // Rain bars grow with scale progress. The full colour covers the column, then
                    // the shade covers its right half from the centre.
                    float curHeight = (float) (clampedRise * rise * (fc.rainVolume / rainSpan));
                    this.paint.setColor(host.themeStore.theme.rainColor.value);
                    float right = dx + colw;
                    float top = baseline - curHeight;
                    canvas.drawRect(dx, top, right, baseline, this.paint);
                    this.paint.setColor(barShade);
                    canvas.drawRect(cx, top, right, baseline, this.paint);
                }

                this.paint.setColor(lineColor);
                this.paint.setStrokeWidth(bounds.scale * 1.0F);
                // Each later entry draws the segment from the previous entry's day point toward
                // its own point, plus a dot at the segment's current end.
                if (j > 0) {
                    this.paint.setStyle(Paint.Style.STROKE);
                    double curFrac = (fc.tempDay - minTemp) / span;
                    double chartHeight = clampedRise;
                    float curY = baseline - (float) (curFrac * chartHeight);
                    float prevX = cx - speed;
                    float prevY = baseline - (float) ((((WeatherData) forecast.get(j - 1)).tempDay - minTemp) / span * chartHeight);
                    float segStart = j * sf;
                    // Once a segment whose start has not been reached is found, pathDrawn stops
                    // all later segments for this frame.
                    if (opacity > segStart && !pathDrawn) {
                        // Clamped to 1 so segments that have already finished draw at full length.
                        float progress = Math.min(1.0F, (opacity - segStart) / sf);
                        float ptX = PointsKt.lerp(cx, prevX, progress, prevX);
                        float ptY = PointsKt.lerp(curY, prevY, progress, prevY);
                        canvas.drawLine(prevX, prevY, ptX, ptY, this.paint);
                        this.paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(ptX, ptY, bounds.scale * 3.0F, this.paint);
                    } else {
                        pathDrawn = true;
                    }
                    this.paint.setStyle(Paint.Style.FILL);
                } else {
                    // The first entry has no segment, only its dot, faded in with opacity.
                    this.paint.setStyle(Paint.Style.FILL);
                    if (opacity > 0.0F) {
                        this.paint.setAlpha((int) (opacity * 255.0F));
                        canvas.drawCircle(cx, baseline - (float) ((fc.tempDay - minTemp) / span * clampedRise), bounds.scale * 3.0F, this.paint);
                    }
                }

                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setTypeface(host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName));
                this.paint.setColor(host.themeStore.theme.textColor.value);
                int alpha = (int) (opacity * 255.0F);
                this.paint.setAlpha(alpha);

                String label;
                if (isDaily) {
                    // Daily label: the short weekday name in the device locale, upper-cased, for
                    // example "MON".
                    label = fc.getDateTime().getDayOfWeek().getDisplayName(TextStyle.SHORT, loc).toUpperCase(loc);
                } else {
                    Context context = host.context;
                    TimeFormat timeFormat = shell.digitalClockSettings.clockType;
                    // Hour12 is passed as the format for both branches. The clock setting only
                    // decides between HOUR_12 plus AM/PM and HOUR_24 plus ":00".
                    TimeFormat currentTimeFormat = TimeFormat.Hour12;

                    boolean uses12h = timeFormat == currentTimeFormat;

                    String text;

                    if (uses12h) {
                        text = TaskerVariables.HOUR_12.format(currentTimeFormat, fc.getDateTime(), BlurUtils.getLocale(context))
                                + " " + TaskerVariables.AM_PM_UPPER.format(currentTimeFormat, fc.getDateTime(), BlurUtils.getLocale(context));
                    } else {
                        text = TaskerVariables.HOUR_24.format(currentTimeFormat, fc.getDateTime(), BlurUtils.getLocale(context)) + ":00";
                    }

                    label = String.valueOf(text);
                }

                // Each column stacks, downward from the baseline in scaled units, the label at 15,
                // the icon at 45 and the day temperature at 68.
                this.drawCenteredText(canvas, label, cx, bounds.scale * 15.0F + baseline, 12.0F);

                // Converts to Fahrenheit only when that unit is set, then rounds to a whole number
                // before appending the degree sign.
                this.drawCenteredText(canvas, Math.round(shell.weatherSettings.weatherMetric == TemperatureUnit.Fahrenheit
                        ? DensityUtils.toFahrenheit((float) fc.tempDay)
                        : (float) fc.tempDay) + "°", cx, 68.0F * bounds.scale + baseline, 16.0F);
                this.paint.setTypeface(host.iconTypeface);
                this.paint.setColor(host.themeStore.theme.iconColor.value);
                this.paint.setAlpha(alpha);
                String code;

                // The icon glyph comes from the icon code for OpenWeatherMap and from the numeric
                // weather id for any other source.
                if (shell.weatherSettings.weatherSource == CloudStatusView.OpenWeatherMap) {
                    code = app.ads.Designer.openWeatherCodeToIcon(fc.weatherIconCode);
                } else {
                    code = app.ads.Designer.weatherCodeToIcon(fc.weatherId);
                }

                this.drawCenteredText(canvas, code, cx, 45.0F * bounds.scale + baseline, 28.0F);
                dx += speed;
            }

            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setTypeface(host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName));
            this.paint.setColor(host.themeStore.theme.textColor.value);
            int alpha = (int) (opacity * 255.0F);
            this.paint.setAlpha(alpha);
            float top = bounds.offsetY + 15.0F;

            TemperatureUnit tempUnit = shell.weatherSettings.weatherMetric;
            WeatherData current = weatherData.current;
            String cText = Math.round(tempUnit == TemperatureUnit.Fahrenheit
                    ? DensityUtils.toFahrenheit((float) current.tempDay)
                    : (float) current.tempDay) + "°";
            float centerX = bounds.center.x;
            float tempTop = top + 45.0F;
            float widgetScale = bounds.scale;
            float hidden = 1.0F - opacity;
            // hidden is 1 − opacity, so the current temperature starts 10 scaled units higher and
            // slides down into place as the panel fades in.
            drawCenteredText(canvas, cText, centerX, tempTop * widgetScale - 10.0F * widgetScale * hidden, 45.0F);

            float detailScale = bounds.scale;
            // The same fade offset widens the icon–value gaps, so each detail pair closes up as
            // opacity reaches 1.
            float slide = 8.0F * detailScale * hidden;
            float narrowGap = 2.0F * detailScale + slide;
            float wideGap = 5.0F * detailScale + slide;
            float textSize = 16.0F * detailScale;
            float iconSize = 21.0F * detailScale;
            // Humidity is truncated to an integer, so 64.9 shows as "64 %".
            String humStr = String.valueOf((int) current.humidity) + " %";
            float halfCol = colw / 2.0F;
            float detailTop = tempTop + 55.0F;
            // Humidity is centred under the first column, wind at the screen centre and rain near
            // the right end of the chart.
            this.drawLabelWithUnit(
                    canvas,
                    "j",
                    humStr,
                    startX + halfCol,
                    detailTop * bounds.scale,
                    iconSize,
                    textSize,
                    host.iconTypeface,
                    host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName),
                    narrowGap
            );

            // Formats with one decimal in the default locale. The suffix depends on enum order:
            // ordinal 1 gives mph, 2 gives km/h and any other gives m/s.
            String windText = String.format("%.1f", Double.valueOf(RainSpeedUnit.convert(current.windSpeed, shell.weatherSettings.windMetric)));
            int ordinal = shell.weatherSettings.windMetric.ordinal();
            String windString = windText.concat(ordinal != 1 ? ordinal != 2 ? "m/s" : "km/h" : "mph");
            this.drawLabelWithUnit(
                    canvas,
                    "Z",
                    windString,
                    bounds.center.x,
                    detailTop * bounds.scale,
                    iconSize,
                    textSize,
                    host.iconTypeface,
                    host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName),
                    wideGap
            );

            // Show the larger of today's forecast and the current rain volume
            WeatherData firstDaily = weatherData.getFirstDaily();
            double rain;
            // A null daily entry falls back to the current reading.
            if (firstDaily != null && firstDaily.rainVolume > current.rainVolume) {
                rain = firstDaily.rainVolume;
            } else {
                rain = current.rainVolume;
            }

            String rainStr;
            if (shell.weatherSettings.rainMetric == PrecipitationUnit.Millimeter) {
                // Millimetres are truncated. Inches use the mm-to-inch factor with two decimals,
                // so 10 mm shows as "0.39 in".
                rainStr = String.valueOf((int) rain) + " mm";
            } else {
                rainStr = String.format("%.2f", Double.valueOf(rain * 0.0393701009452343)).concat(" in");
            }

            this.drawLabelWithUnit(
                    canvas,
                    "Q",
                    rainStr,
                    startX + dw - halfCol - halfGap,
                    detailTop * bounds.scale,
                    iconSize,
                    textSize,
                    host.iconTypeface,
                    host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName),
                    narrowGap
            );
            this.paint.setTypeface(host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName));
            this.paint.setColor(host.themeStore.theme.descriptionColor.value);
            this.paint.setAlpha(alpha);
            // The description is upper-cased with the default locale and drawn 30 units below the
            // temperature line, above the detail row.
            String ws = current.weatherTypeSub;
            if (ws != null) {
                drawCenteredText(canvas, ws.toUpperCase(), bounds.center.x, (tempTop + 30.0F) * bounds.scale, 19.0F);
            }
        } else {
            this.paint.setTypeface(host.getTypeface(host.themeStore.theme.fontStyle, host.themeStore.theme.fontWeight, host.themeStore.theme.fontName));
            this.paint.setColor(host.themeStore.theme.textColor.value);
            this.paint.setAlpha((int) (opacity * 255.0F));
            this.paint.setStyle(Paint.Style.FILL);
            float bx = bounds.center.x;
            // The message is centred half of avail above the baseline, in the middle of where the
            // chart would be.
            drawCenteredText(canvas, this.noDataMessage, bx, baseline - avail * 0.5F, 14.0F);
        }

        // Paired chevrons mark the left and right edges, which line up with the previous and next
        // targets.
        if (shell.weatherSettings.weatherAllowCyclingBetweenViews) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(bounds.scale * 3.0F);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            float widgetScale = bounds.scale;
            float arrowSize = 16.0F * widgetScale;
            float insetLeft = 15.0F * widgetScale;
            this.paint.setColor(host.themeStore.theme.textColor.value);
            this.paint.setAlpha((int) (opacity * 255.0F));
            // With pointRight true the arms extend right of the tip and form "<"; the right-hand
            // call draws ">".
            this.drawArrow(canvas, insetLeft + bounds.offsetX, bounds.offsetY + bounds.radius, arrowSize, true);
            this.drawArrow(canvas, bounds.minDimension - insetLeft + bounds.offsetX, bounds.radius + bounds.offsetY, arrowSize, false);
        }
    }

    /**
     * The tip is at (cx, cY). Each arm runs size horizontally and size vertically, forming a
     * right-angled chevron.
     */
    public final void drawArrow(Canvas canvas, float cx, float cY, float size, boolean pointRight) {
        if (pointRight) {
            canvas.drawLine(cx, cY, cx + size, cY - size, this.paint);
            canvas.drawLine(cx, cY, cx + size, cY + size, this.paint);
        } else {
            canvas.drawLine(cx, cY, cx - size, cY - size, this.paint);
            canvas.drawLine(cx, cY, cx - size, cY + size, this.paint);
        }
    }

    /**
     * Measures the value and the icon each with its own typeface and size, then centres their
     * combined width plus gap on centerX. The icon baseline moves down by a quarter of the size
     * difference: 21 vs 16 gives +1.25. The paint is left with the text typeface and size.
     */
    public final void drawLabelWithUnit(Canvas canvas, String iconChar, String valueStr, float centerX, float textY, float iconSize, float textSize, Typeface iconTypeface, Typeface textTypeface, float gap) {
        this.paint.setTypeface(textTypeface);
        this.paint.setTextSize(textSize);
        float tw = this.paint.measureText(valueStr);
        this.paint.setTypeface(iconTypeface);
        this.paint.setTextSize(iconSize);
        float iconW = this.paint.measureText(iconChar);
        float totalW = tw + iconW + gap;
        float startX = centerX - totalW / 2.0f;
        canvas.drawText(iconChar, startX, (iconSize - textSize) / 4.0f + textY, this.paint);
        this.paint.setTypeface(textTypeface);
        this.paint.setTextSize(textSize);
        canvas.drawText(valueStr, startX + iconW + gap, textY, this.paint);
    }

    public final void drawCenteredText(Canvas canvas, String text, float cx, float cY, float textSize) {
        Paint textPaint = this.paint;
        ScreenMetrics bounds = this.metrics;
        // Sizes are given in unscaled units and scaled here. The text is centred and truncated to
        // minDimension width by CanvasUtils.
        textPaint.setTextSize(textSize * bounds.scale);
        CanvasUtils.drawTextCenteredTruncated(canvas, this.paint, cx, cY, bounds.minDimension, text, false);
    }

    /**
     * Creates the four elements only on the first call; later calls reposition and reconfigure
     * them. Corner targets 1 and 2 sit against the left and right edges at mid-height with
     * interactive off. Target 3 sits a quarter of the height below centre with 35% of the radius
     * as its size.
     */
    public final void initColumns() {
        if (this.columns == null) {
            this.columns = new ArrayList();
            this.columns.add(new WatchElement());
            this.columns.add(new WatchElement());
            this.columns.add(new WatchElement());
            this.columns.add(new WatchElement());
        }

        ((WatchElement) this.columns.get(0)).centerX = this.metrics.center.x;
        ((WatchElement) this.columns.get(0)).centerY = this.metrics.center.y;
        ((WatchElement) this.columns.get(0)).setSize(this.getCornerSize(false));
        ((WatchElement) this.columns.get(0)).updateColorContrast(host.colorScheme.touchColor);
        ((WatchElement) this.columns.get(0)).tapAction = new TapAction(TapActionType.WeatherViewClose);
        ((WatchElement) this.columns.get(1)).setSize(this.getCornerSize(false));
        ((WatchElement) this.columns.get(1)).centerX = this.metrics.offsetX + ((WatchElement) this.columns.get(1)).width / 2.0f;
        ((WatchElement) this.columns.get(1)).centerY = this.metrics.center.y;
        ((WatchElement) this.columns.get(1)).updateColorContrast(host.colorScheme.touchColor);
        ((WatchElement) this.columns.get(1)).tapAction = new TapAction(TapActionType.WeatherViewPrev);
        ((WatchElement) this.columns.get(1)).interactive = false;
        ((WatchElement) this.columns.get(2)).setSize(this.getCornerSize(false));
        ((WatchElement) this.columns.get(2)).centerX = this.metrics.minDimension - ((WatchElement) this.columns.get(2)).width / 2.0f + this.metrics.offsetX;
        ((WatchElement) this.columns.get(2)).centerY = this.metrics.center.y;
        ((WatchElement) this.columns.get(2)).updateColorContrast(host.colorScheme.touchColor);
        ((WatchElement) this.columns.get(2)).tapAction = new TapAction(TapActionType.WeatherViewNext);
        ((WatchElement) this.columns.get(2)).interactive = false;
        ((WatchElement) this.columns.get(3)).centerX = this.metrics.center.x;
        ((WatchElement) this.columns.get(3)).centerY = this.metrics.center.y + this.metrics.height / 4.0f;
        ((WatchElement) this.columns.get(3)).setSize(this.metrics.radius * 0.35f);
        ((WatchElement) this.columns.get(3)).updateColorContrast(host.colorScheme.touchColor);
        ((WatchElement) this.columns.get(3)).tapAction = new TapAction(TapActionType.GetLocationPermission);
    }

    @Override
    public final boolean shouldOffsetCanvas() {
        // Returns false, so the base class applies no canvas offset; onDraw adds offsetX and
        // offsetY to coordinates itself.
        return false;
    }
}
