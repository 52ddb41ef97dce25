package common;

import android.view.LayoutInflater;

import app.ui.ItemViewHolder;
import app.ui3.SectionedList;

/** Row factory of the calendar list's calendar section (kind 27): one settings row each. */
public final class SectionMatcher implements SectionedList.ViewFactory<ItemViewHolder> {
    public final int kind;

    public SectionMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public ItemViewHolder createView(LayoutInflater inflater) {
        return ItemViewHolder.inflate(inflater);
    }
}
