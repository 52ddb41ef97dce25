/*
 * Holds the thirteen views of a card layout: a ConstraintLayout root, a title, two
 * MaterialCardViews, a frame, six images, a caption and a content LinearLayout. The constructor
 * only stores these views, and getRoot returns the ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final MaterialCardView cardView;
    public final MaterialCardView secondCardView;
    public final FrameLayout frame;
    /**
     * The six images have ordinal names, so which image is which follows only from the
     * constructor's argument order.
     */
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final TextView captionText;
    public final LinearLayout contentLayout;

    /**
     * Each argument goes to the field in the same position. Nothing is looked up or checked here,
     * so a null argument is stored as null.
     */
    public CardBinding(ConstraintLayout constraintLayout, TextView textView, MaterialCardView materialCardView, MaterialCardView materialCardView2, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView2, LinearLayout linearLayout) {
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.cardView = materialCardView;
        this.secondCardView = materialCardView2;
        this.frame = frameLayout;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.imageFive = imageView5;
        this.imageSix = imageView6;
        this.captionText = textView2;
        this.contentLayout = linearLayout;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // This ConstraintLayout is the view that gets attached when the binding's layout is shown.
        return this.rootLayout;
    }
}
