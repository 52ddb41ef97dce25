package app.ui;

import android.view.View;

/** The check mark shown over a picked row: its icon and the container shown or hidden. */
public final class CheckOverlayBinding {
    public final View icon;
    public final View container;

    public CheckOverlayBinding(View icon, View container) {
        this.icon = icon;
        this.container = container;
    }
}
