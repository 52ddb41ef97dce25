package app.text;

/** Joins a value with a text before or after it, as the complication providers label values. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String withSuffix(Object value, String suffix) {
        return value + suffix;
    }

    public static String withPrefix(String prefix, Object value) {
        return prefix + value;
    }
}
