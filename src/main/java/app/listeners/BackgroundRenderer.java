package app.listeners;

import app.dispatch.ActionHandler;
import app.stepper.TagSelectorView;

/** Tag chips of the cloud filter sheet (kind 4): a checked tag joins the tag filters, an unchecked one leaves them. */
public final class BackgroundRenderer implements TagSelectorView.TagChangeListener {
    public final ActionHandler owner;
    public final int kind;

    public BackgroundRenderer(ActionHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTagAdded(String tag) {
        if (!owner.tagFilters.contains(tag)) {
            owner.tagFilters.add(tag);
        }
        owner.applyFilters();
    }

    @Override
    public void onTagRemoved(String tag) {
        owner.tagFilters.remove(tag);
        owner.applyFilters();
    }
}
