package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of layout settings_linked_group: the link toggle, the rows' container and the linking bar. */
public final class LinkedGroupBinding {
    public final ConstraintLayout root;
    public final ImageView linkButton;
    public final LinearLayout container;
    public final LinearLayout linking;

    public LinkedGroupBinding(ConstraintLayout root, ImageView linkButton, LinearLayout container, LinearLayout linking) {
        this.root = root;
        this.linkButton = linkButton;
        this.container = container;
        this.linking = linking;
    }
}
