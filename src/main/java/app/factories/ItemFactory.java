package app.factories;

import app.onboarding.SubscribeFragment;
import app.ui3.SectionedList;

/** Counts the items of a list; kind 2: the sample faces of the onboarding list. */
public final class ItemFactory implements SectionedList.CountProvider {
    public final int kind;

    public ItemFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public int count() {
        return SubscribeFragment.selectedFaces.size();
    }
}
