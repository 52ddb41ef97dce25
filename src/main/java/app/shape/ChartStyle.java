package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import java.util.ArrayList;

import app.graphics.ViewportMapper;
import app.ui.enums.ComplicationNames;
import font.loader.Palette;

/**
 * Style of an indicator group: its four series (left, right, middle, top), the font its labels
 * use, what it shows and its colours. Changes that alter the layout end with refresh().
 */
public final class ChartStyle {
    public final ChartSeries[] series = {new ChartSeries(), new ChartSeries(), new ChartSeries(), new ChartSeries()};
    public Palette palette;

    public boolean showLabels;
    public boolean showAxis;
    public boolean showGrid;
    public boolean showLegend;
    public boolean showTitle;
    public boolean showTicks;
    public boolean showNumbers;
    public boolean showHands;
    public boolean dimmed;
    public boolean animate;
    public boolean highlight;
    public boolean smooth;

    public int paramH;
    public int paramJ;
    public int paramK;
    public int paramM;
    public int paramN;

    /** Bed, bottom bed, back, line, icon and fore colours, then the low, medium and high value colours. */
    public int colorOne;
    public int colorTwo;
    public int colorThree;
    public int colorFour;
    public int colorFive;
    public int colorSix;
    public int colorSeven;
    public int colorEight;
    public int colorNine;
    /** Theme colours of a preview drawn outside a face. */
    public int surfaceColor;
    public int onSurfaceColor;
    public int onSurfaceVariantColor;
    public int primaryColor;
    public int secondaryColor;
    public int accentColor;
    public int errorColor;

    /** Which of the bed, back and line layers the group has. */
    public boolean hasBed;
    public boolean hasBack;
    public boolean hasLine;

    /** Set by refresh() so the group is laid out again. */
    public boolean dirty = true;

    public final void refresh() {
        dirty = true;
    }

    /** The nine colours of the group (its palette sheet's rows), in order. */
    public final java.util.List<Integer> getColors() {
        return java.util.Arrays.asList(colorOne, colorTwo, colorThree, colorFour, colorFive, colorSix, colorSeven,
                colorEight, colorNine);
    }

    /** The four places of an indicator group, in series order. */
    public enum ItemKind { Left, Right, Middle, Top }

    /** Centres of the four places, in document units (-1..1 spans the face). */
    private static final float[][] PLACES = {{-0.5F, 0.0F}, {0.5F, 0.0F}, {0.0F, 0.5F}, {0.0F, -0.5F}};

    /** One laid-out indicator of the group: where it sits, what it shows and its colour. */
    public static final class Item {
        public RectF bounds;
        public int color;
        public IndicatorTypes alignment;
        /** Complication data id shown by the item; -1 for none. */
        public int id;
        /** The item's own tap action (an app.forecast.TapAction); null to use the face's indicator actions. */
        public Object tapAction;
        public ItemKind kind;
    }

    /** Radius of a series, in document units; a series without a size gets a quarter of the face. */
    private static float radiusOf(ChartSeries s) {
        return s.size > 0.0F ? s.size : 0.25F;
    }

    /**
     * Lays out the series that show an indicator, in document units (the caller maps them to the
     * view). With all set, series without an indicator are laid out too.
     */
    public final ArrayList<Item> layoutItems(ViewportMapper mapper, boolean all) {
        ArrayList<Item> items = new ArrayList<>();
        for (int i = 0; i < series.length; i++) {
            ChartSeries s = series[i];
            if (!all && s.alignment == IndicatorTypes.None) {
                continue;
            }
            float r = radiusOf(s);
            Item item = new Item();
            item.bounds = new RectF(PLACES[i][0] - r, PLACES[i][1] - r, PLACES[i][0] + r, PLACES[i][1] + r);
            item.color = colorSix != 0 ? colorSix : Color.WHITE;
            item.alignment = s.alignment;
            item.id = s.complicationId;
            item.kind = ItemKind.values()[i];
            items.add(item);
        }
        dirty = false;
        return items;
    }

