package app.strings;

/** A builder started with a value between a prefix and a suffix, for callers that append more. */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(Object value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
