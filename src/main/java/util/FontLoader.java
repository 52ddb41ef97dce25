package util;

/** Holds the screen that listens for font loads; the screen clears it when it goes away. */
public final class FontLoader {
    public static FontLoadListener listener;
}
