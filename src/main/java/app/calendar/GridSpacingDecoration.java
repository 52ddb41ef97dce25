/*
 * Computes the insets of each RecyclerView item. In a grid, horizontal spacing is split across
 * columns by each item's span index, so neighbouring gaps add up to one full spacing. Flags decide
 * whether the right, top and bottom edges get spacing. In any other layout manager, every item
 * gets full spacing on the right, top and bottom, and only position 0 gets it on the left. The
 * grid manager is read from the parent on first use and then reused.
 */
package app.calendar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Insets items within a {@link GridLayoutManager} by a fixed spacing.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    /**
     * Both constructors set this equal to spacing. It is used for the top and bottom insets.
     */
    public final int edgeSpacing;
    public final boolean reversed;
    public GridLayoutManager gridLayoutManager;

    /**
     * In this short form, the reversed flag also turns on right, top and bottom edge spacing.
     */
    public GridSpacingDecoration(final int spacing,
                                 final boolean reversed) {
        this.reversed = reversed;
        this.includeEdgeRight = reversed;
        this.includeEdgeTop = reversed;
        this.includeEdgeBottom = reversed;
        this.spacing = spacing;
        this.edgeSpacing = spacing;
    }

    public final boolean includeEdgeRight;
    public final boolean includeEdgeTop;
    public final boolean includeEdgeBottom;

    public GridSpacingDecoration(final int spacing,
                                 final boolean reversed,
                                 final boolean includeEdgeRight,
                                 final boolean includeEdgeTop,
                                 final boolean includeEdgeBottom) {
        this.reversed = reversed;
        this.includeEdgeRight = includeEdgeRight;
        this.includeEdgeTop = includeEdgeTop;
        this.includeEdgeBottom = includeEdgeBottom;
        this.spacing = spacing;
        this.edgeSpacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (gridLayoutManager == null)
                gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

            // get column count
            final int columnCount = gridLayoutManager.getSpanCount();
            // get the position of this view
            final int position = parent.getChildAdapterPosition(view);
            // get how many columns this view spans
            final int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
            // The item's starting column within its row, from 0 to columnCount-1. The left and
            // right insets slide with it.
            final int indexInGroup = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, columnCount);
            // Zero from getSpanGroupIndex(position, columnCount) marks the first row; top spacing then goes on
            // that row only with includeEdgeTop, or on every later row when neither top nor bottom
            // edge is included.
            final boolean isFirstInRow = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, columnCount) == 0;

            // Example with spacing 30 and 3 columns, not reversed and without right edge: index 0
            // gets left 0 and right 30-10=20, index 1 gets 10 and 10, and index 2 gets 20 and 0.
            // Each inner gap is 30 and the outer edges are 0. Reversed with right edge: index 0
            // gets left 30 and right 10, and index 2 gets left 10 and right 30, so the outer edges
            // also get 30.
            outRect.left = reversed ?
                    spacing - (spacing * indexInGroup / columnCount) :
                    spacing * indexInGroup / columnCount;
            outRect.right = includeEdgeRight ?
                    spacing * (indexInGroup + spanSize) / columnCount :
                    spacing - (spacing * (indexInGroup + spanSize) / columnCount);
            outRect.top = includeEdgeTop ?
                    isFirstInRow ? edgeSpacing : 0 :
                    !isFirstInRow && !includeEdgeBottom ? edgeSpacing : 0;
            // With bottom spacing on every row, the top rule gives later rows no top inset, so
            // gaps between rows are not doubled.
            if (includeEdgeBottom)
                outRect.bottom = edgeSpacing;
        } else {
            final int position = parent.getChildAdapterPosition(view);
            // Only the first item gets a left inset and every item gets a right inset. In a
            // horizontal list, each gap and both ends therefore get exactly one spacing.
            if (position == 0)
                outRect.left = spacing;
            else outRect.left = 0;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
