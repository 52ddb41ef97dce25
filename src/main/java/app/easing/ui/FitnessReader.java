package app.easing.ui;

import android.graphics.PointF;

import app.complications.ComplicationType;
import app.forecast.DisplayConfig;
import app.shape.AnchorPoint;
import app.ui3.SectionedList;

/**
 * App listener for the sheets' lists and the easing curve; kind picks the case. 1: the complication
 * type list's size; 2: keeps the easing curve's end handle inside the curve's width; 8: the watch
 * type list shows the display configs.
 */
public final class FitnessReader implements SectionedList.CountProvider, SectionedList.ItemMatcher, AnchorPoint.Constraint {
    public final int kind;

    public FitnessReader(int kind) {
        this.kind = kind;
    }

    @Override
    public int count() {
        return ComplicationType.values().length;
    }

    @Override
    public boolean matches(Object model) {
        return model instanceof DisplayConfig;
    }

    @Override
    public void constrain(PointF point) {
        // The curve spans x -1 to 1; the handle may not leave it sideways.
        if (point.x > 1.0f) point.x = 1.0f;
        if (point.x < -1.0f) point.x = -1.0f;
    }
}
