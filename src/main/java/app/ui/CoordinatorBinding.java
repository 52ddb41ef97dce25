/*
 * Holds the views of one of two layouts, picked by constructor. Type 0 is a coordinator screen
 * with an app bar, a content layout, a section binding, two texts, a scroll view and a
 * subscription dialog binding. Type 1 is a card with four buttons, an action bar item, a text and
 * a circle image. The shared fields are typed loosely so both shapes fit them, and getRoot casts
 * rootGroup according to viewType.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import app.cloud.SubscriptionDialogBinding;
import app.common.SectionBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

public final class CoordinatorBinding implements ViewBinding {

    /**
     * 0 for the coordinator layout, 1 for the card; it decides how getRoot casts rootGroup.
     */
    public final int viewType;
    public final ViewGroup rootGroup;
    /** The card of layout 1; null in layout 0. */
    public ViewGroup card;
    public final View contentLayout;
    /**
     * Holds a SectionBinding in layout 0 and a MaterialButton in layout 1, so callers cast it
     * according to viewType.
     */
    public final Object dataBinding;
    public final View appBar;
    public final TextView subtitleText;
    public final Object scrollView;
    public final Object bindingExtra;
    public final TextView titleText;

    public CoordinatorBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, LinearLayout linearLayout, SectionBinding sectionBinding, TextView textView, TextView textView2, NestedScrollView nestedScrollView, SubscriptionDialogBinding subscriptionDialogBinding) {
        this.viewType = 0;
        this.rootGroup = coordinatorLayout;
        this.appBar = appBarLayout;
        this.contentLayout = linearLayout;
        this.dataBinding = sectionBinding;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.scrollView = nestedScrollView;
        this.bindingExtra = subscriptionDialogBinding;
    }

    /**
     * Layout 1 puts its four buttons into appBar, contentLayout, dataBinding and subtitleText in
     * that order, and stores the card as both rootGroup and card.
     */
    public CoordinatorBinding(MaterialCardView materialCardView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, ActionBarItem actionBarItem, TextView textView2, CircleOutlineImageView circleOutlineImageView) {
        this.viewType = 1;
        this.rootGroup = materialCardView;
        this.card = materialCardView;
        this.appBar = materialButton;
        this.contentLayout = materialButton2;
        this.dataBinding = materialButton3;
        this.subtitleText = materialButton4;
        this.scrollView = actionBarItem;
        this.titleText = textView2;
        this.bindingExtra = circleOutlineImageView;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // Both branches return rootGroup; the cast only checks it against the class the matching
        // constructor stored.
        switch (this.viewType) {
            case 0:
                return (CoordinatorLayout) this.rootGroup;
            default:
                return (MaterialCardView) this.rootGroup;
        }
    }
}
