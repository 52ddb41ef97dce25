package app.cloud;

/**
 * How a cloud list is sorted and which of the user's own lists it shows: the sort metric (its order
 * is the search service's sort fields: date, name, likes, downloads, number of items), the
 * direction, and the favourites or downloads list.
 */
public final class ValueHolder {
    public enum Metric {
        ByDate,
        ByName,
        ByLikes,
        ByDownloads,
        NrItems
    }

    public enum Kind {
        Favourites,
        Downloads
    }

    /** The answers of the direction chooser: Yes is ascending. */
    public enum Answer {
        Yes,
        No
    }

    public Metric metric = Metric.ByDate;
    public boolean ascending = false;
    public Kind kind;
}
