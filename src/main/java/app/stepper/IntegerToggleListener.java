/*
 * Keeps the integer list behind an IndexSetting in step with a tag selector. Each tag is parsed as
 * an int and is added only if absent or removed only if present, and the owner refreshes after
 * every event.
 */
package app.stepper;

import app.ui.items.IndexSetting;

import java.util.ArrayList;

/**
 * Adds or removes integer tags in a setting's list.
 */
public final class IntegerToggleListener implements TagSelectorView.TagChangeListener {

    public final SettingsSectionBuilder owner;

    public final IndexSetting values;

    public IntegerToggleListener(SettingsSectionBuilder owner, IndexSetting values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onTagAdded(String tag) {
        // A non-numeric tag makes parseInt throw before the list or refresh is reached.
        int number = Integer.parseInt(tag);

        int index = ((ArrayList) values.getter.get()).indexOf(number);

        if (index < 0) {
            ((ArrayList) values.getter.get()).add(Integer.valueOf(number));
        }

        owner.refresh();
    }

    @Override
    public void onTagRemoved(String tag) {
        int number = Integer.parseInt(tag);

        int index = ((ArrayList) values.getter.get()).indexOf(number);

        // remove takes the int position found by indexOf, not the value.
        if (index >= 0) {
            ((ArrayList) values.getter.get()).remove(index);
        }

        owner.refresh();
    }
}
