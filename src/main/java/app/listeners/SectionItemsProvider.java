package app.listeners;

import app.ui.enums.ConfigSection;
import app.ui3.SectionedList;

/** Picks the list items of a section; kind 2: the built-in sample faces of the onboarding list. */
public final class SectionItemsProvider implements SectionedList.ItemMatcher {
    public final int kind;

    public SectionItemsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean matches(Object model) {
        return model instanceof ConfigSection;
    }
}
