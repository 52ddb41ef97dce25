package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.PreviewBinding;

/** Views of cloud_user_view_card, a designer's card: its root and the person row. */
public final class DesignerBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout root;
    public final Object preview;

    public DesignerBinding(int kind, LinearLayout root, PreviewBinding preview) {
        this.kind = kind;
        this.root = root;
        this.preview = preview;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
