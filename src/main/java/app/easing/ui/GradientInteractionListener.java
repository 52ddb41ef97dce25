/*
 * Keeps the gradient sheet's controls in step with the designer. When a stop is selected, the
 * position stepper, the opacity stepper and the colour chip are set to that stop's values.
 */
package app.easing.ui;

import app.stepper.ChipSelector;
import app.stepper.ValueStepper;

import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

public final class GradientInteractionListener implements GradientDesignerView.InteractionListener {
    public final ChipSelector.ChipItem controller;
    public final ChipSelector container;
    public final ValueStepper positionSlider;
    public final ValueStepper opacitySlider;

    public GradientInteractionListener(ChipSelector.ChipItem controller, ChipSelector container, ValueStepper positionSlider, ValueStepper opacitySlider) {
        this.controller = controller;
        this.container = container;
        this.positionSlider = positionSlider;
        this.opacitySlider = opacitySlider;
    }

    @Override
    public void onStopSelected(GradientDesignerView.ColorStop stop) {
        // The values are copied into the controls only; nothing here writes back to the stop.
        positionSlider.setValue(stop.position);
        opacitySlider.setValue(stop.opacity);
        controller.setColor(stop.color);
    }
}
