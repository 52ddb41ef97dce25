package app.easing.ui;

public final class SliderValueListener implements d5.a_2 {

    public final EasingEditorSheet owner;

    public SliderValueListener(EasingEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void a(d5.d_2 slider, float value) {
        owner.easing.values[0] = value;
        owner.applyEasingToDrawing();
    }
}
