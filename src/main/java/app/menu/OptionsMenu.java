package app.menu;

import app.ui.picker.DialogHelper;

/** The element option menu's listener under the name the part rows use. */
public final class OptionsMenu {
    private OptionsMenu() {
    }

    public interface NineOptionListener extends DialogHelper.NineOptionListener {
    }
}
