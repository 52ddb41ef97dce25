package app.colorpicker;

import app.graphics.AnimationHost;

import app.easing.ui.ColorPickerFragment;

import app.designer.listeners.DimensionListener;

import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Opens the color picker dialog when a palette button is tapped.
 */
public final class ColorClickListener implements View.OnClickListener {

    public final DimensionListener listener;

    public final ImageButton button;

    public final AnimationHost picker;

    public final FragmentManager fragmentManager;

    public final List colors;

    public final Integer color;

    /**
     * Stores the swatch color and what is needed to open the picker for it.
     */
    public ColorClickListener(Integer color, List colors, AnimationHost picker, ImageButton button, DimensionListener listener, FragmentManager fragmentManager) {
        this.color = color;
        this.colors = colors;
        this.picker = picker;
        this.button = button;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Opens the color picker with the swatch color and the merged palette.
     */
    @Override
    public void onClick(View view) {
        // Unboxing throws NullPointerException when the swatch color is null.
        int colorValue = color;
        ColorPickerFragment dialog = new ColorPickerFragment();
        dialog.initialColor = colorValue;
        // The palette from the picker host, gathered with false, is merged with this row's colors.
        // mergeUnique also persists the merged list, so each click stores the palette.
        dialog.palette = Designer.mergeUnique(picker.collectColors(false), colors);
        // The color value goes into the callback's index slot, so the listener receives the
        // original swatch color as its first argument.
        dialog.resultListener = new ColorResultCallback(button, listener, colorValue);
        ((ColorPickerFragment) dialog.self).show(fragmentManager, "");
    }
}