    /**
     * Draws the group: a bed circle, the back arc from start to end and the indicator's name for
     * each series. With a linked group, each item moves from the linked place (progress 0) to its
     * own (progress 1).
     */
    public final void draw(Context context, Canvas canvas, ViewportMapper mapper, float progress, int alpha,
                           ChartStyle linked, boolean keepPlace) {
        for (int i = 0; i < series.length; i++) {
            ChartSeries s = series[i];
            if (s.alignment == IndicatorTypes.None) {
                continue;
            }
            float cx = PLACES[i][0];
            float cy = PLACES[i][1];
            float r = radiusOf(s);
            if (linked != null && !keepPlace) {
                float lr = radiusOf(linked.series[i]);
                r = lr + (r - lr) * progress;
            }
            drawItem(canvas, mapper, s, mapper.toViewX(cx), mapper.toViewY(cy),
                r * mapper.metrics.minDimension / 2.0F, alpha);
        }
    }

    /** Draws one indicator type in the middle of the view (the indicator picker's preview). */
    public final void draw(Context context, Canvas canvas, ViewportMapper mapper, IndicatorTypes type) {
        ChartSeries s = new ChartSeries();
        s.setAlignment(type);
        s.end = 360.0F;
        drawItem(canvas, mapper, s, mapper.toViewX(0.0F), mapper.toViewY(0.0F), mapper.metrics.minDimension / 4.0F, 255);
    }

    private void drawItem(Canvas canvas, ViewportMapper mapper, ChartSeries s, float x, float y, float radius, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (hasBed || surfaceColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hasBed ? colorOne : surfaceColor);
            paint.setAlpha(alpha);
            canvas.drawCircle(x, y, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1.0F, radius / 8.0F));
        paint.setColor(hasBack ? colorThree : (onSurfaceVariantColor != 0 ? onSurfaceVariantColor : Color.GRAY));
        paint.setAlpha(alpha);
        float sweep = s.end - s.start;
        RectF arc = new RectF(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(arc, s.start - 90.0F, sweep != 0.0F ? sweep : 360.0F, false, paint);
        if (showLabels || !hasBed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorSix != 0 ? colorSix : (onSurfaceColor != 0 ? onSurfaceColor : Color.WHITE));
            paint.setAlpha(alpha);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius / 3.0F);
            if (palette != null && palette.typeface != null) {
                paint.setTypeface(palette.typeface);
            }
            canvas.drawText(ComplicationNames.complicationName(s.alignment), x, y + paint.getTextSize() / 3.0F, paint);
        }
    }

    /** The four places as a conversion to separate elements names them: left, middle, right, top. */
    public final Slot[] slots = {new Slot(0), new Slot(2), new Slot(1), new Slot(3)};

    /**
     * Builds the elements that draw one layer of a place; set by the element model (ChartParts),
     * so this class needs none of its types.
     */
    public interface PartBuilder {
        java.util.List build(ChartStyle chart, ChartSeries series, float centerX, float centerY, float radius,
                             String name, Enum<?> layer);
    }

    public static PartBuilder partBuilder;

    /** One place of the group, split into one element per indicator layer. */
    public final class Slot {
        private final int index;

        Slot(int index) {
            this.index = index;
        }

        /** The elements drawing one layer of this place; none when the place shows no indicator. */
        @SuppressWarnings("unchecked")
        public final <E> ArrayList<E> collect(String name, Enum<?> layer) {
            ArrayList<E> parts = new ArrayList<>();
            ChartSeries s = series[index];
            if (partBuilder != null && s.alignment != IndicatorTypes.None) {
                parts.addAll(partBuilder.build(ChartStyle.this, s, PLACES[index][0], PLACES[index][1], radiusOf(s), name, layer));
            }
            return parts;
        }
    }
}
