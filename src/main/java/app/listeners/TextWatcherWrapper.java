package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/** Hands a form field's text changes on to the form's watcher (kind 2: the settings forms). */
public final class TextWatcherWrapper implements TextWatcher {
    public final TextWatcher watcher;
    public final int kind;

    public TextWatcherWrapper(TextWatcher watcher, int kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        watcher.afterTextChanged(s);
    }
}
