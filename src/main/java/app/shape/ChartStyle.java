package app.shape;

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
}
