package common;

import app.ui.items.Setting;

/**
 * The setters of value-less settings, picked by kind. Kind 21 is an action row (VoidSetting): it
 * has no value, so there is nothing to store.
 */
public final class ValueSetter implements Setting.Setter {
    public final int kind;

    public ValueSetter(int kind) {
        this.kind = kind;
    }

    @Override
    public void set(Object value) {
        // Kind 21 (the only kind): an action row's Void value is not stored anywhere.
    }
}
