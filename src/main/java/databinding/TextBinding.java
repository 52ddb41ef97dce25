package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon-and-title row; kind tells which layout the row came from.
 */
public final class TextBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final int kind;

    public TextBinding(LinearLayout root, ImageView icon, TextView title, int kind) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.kind = kind;
    }
}
