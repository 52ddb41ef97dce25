/*
 * Keeps the owner's category collection in step with a tag selector: each tag name is turned into
 * an ItemStatus value, the collection is updated, and the owner's filters are reapplied.
 */
package app.dispatch;

import app.stepper.TagSelectorView;

public final class CategorySetListener implements TagSelectorView.TagChangeListener {
    public final ActionHandler owner;

    public CategorySetListener(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onTagAdded(String str) {
        ActionHandler.ItemStatus valueOf = ActionHandler.ItemStatus.valueOf(str);
        // The contains guard keeps a tag added twice from giving a second entry.
        if (!this.owner.categories.contains(valueOf)) {
            this.owner.categories.add(valueOf);
        }
        this.owner.applyFilters();
    }

    @Override
    public final void onTagRemoved(String str) {
        this.owner.categories.remove(ActionHandler.ItemStatus.valueOf(str));
        this.owner.applyFilters();
    }
}
