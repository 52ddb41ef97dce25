/*
 * Grid spacing decoration that gives views tagged with Integer 1 no offsets at all, while each
 * other view gets the offsets computed by GridSpacingDecoration.
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.GridSpacingDecoration;

public final class ZeroPaddingItemDecoration extends GridSpacingDecoration {
    public ZeroPaddingItemDecoration(int spacing, boolean includeEdge) {
        super(spacing, includeEdge);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A non-null tag is cast to Integer, so any other tag type throws ClassCastException.
        if (view.getTag() == null || ((Integer) view.getTag()).intValue() != 1) {
            super.getItemOffsets(rect, view, recyclerView, state);
            return;
        }
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        rect.bottom = 0;
    }
}
