package app.cloud;

/**
 * What a designer search returns: each hit is a user id and display name from the search index.
 */
public final class SearchResults {
    public static final class SearchHit {
        public String id;
        public String name;
    }
}
