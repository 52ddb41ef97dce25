package app.shape;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

/**
 * One of a chart style's four indicator positions (left, right, middle, top): the indicator it
 * shows, its start and end and its size.
 */
public final class ChartSeries {
    public IndicatorTypes alignment = IndicatorTypes.None;
    public float start;
    public float end;
    public float size;
    /** Complication data id shown by the series; -1 for none. */
    public int complicationId = -1;

    public final void setAlignment(IndicatorTypes alignment) {
        this.alignment = alignment;
    }
}
