/*
 * Applies the inherited grid spacing to library items, except that a view whose tag is the Integer
 * 1 gets no offsets at all.
 */
package com.mitazo.wristwear.pujieblack.libraries;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.GridSpacingDecoration;

public final class LibraryItemDecoration extends GridSpacingDecoration
{
    public LibraryItemDecoration(int space, boolean includeEdge)
    {
        super(space, includeEdge);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // The parent class runs first, so zeroing here overrides its spacing; a non-null tag must
        // be an Integer or this cast throws ClassCastException.
        if (view.getTag() != null && ((Integer) view.getTag()) == 1)
        {
            outRect.left = outRect.right = outRect.top = outRect.bottom = 0;
        }
    }
}
