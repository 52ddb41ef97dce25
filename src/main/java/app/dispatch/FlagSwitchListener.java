/*
 * Mirrors a tag selector into the owner's tagValues map, storing true on add and false on remove,
 * then reapplies filters.
 */
package app.dispatch;

import app.stepper.TagSelectorView;

public final class FlagSwitchListener implements TagSelectorView.TagChangeListener {
    public final ActionHandler owner;

    public FlagSwitchListener(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onTagAdded(String str) {
        this.owner.tagValues.put(str, true);
        this.owner.applyFilters();
    }

    @Override
    public final void onTagRemoved(String str) {
        // A removed tag keeps its key with false rather than being deleted.
        this.owner.tagValues.put(str, false);
        this.owner.applyFilters();
    }
}
