package app.core;

/**
 * Message helpers shared by the file readers.
 */
public final class AppServices {
    private AppServices() {
    }

    /** Joins "first" a "second" b, e.g. "current: 3, expected: 4". */
    public static String joinInts(int a, int b, String first, String second) {
        return first + a + second + b;
    }
}
