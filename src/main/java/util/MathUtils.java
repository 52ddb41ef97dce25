package util;

/**
 * String-building helper: a builder that starts with two strings, for callers that append more.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
