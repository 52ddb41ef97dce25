package actions;

/**
 * Where the customizer was opened from. The launch options keep the code as an int and store it
 * in bundles by name.
 */
public final class SourceTypes {
    /** Opened from the start screen's selector cards. */
    public static final int SELECTOR = 1;
    /** A customizer restored from saved state. */
    public static final int RESTORED = 2;
    /** Opened by the watch's "configure on phone" action. */
    public static final int PHONE_CONFIG = 3;
    /** No known source. */
    public static final int NONE = 4;

    private static final String[] NAMES = {"Selector", "Restored", "PhoneConfig", "None"};

    public static String toName(int code) {
        return code >= SELECTOR && code <= NONE ? NAMES[code - 1] : NAMES[NONE - 1];
    }

    /** An unknown or missing name reads as NONE. */
    public static int fromName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) return i + 1;
        }
        return NONE;
    }
}
