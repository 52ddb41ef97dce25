/*
 * Opens a colour picker for the gradient's selected stop when the colour chip is clicked. The
 * picker starts on the selected stop's colour. It offers the current stop colours merged with the
 * fragment's stopIndexes list. Its result goes to a PreferenceToggle built with the fragment, this
 * chip and its selector.
 */
package app.easing.ui;

import android.view.View;

import app.colorpicker.ColorPaletteBuilder;
import app.util.DensityUtils;
import app.prefs.PreferenceToggle;
import app.stepper.ChipSelector;

import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

import java.util.ArrayList;

public final class GradientAddClickListener implements View.OnClickListener {
    public final GradientPickerFragment fragment;
    public final ChipSelector.ChipSelectorBuilder factory;
    public final ChipSelector.ChipItem controller;
    public final ChipSelector container;

    public GradientAddClickListener(GradientPickerFragment fragment, ChipSelector.ChipSelectorBuilder factory, ChipSelector.ChipItem controller, ChipSelector container) {
        this.fragment = fragment;
        this.factory = factory;
        this.controller = controller;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<Integer> colors = new ArrayList<>();

        // The stops are read fresh on each click, so the offered colours reflect edits made since
        // the sheet opened.
        for (int i = 0; i < ((GradientDesignerView) fragment.binding.designerView).getGradientStops().length; i++)
            DensityUtils.addTo(((GradientDesignerView) fragment.binding.designerView).getGradientStops()[i].color, colors);
        int selectedColor = ((GradientDesignerView) fragment.binding.designerView).getSelectedColorStop().color;
        ArrayList mergedColors = ColorPaletteBuilder.mergeUnique(colors, fragment.stopIndexes);

        ColorPickerFragment.show(factory, selectedColor, mergedColors, new PreferenceToggle(fragment, controller, container, 1));
    }
}
