package app.ui.loading;

import android.text.Editable;
import android.text.TextWatcher;

/** The font picker's search field: the typed text becomes the list's query. */
public final class SearchTextWatcher implements TextWatcher {
    public final FontPickerFragment fragment;

    public SearchTextWatcher(FontPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.filterState.query = s.toString();
        fragment.applyFilters();
    }
}
