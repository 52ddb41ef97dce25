/*
 * Copies the time zone sheet's search text into its owner on every change. This lets getResult
 * return the text and lets a rebuilt sheet restore it into the field.
 */
package app.easing.ui;

import android.text.Editable;
import android.text.TextWatcher;

// Stores the current search text in 'searchText'
public final class SearchTextWatcher implements TextWatcher {

    public final TimeZoneFragment owner;

    public SearchTextWatcher(TimeZoneFragment owner) { this.owner = owner; }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.searchText = s.toString();
    }
    @Override public final void afterTextChanged(Editable s) {}
}
