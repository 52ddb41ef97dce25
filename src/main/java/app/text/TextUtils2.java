package app.text;

/** String builder starts and cutting a fixed number of characters off either end. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding text followed by suffix. */
    public static StringBuilder builderOf(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    /** text without its last fromEnd and first fromStart characters: cut(2, 0, "12px") is "12". */
    public static String cut(int fromEnd, int fromStart, String text) {
        return text.substring(fromStart, text.length() - fromEnd);
    }

    public static String trimEnd(int fromEnd, int fromStart, String text) {
        return cut(fromEnd, fromStart, text);
    }

    public static String trimChars(int fromEnd, int fromStart, String text) {
        return cut(fromEnd, fromStart, text);
    }
}
