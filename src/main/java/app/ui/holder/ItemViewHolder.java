package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Binding of layout context_menu_anchor_point_style: the popup menu of a path's anchor point. */
public final class ItemViewHolder implements ViewBinding {
    public final MaterialCardView root;
    public final ImageView deleteAnchor;
    public final ImageView deleteAnchorAndOpen;
    public final ImageView lockBezier;
    public final ImageView switchBezier;

    public ItemViewHolder(MaterialCardView root, ImageView deleteAnchor, ImageView deleteAnchorAndOpen,
                          ImageView lockBezier, ImageView switchBezier) {
        this.root = root;
        this.deleteAnchor = deleteAnchor;
        this.deleteAnchorAndOpen = deleteAnchorAndOpen;
        this.lockBezier = lockBezier;
        this.switchBezier = switchBezier;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
