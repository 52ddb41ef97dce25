package app.values;

import java.util.ArrayList;
import java.util.List;

/**
 * The models a value stepper binds to: a value that can be driven from elsewhere (an automated
 * setting), and a holder that collects the steppers' helpers.
 */
public final class ValueModels {

    /** A value the stepper shows; a change made elsewhere reaches the stepper's listener. */
    public static class ActionEditor {
        /** Told each new value. */
        public interface Listener {
            void setValue(float value);
        }

        public Listener listener;
        private float action;

        public float getAction() {
            return action;
        }

        public void setAction(float action) {
            this.action = action;
            if (listener != null) {
                listener.setValue(action);
            }
        }
    }

    /** Collects the helpers the steppers of one screen register. */
    public static class ColorHolder {
        public List<Object> items = new ArrayList<>();
    }

    private ValueModels() {
    }
}
