package app.ui.enums;

/**
 * Library sort orders, stored by name under WatchFaceSorting / WatchElementSorting and by
 * one-based position under the per-type sort keys.
 */
public enum SortType {
    ByName,
    ByLastModified,
    ByLastUsed
}
