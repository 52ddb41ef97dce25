package app.common;

import app.automation.AutomationValue;

/**
 * Merged app lambda: kind picks the case. ComplicationData lists kind 16 as its only script slot.
 */
public final class DispatchLambda implements AutomationValue.Slot {
    public final int kind;

    public DispatchLambda(int kind) {
        this.kind = kind;
    }
}
