package app.widget;

/**
 * The shape parameter rows of the palette sheet: each row reports its new whole-number value to
 * its listener.
 */
public final class ShapeParamPicker {

    public interface Listener {
        void onParamChanged(int value);
    }
}
