package binding;

import android.view.View;

/**
 * A two-view holder: a frame and the view inside it. Kind 0 is the customizer's toolbar (the
 * toolbar is its own frame); kind 2 is a library card's ranking badge (the badge frame and its
 * score text).
 */
public final class RankerViewHolder {
    public final int kind;
    public final View root;
    public final View toolbar;
    public final View badgeLayout;
    public final View scoreView;

    public RankerViewHolder(int kind, View root, View child) {
        this.kind = kind;
        this.root = root;
        this.toolbar = child;
        this.badgeLayout = root;
        this.scoreView = child;
    }
}
