/*
 * Draws one activity series from the phone's fitness data as a bar chart with a goal line, a base
 * line, average and today figures, an activity glyph and optional side chevrons. onDraw picks the
 * series, colour, goal and labels from fitType, then scales every bar against the larger of the
 * goal and the highest value. Without fitness access it draws a connect or waiting prompt and
 * returns before any chart drawing. Four touch targets are built by initTouchTargets, rebuilt on
 * forceRedraw, and switched on or off by onDraw according to which view was drawn.
 */
package app.graphics;

import app.ads.SyncData;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.ActivityType;
import widget.settings.FitnessSettings;
import app.settings.GoogleFitSettings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders daily fitness activity as a bar chart with average/today
 * values and a goal line.
 *
 * Chart rendering:
 *   - Vertical bars for each day, each with a lighter right half
 *   - Bar height is proportional to value / max(goal, highest value)
 *   - A horizontal goal line and a base line under all bars
 *   - Activity type icon centered above the chart
 *   - "AVERAGE" / "TODAY" labels and values; the compact layout places
 *     them side by side above the chart
 *   - Optional side marks (chevrons)
 *
 * Touch targets:
 *   - Close target at the center, prev/next targets at the sides,
 *     and a connect-to-fit target
 *
 * Connection state:
 *   - Until the fit data provider is connected, a prompt to connect
 *     is drawn instead of the chart
 *
 * Data flow:
 *   - Reads from SyncData.getInstance(context).phoneFitness
 *   - Displays one activity category at a time based on fitType
 */
public final class FitChartElement extends AnimatedElement
{
    /**
     * Chooses which series onDraw reads; it is fixed for the element's life.
     */
    public final ActivityType fitType;
    /**
     * Index 0 closes the view at the centre, 1 and 2 are the previous and next targets at the left
     * and right edges, and 3 is the connect prompt target; onDraw addresses them by these
     * positions.
     */
    public ArrayList<WatchElement> touchTargets;

    public FitChartElement(AnimationHost host, ScreenMetrics metrics, ActivityType fitType)
    {
        super(host, metrics);
        this.fitType = fitType;
        initTouchTargets();
    }

