package app.ui.pager;

/**
 * Told when an editor row has changed a style value, so the owner can redraw and save.
 */
public interface ChangeCallback {
    void onChanged();
}
