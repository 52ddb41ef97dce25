package app.listeners;

import app.stepper.ValueStepper;

/** Writes a form's stepper value into what the form edits; kind 1: a collection's order. */
public final class StepperListener implements ValueStepper.ValueChangeListener {
    public final Object target;
    public final int kind;

    public StepperListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(float value) {
        ((CollectionEditorFragment) target).collection.order = (int) value;
    }
}
