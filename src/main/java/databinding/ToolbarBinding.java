package databinding;

import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen's toolbar holder.
 */
public final class ToolbarBinding {
    public final View root;
    public final MaterialToolbar toolbar;

    public ToolbarBinding(View root, MaterialToolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
