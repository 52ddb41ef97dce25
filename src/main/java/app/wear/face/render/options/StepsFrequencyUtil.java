package app.wear.face.render.options;

/**
 * UISettings_DailyStepsUpdateFrequency is 1-based into items.
 */
public final class StepsFrequencyUtil {
    public static final StepsUpdateFrequency[] items = StepsUpdateFrequency.values();

    public static float minutes(StepsUpdateFrequency frequency) {
        return Float.parseFloat(frequency.name().substring(1));
    }
}
