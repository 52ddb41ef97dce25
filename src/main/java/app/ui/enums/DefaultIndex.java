package app.ui.enums;

public final class DefaultIndex {

    public static final int defaultIndex;

    static {
        // The value is always 0.
        defaultIndex = 0;
        // Forces SensorState to be initialised.
        SensorState.values();
    }

}
