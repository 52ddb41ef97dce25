package app.lists;

import app.ui3.SectionedList;

/** A list read by position. */
public final class IndexedList {

    /** The item at a position: the section list's ItemProvider. */
    public interface ItemSource<TItem> extends SectionedList.ItemProvider<TItem> {
    }
}
