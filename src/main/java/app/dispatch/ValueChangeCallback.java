package app.dispatch;

import app.stepper.SettingsSectionBuilder;
import app.stepper.ValueStepper;
import app.ui.items.FloatSetting;

/**
 * Stepper callbacks of the settings rows, picked by kind. Kind 6: a float setting's stepper moved;
 * the setting (payload) takes the value and the section (target) reports the change.
 */
public final class ValueChangeCallback implements ValueStepper.ValueChangeListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ValueChangeCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onValueChanged(float value) {
        switch (kind) {
            case 6:
                ((FloatSetting) payload).setValue(Float.valueOf(value));
                ((SettingsSectionBuilder) target).notifyChanged();
                break;
        }
    }
}
