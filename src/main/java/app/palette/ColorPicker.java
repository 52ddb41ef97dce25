package app.palette;

/** The colour pick of one row of the element palette sheet. */
public final class ColorPicker {

    private ColorPicker() {
    }

    /** Told the colour picked for the row. */
    public interface ColorCallback {
        void onColorPicked(int color);
    }
}
