/*
 * Opens the color picker for a chip item when its view is clicked, seeded from the item's color
 * and offering the animation host's palette. The chosen color comes back through a
 * ColorResultCallback bound to the same selector, item and listener.
 */
package app.stepper;

import android.view.View;

import java.util.List;

import app.graphics.AnimationHost;
import app.onboarding.ColorResultCallback;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipListener;

public final class ColorClickListener implements View.OnClickListener {
    public final ChipItem item;
    public final AnimationHost animationHost;
    public final ChipSelectorBuilder builder;
    public final ChipSelector selector;
    public final ChipListener listener;


    public ColorClickListener(ChipSelectorBuilder builder, ChipItem item, AnimationHost animationHost, ChipSelector selector, ChipListener listener) {
        super();
        this.builder = builder;
        this.item = item;
        this.animationHost = animationHost;
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        List<Integer> colors = item.colors;
        // A single stored color seeds the picker, otherwise it starts from black
        int color = colors != null && colors.size() == 1 ? item.colors.get(0).intValue() : -16777216;

        // For example, colors holding one green value seeds green, while null, an empty list or
        // two colors all seed opaque black.
        app.easing.ui.ColorPickerFragment.show(builder, color, animationHost.getPalette(true), new ColorResultCallback(selector, item, listener, 8));
    }
}
