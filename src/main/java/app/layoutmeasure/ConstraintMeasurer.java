/*
 * Measures the widgets of a constraint-layout container through a listener. measure copies a
 * widget's behaviors and current size into one MeasureState, lets the listener fill in results,
 * and writes the measured width, height, resolved flag and baseline back to the widget. That
 * single MeasureState is reused by every measure call, so each call overwrites it. setBounds
 * resizes the container, and collectMatchConstraints gathers the children that have a
 * MATCH_CONSTRAINT dimension.
 */
package app.layoutmeasure;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintMeasurer {
    /**
     * Cleared and refilled by collectMatchConstraints on each call.
     */
    public final ArrayList<C.f_2> widgets = new ArrayList<>();
    public final C.g_2 layout;
    public final MeasureState state = new MeasureState();

    public ConstraintMeasurer(C.g_2 container) {
        this.layout = container;
    }

    /**
     * The listener must be a ConstraintLayout.b_2, or the cast fails. Returns whatever the
     * listener left in state.changed, which starts out false.
     */
    public final boolean measure(final int level, final C.f_2 widget, final MeasureListener measure) {
        C.f_2.a_2 widthBehavior = widget.U[0];
        state.horizontalBehavior = widthBehavior;
        state.verticalBehavior = widget.U[1];
        state.width = widget.q();
        state.height = widget.k();
        state.changed = false;
        state.pass = level;
        boolean horizontalMatchConstraints = state.horizontalBehavior == C.f_2.a_2.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints = state.verticalBehavior == C.f_2.a_2.MATCH_CONSTRAINT;
        boolean horizontalDimensionKnown = horizontalMatchConstraints && widget.Y > 0;
        boolean verticalDimensionKnown = verticalMatchConstraints && widget.Y > 0;
        // A match-constraint dimension with a positive Y and mode 4 is measured as fixed.
        if (horizontalDimensionKnown) {
            if (widget.t[0] == 4) {
                state.horizontalBehavior = C.f_2.a_2.FIXED;
            }
        }
        if (verticalDimensionKnown) {
            if (widget.t[1] == 4) {
                state.verticalBehavior = C.f_2.a_2.FIXED;
            }
        }

        ((ConstraintLayout.b_2) measure).b(widget, state);
        // Results are copied back from the shared state right after the listener fills it.
        widget.O(state.measuredWidth);
        widget.L(state.measuredHeight);
        widget.E = state.resolved;
        widget.I(state.baseline);
        // pass is reset so that a nonzero value only holds during a measurement.
        state.pass = 0;

        return state.changed;
    }

    public static final class MeasureState {
        public C.f_2.a_2 horizontalBehavior;
        public C.f_2.a_2 verticalBehavior;

        public int width;

        public int height;

        public int measuredWidth;

        public int measuredHeight;

        public int baseline;
        public boolean resolved;
        public boolean changed;
        public int pass;
    }

    public interface MeasureListener {

    }
    /**
     * d0 and e0 are zeroed around the O and L calls and then restored, with negative saved values
     * clamped to 0. y goes to the layout field, not to the parameter, before R runs.
     */
    public final void setBounds(C.g_2 layout, int y, int width, int height) {

        int m = layout.d0;
        int n = layout.e0;
        layout.d0 = 0;
        layout.e0 = 0;
        layout.O(width);
        layout.L(height);
        if (m < 0) {
            layout.d0 = 0;
        } else {
            layout.d0 = m;
        }
        if (n < 0) {
            layout.e0 = 0;
        } else {
            layout.e0 = n;
        }
        this.layout.u0 = y;
        this.layout.R();
    }

    public final void collectMatchConstraints(C.g_2 layout) {

        widgets.clear();
        final int widgetsCount = layout.r0.size();
        for (int i = 0; i < widgetsCount; i++) {
            final C.f_2 widget = layout.r0.get(i);
            final C.f_2.a_2[] behaviors = widget.U;
            final C.f_2.a_2 horizontalBehavior = behaviors[0];
            final C.f_2.a_2 verticalBehavior = behaviors[1];
            // A child is collected if either dimension is MATCH_CONSTRAINT.
            if (horizontalBehavior == C.f_2.a_2.MATCH_CONSTRAINT
                    || verticalBehavior == C.f_2.a_2.MATCH_CONSTRAINT) {
                widgets.add(widget);
            }
        }
        layout.t0.b = true;
    }
}
