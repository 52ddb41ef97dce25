/*
 * Binds a header layout: a LinearLayout root with a nested section header and an icon. bind looks
 * up the header and binds it through SectionBinding.bind. It then looks up the icon, and throws an
 * exception naming the first missing id. When built by bind, rootLayout, rootView and container
 * are all the same root.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import app.common.SectionBinding;
import app.util.SharedHelpers;

import com.mitazo.wristwear.pujieblack.R;

public final class HeaderBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final SectionBinding header;
    public final ImageView icon;

    public HeaderBinding(LinearLayout linearLayout, LinearLayout linearLayout2, SectionBinding sectionBinding, ImageView imageView) {
        this.rootLayout = linearLayout;
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.header = sectionBinding;
        this.icon = imageView;
    }

    public static HeaderBinding bind(View view) {
        // The cast comes first, so a root that is not a LinearLayout fails before any lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.header;
        View findViewByIdRecursive = SharedHelpers.findViewByIdRecursive(view, R.id.header);
        if (findViewByIdRecursive != null) {
            SectionBinding sectionBinding = SectionBinding.bind(findViewByIdRecursive);
            i = com.google.firebase.abt.R.id.icon;
            ImageView imageView = (ImageView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.icon);
            if (imageView != null) {
                return new HeaderBinding(linearLayout, linearLayout, sectionBinding, imageView);
            }
        }
        // For example, if the header is found but the icon is not, i holds the icon id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
