package complications;

/** One example row of the complication type sheet: a data source (category) and what it shows. */
public final class Example {
    public final String category;
    public final String description;

    public Example(String category, String description) {
        this.category = category;
        this.description = description;
    }
}
