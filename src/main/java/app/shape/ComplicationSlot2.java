package app.shape;

/** The drawing style of a progress circle element (ElementSettings.setStyle). */
public final class ComplicationSlot2 {
    private ComplicationSlot2() {
    }

    public enum Mode { Regular }
}
