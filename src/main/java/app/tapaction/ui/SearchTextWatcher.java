/*
 * Debounces the picker's search field. Each text change cancels the pending search and schedules a
 * new one 300 ms later, so typing within that window only searches the last text.
 */
package app.tapaction.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch.DispatchingRunnable;

import com.mitazo.wristwear.pujieblack.R;

public final class SearchTextWatcher implements TextWatcher {
    public final TapActionPickerDialog dialog;

    public SearchTextWatcher(TapActionPickerDialog tapActionPickerDialog) {
        this.dialog = tapActionPickerDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Handler handler;
        TapActionPickerDialog tapActionPickerDialog = this.dialog;
        Runnable runnable = tapActionPickerDialog.searchRunnable;
        handler = tapActionPickerDialog.handler;
        // searchRunnable is null before the first change; after that, removing it drops the search
        // queued by the previous keystroke.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        String obj = charSequence.toString();
        // The text is turned into a String now, so the queued runnable holds this change's text
        // and later edits cannot alter it.
        tapActionPickerDialog.searchRunnable = new DispatchingRunnable(7, this, obj);
        handler.postDelayed(tapActionPickerDialog.searchRunnable, 300L);
        // The clear button shows a close icon while the field has text and a search icon once it
        // is empty.
        tapActionPickerDialog.binding.btnClearSearch.setIconResource(obj.length() > 0 ? R.drawable.close : R.drawable.magnify);
    }
}
