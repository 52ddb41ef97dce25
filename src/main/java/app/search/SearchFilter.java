package app.search;

/** The filter a search listener runs its query with: the kind of entries searched (null: all). */
public final class SearchFilter {
    public String kind;
}
