package app.view;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context wrapped in an overlay theme; remembers the overlay's id so the same overlay is not
 * applied twice.
 */
public final class OverlayThemeContext extends ContextThemeWrapper {
    public final int themeResId;

    public OverlayThemeContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
