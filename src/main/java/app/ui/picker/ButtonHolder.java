package app.ui.picker;

import app.dialog.CustomViewDialogBuilder;
import app.ui.BindingHolder;

/**
 * The send dialog's temporary-ID path: its views, the dialog that shows them and who hears that
 * the design was sent.
 */
public final class ButtonHolder {
    public final BindingHolder binding;
    public final CustomViewDialogBuilder dialog;
    public final Listener listener;

    public ButtonHolder(BindingHolder binding, CustomViewDialogBuilder dialog, Listener listener) {
        this.binding = binding;
        this.dialog = dialog;
        this.listener = listener;
    }

    public interface Listener {
        void onSent();
    }
}