    @Override
    public List<WatchElement> getTouchTargets()
    {
        return touchTargets;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        SyncData syncData = SyncData.getInstance(host.context);
        // Nothing is drawn, not even the background, until fitness data has arrived.
        if (syncData.phoneFitness == null) return;

        GoogleFitSettings settings = host.settings.googleFitSettings;
        boolean showSideMarks = settings.chartOnChin;
        if (this.animating || this.state == DisplayState.Visible)
        {
            // The background keeps drawing while fading out of Visible, because previousState
            // still reads Visible during that animation.
            if ((this.state == DisplayState.Visible && host.styles.fitnessSettings.background != null) ||
                    this.previousState == DisplayState.Visible)
            {
                ScaledLayerRenderer.drawScaledLayer(
                        host.context,
                        canvas,
                        this.mapper,
                        this.metrics,
                        host.styles.fitnessSettings.background,
                        this.getFadeProgress(),
                        1.0f,
                        1.0f,
                        this.enabled);
            }

            this.mapper.changed = false;
            int activityColor = Color.WHITE;
            float sum = 0.0f;
            // The initial 1000 is replaced in each of the four cases.
            int goal = 1000;
            String averageLabel = "";
            String todayLabel = "";
            String iconEmoji = "";
            int[] values = null;
            switch (this.fitType)
            {
                case Steps:
                    values = syncData.phoneFitness.steps.values;
                    activityColor = host.styles.fitnessSettings.colorFour.value;
                    for (int i = 0; i < values.length; ++i) {
                        sum += values[i];
                    }
                    sum /= values.length;
                    goal = settings.stepsGoal;
                    // The average is truncated to a whole step count before it becomes text.
                    averageLabel += (int) sum;
                    todayLabel += syncData.phoneFitness.getStepCountAt(host.clock.today);
                    // This writes today's live count into the last slot of the steps array read
                    // from phoneFitness, so the last bar and the chart maximum use the current
                    // count. The average was already summed before this write.
                    values[values.length - 1] = syncData.phoneFitness.getStepCountAt(host.clock.today);
                    iconEmoji = "\uE600";
                    break;
                case Walking:
                    values = syncData.phoneFitness.walking.values;
                    activityColor = host.styles.fitnessSettings.colorFive.value;
                    for (int i = 0; i < values.length; ++i) {
                        sum += values[i];
                    }
                    sum /= values.length;
                    // The goal is multiplied by 60 so it shares a unit with the values, which
                    // formatDuration divides by 60 to get minutes. For example, 1800 gives "30
                    // min" and 5400 gives 90 minutes, shown as 1: plus the number format's
                    // rendering of 30.
                    goal = settings.activityGoal * 60;
                    averageLabel = averageLabel + CanvasUtils.formatDuration((int) sum, host.numberFormat);
                    todayLabel = todayLabel + CanvasUtils.formatDuration(values[values.length - 1], host.numberFormat);
                    iconEmoji = "\uF216";
                    break;
                case Running:
                    values = syncData.phoneFitness.running.values;
                    activityColor = host.styles.fitnessSettings.colorSix.value;
                    for (int i = 0; i < values.length; ++i) {
                        sum += values[i];
                    }
                    sum /= values.length;
                    goal = settings.activityGoal * 60;
                    averageLabel = averageLabel + CanvasUtils.formatDuration((int) sum, host.numberFormat);
                    todayLabel = todayLabel + CanvasUtils.formatDuration(values[values.length - 1], host.numberFormat);
                    iconEmoji = "\uF215";
                    break;
                case Biking:
                    values = syncData.phoneFitness.cycling.values;
                    activityColor = host.styles.fitnessSettings.colorSeven.value;
                    for (int i = 0; i < values.length; ++i) {
                        sum += values[i];
                    }
                    sum /= values.length;
                    goal = settings.activityGoal * 60;
                    averageLabel = averageLabel + CanvasUtils.formatDuration((int) sum, host.numberFormat);
                    todayLabel = todayLabel + CanvasUtils.formatDuration(values[values.length - 1], host.numberFormat);
                    iconEmoji = "\uF117";
                    break;
            }
            // Without permission both figures show a dash, but the chart below still draws from
            // the values.
            if (!syncData.hasFitPermission()) {
                todayLabel = averageLabel = " - ";
            }
            float fade = this.getFadeProgress();
            float expand = this.getScaleProgress();
            // The chin layout uses a narrower, taller chart that sits lower: 0.58 by 0.36 of
            // minDimension with its base at 0.90625. The other layout uses 0.65 by 0.26 with its
            // base at 0.7. left centres the chart horizontally.
            float chartWidth = (showSideMarks ? 0.58f : 0.65f) * this.metrics.minDimension;
            float left = (this.metrics.minDimension - chartWidth) / 2.0f;
            float bottom = showSideMarks ? (float) this.metrics.minDimension * 0.90625f : (float) this.metrics.minDimension * 0.7f;
            float chartHeight = this.metrics.minDimension * (showSideMarks ? 0.36f : 0.26f);
            // Bars grow with the scale progress, but the goal line uses the full chartHeight and
            // does not.
            float maxBarHeight = Math.max(0.0f, chartHeight * expand);
            float chartData = 0.0f;
            int j = 0;
            while (j < values.length)
            {
                float c = (float) values[j];
                if (c > chartData)
                {
                    chartData = c;
                }
                ++j;
            }
            // If the goal is 10000 and the highest day is 12000, bars scale against 12000 and the
            // goal line sits at 10000/12000 of chartHeight, about 83% of the way up.
            float displayMaxValue = (float)goal > chartData ? (float) goal : chartData;
            // Each bar is followed by a gap of 0.2 of its width, so n bars and n gaps fill
            // chartWidth exactly. With 7 bars over 168 px, each bar is 20 px and each gap 4 px.
            float barWidth = chartWidth / ((float)values.length + 0.2f * values.length);
            float barSpacing = barWidth * 0.2f;
            // Thickness of both the goal line and the base line.
            float dataWidth = barWidth * 0.08f;
            float baseY = showSideMarks ? bottom - dataWidth : bottom;
            int evaluationColor = host.watchface.GetEvaluationColor(host.styles.fitnessSettings.background);
            // A shift of 60 that would push the average channel past 255 is applied as -60
            // instead, so the line always contrasts with the background colour.
            int r = CanvasUtils.adjustBrightness(evaluationColor, 60);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(r);
            float l = fade * chartWidth;
            // The goal line's width grows with fade and stays centred, so it opens outward from
            // the middle.
            float f = (this.metrics.minDimension - l) / 2.0f;

            // Without a connected fit data provider, a prompt replaces the chart
            if (!syncData.hasFitnessAccess())
            {
                this.paint.setTypeface(host.resolveTypeface(host.styles.fitnessSettings));
                this.paint.setColor(host.styles.fitnessSettings.colorOne.value);
                this.paint.setAlpha((int)(fade * 255.0f));
                // SyncData is queried again here, so the waiting prompt below is reached only if
                // this second query reports access. Both prompts return before the chart is drawn.
                if (!SyncData.getInstance(host.context).hasFitnessAccess())
                {
                    this.touchTargets.get(3).enabled = true;
                    this.touchTargets.get(2).enabled = true;
                    // Target 3 is centred horizontally only; drawPermissionPrompt receives it
                    // along with the other prompt arguments.
                    this.touchTargets.get(3).centerX = this.metrics.radius + this.metrics.offsetX;
                    CalendarWidget.drawPermissionPrompt(canvas, this.paint, "Tap here to connect", "to your fit", "data provider",
                            fade, host, host.styles.fitnessSettings.colorOne.value, this.metrics, this.touchTargets.get(3));
                    return;
                }
                this.touchTargets.get(3).enabled = false;
                this.touchTargets.get(2).enabled = false;
                this.touchTargets.get(3).centerX = this.metrics.radius + this.metrics.offsetX;
                CalendarWidget.drawPermissionPrompt(canvas, this.paint, "Waiting for", "fit data", "",
                        fade, host, host.styles.fitnessSettings.colorOne.value, this.metrics, this.touchTargets.get(3));
                return;
            }

            canvas.drawRect(f, baseY - (float)goal / displayMaxValue * chartHeight, f + l, baseY -
                            (float)goal / displayMaxValue * chartHeight + dataWidth, this.paint);
            int adjustedColor = CanvasUtils.brightenColor(activityColor, 40);
            // Half a gap is placed before the first bar, so the n gaps split evenly around the
            // bars.
            float startX = (barWidth * 0.2f) / 2.0f + left;
            for (int k = 0; k < values.length; ++k)
            {
                float itemData = (float) values[k];
                float barY = itemData / displayMaxValue * maxBarHeight;
                this.paint.setColor(activityColor);
                canvas.drawRect(startX, baseY - barY, startX + barWidth, baseY, this.paint);
                this.paint.setColor(adjustedColor);
                // The right half of each bar is overdrawn in the colour brightened by 40, which
                // gives the two-tone bar.
                canvas.drawRect(startX + barWidth / 2.0f, baseY - barY, startX + barWidth, baseY, this.paint);
                startX += barWidth + barSpacing;
            }

            this.touchTargets.get(3).enabled = false;
            // Target 3 was just disabled, so targets 1 and 2 are enabled whenever the chart itself
            // is drawn.
            this.touchTargets.get(2).enabled = this.touchTargets.get(1).enabled = !this.touchTargets.get(3).enabled;
            this.paint.setColor(r);
            // In the chin layout the base line extends 2 scaled pixels past each side of the
            // chart.
            float labelLeft = showSideMarks ? left - 2f * this.metrics.scale : left;
            float labelRight = showSideMarks ? left + chartWidth + 2f * this.metrics.scale : left + chartWidth;
            float labelBottom = baseY + dataWidth * fade;
            canvas.drawRect(labelLeft, baseY, labelRight, labelBottom, this.paint);
            float labelGap = (float)this.metrics.minDimension * 0.07f;
            this.paint.setTypeface(host.resolveTypeface(host.styles.fitnessSettings));
            this.paint.setColor(host.styles.fitnessSettings.colorOne.value);
            this.paint.setAlpha((int)(fade * 255.0f));
            float textOffset = showSideMarks ? 40f * this.metrics.scale : 0;
            // In the chin layout the today and average figures share a row above the chart at 0.3
            // and 0.7 of minDimension. Otherwise both sit on the centre line, with today above the
            // chart and the average below the base line.
            float todayY = showSideMarks ? baseY - chartHeight - labelGap - textOffset : baseY - chartHeight - labelGap - 30 * this.metrics.scale;
            float avgY = showSideMarks ? todayY : (baseY + labelGap);
            float todayX = showSideMarks ? (float) this.metrics.minDimension * 0.3f : this.metrics.radius;
            float avgX = showSideMarks ? (float) this.metrics.minDimension * 0.7f : this.metrics.radius;
            this.paint.setColor(host.styles.fitnessSettings.colorTwo.value);
            this.paint.setAlpha((int)(fade * 255.0f));
            drawLabel(canvas, "AVERAGE", avgX, avgY, 14f);
            this.paint.setColor(host.styles.fitnessSettings.colorOne.value);
            this.paint.setAlpha((int)(fade * 255.0f));
            drawLabel(canvas, averageLabel, avgX, avgY + 1.5f *
                    labelGap, (showSideMarks ? 30f : 35f));
            // The "TODAY" caption is drawn only in the chin layout; the other layout shows the
            // today value without a caption.
            if (showSideMarks) {
                this.paint.setColor(host.styles.fitnessSettings.colorTwo.value);
                this.paint.setAlpha((int)(fade * 255.0f));
                drawLabel(canvas, "TODAY", todayX, todayY, 14f);
            }
            this.paint.setColor(host.styles.fitnessSettings.colorOne.value);
            this.paint.setAlpha((int)(fade * 255.0f));
            drawLabel(canvas, todayLabel, todayX, todayY + 1.5f *
                    labelGap, (showSideMarks ? 30f : 35f));
            // Steps draws its glyph with the primary typeface and the other activities with the
            // secondary one.
            if (this.fitType == ActivityType.Steps) {
                this.paint.setTypeface(host.primaryTypeface);
            }
            else {
                this.paint.setTypeface(host.secondaryTypeface);
            }
            this.paint.setColor(host.styles.fitnessSettings.colorThree.value);
            this.paint.setAlpha((int)(fade * 255.0f));
            // The glyph sits 42 scaled pixels above the today row and starts 10 scaled pixels
            // higher at fade 0, so it slides down as it fades in.
            drawLabel(canvas, iconEmoji, this.metrics.radius, baseY - chartHeight - labelGap -
                    42 * this.metrics.scale - (1.0f - fade) * (10 * this.metrics.scale) - textOffset, 42.0f);
            // The chevrons follow settings.allowCyclingBetweenViews, while the local showSideMarks
            // comes from chartOnChin.
            if (settings.allowCyclingBetweenViews) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(3.0f * this.metrics.scale);
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                float chevronSize = 16.0f * this.metrics.scale;
                float chevronInset = 15.0f * this.metrics.scale;
                this.paint.setColor(host.styles.fitnessSettings.colorOne.value);
                this.paint.setAlpha((int)(fade * 255.0f));
                // The two chevrons sit 15 scaled pixels in from the left and right edges at the
                // vertical centre, with their tips facing outward.
                this.drawChevron(canvas, chevronInset, this.metrics.radius, chevronSize, true);
                this.drawChevron(canvas, metrics.minDimension - chevronInset, this.metrics.radius, chevronSize, false);
            }
        }
    }

    public void initTouchTargets()
    {
        // The list is built once, and later calls only reposition and resize the existing objects.
        // This keeps their enabled flags and any references to them valid.
        if (this.touchTargets == null)
        {
            this.touchTargets = new ArrayList<>();
            this.touchTargets.add(new WatchElement());
            this.touchTargets.add(new WatchElement());
            this.touchTargets.add(new WatchElement());
            this.touchTargets.add(new WatchElement());
        }

        this.touchTargets.get(0).centerX = this.metrics.radius + this.metrics.offsetX;
        this.touchTargets.get(0).centerY = this.metrics.radius + this.metrics.offsetY;
        this.touchTargets.get(0).setSize(this.getCornerSize(false));
        this.touchTargets.get(0).updateColorContrast(this.host.watchface.indicatorBackColor);
        this.touchTargets.get(0).tapAction = new TapAction(TapActionType.FitViewClose);
        this.touchTargets.get(1).setSize(this.getCornerSize(false));
        // Placing the centre half a width in from the edge makes the target sit flush with the
        // left side; target 2 mirrors this on the right.
        this.touchTargets.get(1).centerX = this.touchTargets.get(1).width / 2.0f + this.metrics.offsetX;
        this.touchTargets.get(1).centerY = this.metrics.radius + this.metrics.offsetY;
        this.touchTargets.get(1).updateColorContrast(this.host.watchface.indicatorBackColor);
        this.touchTargets.get(1).tapAction = new TapAction(TapActionType.FitViewPrev);
        this.touchTargets.get(1).interactive = false;
        this.touchTargets.get(2).setSize(this.getCornerSize(false));
        this.touchTargets.get(2).centerX = this.metrics.minDimension - this.touchTargets.get(2).width / 2.0f + this.metrics.offsetX;
        this.touchTargets.get(2).centerY = this.metrics.radius + this.metrics.offsetY;
        this.touchTargets.get(2).updateColorContrast(this.host.watchface.indicatorBackColor);
        this.touchTargets.get(2).tapAction = new TapAction(TapActionType.FitViewNext);
        this.touchTargets.get(2).interactive = false;
        this.touchTargets.get(2).enabled = true;
        // Target 3 gets its size and action here, but its centerX is set in onDraw before each
        // prompt.
        this.touchTargets.get(3).interactive = true;
        this.touchTargets.get(3).setSize(this.metrics.radius * 0.35f);
        this.touchTargets.get(3).updateColorContrast(this.host.watchface.indicatorBackColor);
        this.touchTargets.get(3).tapAction = new TapAction(TapActionType.ConnectToFit);
    }

    public void drawChevron(Canvas canvas, float cx, float cy, float size, boolean pointRight)
    {
        // With pointRight true the tip is at cx and both arms run toward larger x, drawing a <
        // shape; false draws the mirrored > shape.
        if (pointRight)
        {
            canvas.drawLine(cx, cy, cx + size, cy - size, this.paint);
            canvas.drawLine(cx, cy, cx + size, cy + size, this.paint);
        }
        else
        {
            canvas.drawLine(cx, cy, cx - size, cy - size, this.paint);
            canvas.drawLine(cx, cy, cx - size, cy + size, this.paint);
        }
    }

    public void drawLabel(Canvas canvas, String label, float cx, float y, float textSize)
    {
        this.paint.setTextSize(textSize * this.metrics.scale);
        // Truncation is off, so maxWidth has no effect and long labels draw at full width.
        CanvasUtils.drawTextCenteredTruncated(canvas, this.paint, cx, y, this.metrics.minDimension, label, false);
    }

    /**
     * Returns the mean as a float; an empty array gives 0f/0, which is NaN.
     */
    public static float average(int[] values)
    {
        float sum = 0.0f;
        for (int i = 0; i < values.length; ++i) {
            sum += values[i];
        }
        sum /= values.length;
        return sum;
    }

    @Override
    public int getRedrawInterval()
    {
        return 20000;
    }

    @Override
    public int getFadeInDuration() { return 300; }

    @Override
    public int getFadeOutDuration() { return 500; }

    @Override
    public boolean shouldOffsetCanvas() { return false; }

    @Override
    public void forceRedraw()
    {
        super.forceRedraw();
        // Rebuilding the targets after the base redraw makes them pick up the current metrics and
        // indicator background colour.
        this.initTouchTargets();
    }
}
