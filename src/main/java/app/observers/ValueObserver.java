package app.observers;

import app.stepper.ValueStepper;
import app.ui.items.FloatSetting;
import app.ui.items.Setting;

/**
 * Setting observers, picked by kind. Kind 11: a float setting changed; its stepper (target) shows
 * the setting's new value.
 */
public final class ValueObserver implements Setting.Observer {
    public final Object target;
    public final int kind;

    public ValueObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChange(Object setting) {
        switch (kind) {
            case 11:
                ((ValueStepper) target).setValue(((FloatSetting) setting).getter.get().floatValue());
                break;
        }
    }
}
