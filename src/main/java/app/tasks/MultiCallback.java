package app.tasks;

import app.listeners.CollectionEditorFragment;
import app.stepper.ChipSelector;

/**
 * Switch listener of the moderation rows (ScreenResultHandler); kind picks the field the switch
 * writes: 1 a collection's "Add big item", 2 the item's "Approved" (published on save).
 */
public final class MultiCallback implements ChipSelector.ToggleListener {
    public final Object target;
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onToggled(boolean checked) {
        switch (kind) {
            case 1:
                ((CollectionEditorFragment) target).collection.addBigItem = checked;
                return;
            default:
                // The "Approved" switch is app.MultiCallback's published switch (it also clears featured).
                new app.MultiCallback(target, kind).onCheckedChanged(checked);
        }
    }
}
