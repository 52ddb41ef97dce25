package app.wear.face.render.options;

/**
 * The UISettings_ScreenOnTime setting is 1-based into items.
 */
public final class ScreenOnTimeUtil {
    public static final ScreenOnTime[] items = ScreenOnTime.values();

    public static long durationMs(ScreenOnTime time) {
        switch (time) {
            case s10:
                return 10_000L;
            case s30:
                return 30_000L;
            case m1:
                return 60_000L;
            case m5:
                return 300_000L;
            default:
                return 0L;
        }
    }
}
