package app.colorpicker;

import app.easing.ui.BaseBottomSheetDialog;

import app.drawing.ShapeDrawables;

import app.designer.listeners.DimensionListener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

/**
 * Handles color picker results by updating the button background and notifying the listener.
 */
public final class ColorResultCallback implements BaseBottomSheetDialog.OnResultListener {

    public final DimensionListener listener;

    public final ImageButton button;

    public final int index;

    public ColorResultCallback(ImageButton button, DimensionListener listener, int index) {
        this.button = button;
        this.listener = listener;
        this.index = index;
    }

    /**
     * Callback with the new selected color obtained from the dialog
     */
    @Override
    public void onResult(Object result) {
        // The cast assumes the dialog reports an Integer; a null result throws
        // NullPointerException when unboxed below.
        Integer value = (Integer) result;

        int intValue = value;
        // The chosen color is used for both fill and border, with white as the surround. This
        // differs from populateSwatches, which uses the surface color for the surround.
        Drawable background = ShapeDrawables.createBackground(intValue, intValue, Color.WHITE);
        button.setBackground(background);

        DimensionListener listener = this.listener;
        int colorValue = value;
        // The first argument is the color the swatch had before this pick, passed in as index, and
        // the second is the new color.
        listener.onSizeChanged(index, colorValue);
    }
}
