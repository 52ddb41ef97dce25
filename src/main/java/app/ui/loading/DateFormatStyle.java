package app.ui.loading;

import app.stepper.TagSelectorView;

/** The font picker's font group tags: a checked or unchecked group filters the list again. */
public final class DateFormatStyle implements TagSelectorView.TagChangeListener {
    public final FontPickerFragment fragment;

    public DateFormatStyle(FontPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagAdded(String tag) {
        fragment.filterState.includeMap.put(tag, Boolean.TRUE);
        fragment.applyFilters();
    }

    @Override
    public void onTagRemoved(String tag) {
        fragment.filterState.includeMap.put(tag, Boolean.FALSE);
        fragment.applyFilters();
    }
}
