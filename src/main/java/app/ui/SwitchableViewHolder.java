/*
 * Holds a root group, four views, a payload and a nested binding for one of two layouts. viewType
 * picks how getRoot casts the root: type 0 expects a RelativeLayout, and any other type expects a
 * DrawerLayout.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableViewHolder implements ViewBinding {

    public final int viewType;
    public final ViewGroup groupView;
    public final View firstView;
    public final View secondView;
    public final Object payload;
    public final View thirdView;
    public final View fourthView;
    public final ViewBinding nestedBinding;

    /**
     * Arguments are stored unchanged; viewType comes last and decides the cast in getRoot.
     */
    public SwitchableViewHolder(ViewGroup viewGroup, View firstView, View secondView, Object payload, View thirdView, View view2, ViewBinding callback2, int viewType) {
        this.viewType = viewType;
        this.groupView = viewGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.payload = payload;
        this.thirdView = thirdView;
        this.fourthView = view2;
        this.nestedBinding = callback2;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // The cast checks the root against the expected class; for example, type 0 with a
        // DrawerLayout root throws ClassCastException.
        switch (this.viewType) {
            case 0:
                return (RelativeLayout) this.groupView;
            default:
                return (DrawerLayout) this.groupView;
        }
    }
}
