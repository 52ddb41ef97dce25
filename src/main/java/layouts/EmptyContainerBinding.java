package layouts;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.mitazo.wristwear.pujieblack.R;

import app.util.SharedHelpers;
import databinding.HeaderBarBinding;

/**
 * The customizer's empty container (shown while no fragment fills the screen): its toolbar and
 * header bar.
 */
public final class EmptyContainerBinding {
    public final RelativeLayout root;
    public final MaterialToolbar toolbar;
    public final HeaderBarBinding headerBar;

    public EmptyContainerBinding(RelativeLayout root, MaterialToolbar toolbar, HeaderBarBinding headerBar) {
        this.root = root;
        this.toolbar = toolbar;
        this.headerBar = headerBar;
    }

    public static EmptyContainerBinding bind(View view) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) SharedHelpers.findViewByIdRecursive(view, id);
        if (toolbar != null) {
            id = R.id.header_bar;
            View headerBar = SharedHelpers.findViewByIdRecursive(view, id);
            if (headerBar != null) {
                return new EmptyContainerBinding((RelativeLayout) view, toolbar, HeaderBarBinding.bind(headerBar));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
