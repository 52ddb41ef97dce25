// Stand-in for the wearable support library's android.support.wearable.complications.ComplicationData
// (not served): the value a complication provider sends to a face for one slot.
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_DATA = 10;

    private final int type;
    private final ComplicationText shortText;
    private final ComplicationText shortTitle;
    private final ComplicationText longText;
    private final Icon icon;
    private final float value;
    private final float minValue;
    private final float maxValue;
    private final PendingIntent tapAction;

    private ComplicationData(Builder b) {
        type = b.type;
        shortText = b.shortText;
        shortTitle = b.shortTitle;
        longText = b.longText;
        icon = b.icon;
        value = b.value;
        minValue = b.minValue;
        maxValue = b.maxValue;
        tapAction = b.tapAction;
    }

    public int getType() { return type; }
    public ComplicationText getShortText() { return shortText; }
    public ComplicationText getShortTitle() { return shortTitle; }
    public ComplicationText getLongText() { return longText; }
    public Icon getIcon() { return icon; }
    public float getValue() { return value; }
    public float getMinValue() { return minValue; }
    public float getMaxValue() { return maxValue; }
    public PendingIntent getTapAction() { return tapAction; }

    public static final class Builder {
        private final int type;
        private ComplicationText shortText;
        private ComplicationText shortTitle;
        private ComplicationText longText;
        private Icon icon;
        private float value;
        private float minValue;
        private float maxValue;
        private PendingIntent tapAction;

        public Builder(int type) { this.type = type; }
        public Builder setShortText(ComplicationText text) { shortText = text; return this; }
        public Builder setShortTitle(ComplicationText text) { shortTitle = text; return this; }
        public Builder setLongText(ComplicationText text) { longText = text; return this; }
        public Builder setIcon(Icon icon) { this.icon = icon; return this; }
        public Builder setValue(float value) { this.value = value; return this; }
        public Builder setMinValue(float value) { minValue = value; return this; }
        public Builder setMaxValue(float value) { maxValue = value; return this; }
        public Builder setTapAction(PendingIntent intent) { tapAction = intent; return this; }
        public ComplicationData build() { return new ComplicationData(this); }
    }
}
