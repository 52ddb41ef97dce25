/*
 * Sorts boxed Integer colors by their HSV value (brightness), brightest first. It converts both
 * colors into two caller-supplied arrays on every call, so compares on one instance must not
 * overlap.
 */
package app.forecast;

import android.graphics.Color;

import java.util.Comparator;

public final class HsvBrightnessComparator implements Comparator {
    public final float[] leftHsv;
    public final float[] rightHsv;

    public HsvBrightnessComparator(float[] leftHsv, float[] rightHsv) {
        this.leftHsv = leftHsv;
        this.rightHsv = rightHsv;
    }

    @Override
    public final int compare(Object leftobj, Object rightObj) {
        Color.colorToHSV(((Integer) leftobj).intValue(), this.leftHsv);
        Color.colorToHSV(((Integer) rightObj).intValue(), this.rightHsv);
        // Negating reverses the natural order. For example, values 0.9 and 0.4 give Float.compare
        // = 1, negated to -1, so the brighter color sorts first.
        return Float.compare(this.leftHsv[2], this.rightHsv[2]) * -1;
    }
}
