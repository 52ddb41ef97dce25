/*
 * Stores the slider's value as the first easing parameter and redraws the curve. fromUser is
 * ignored, so changes made in code trigger the same update.
 */
package app.easing.ui;

import com.google.android.material.slider.Slider;

public final class SliderValueListener implements Slider.OnChangeListener {

    public final EasingEditorSheet owner;

    public SliderValueListener(EasingEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        owner.easing.params[0] = value;
        owner.applyEasingToDrawing();
    }
}
