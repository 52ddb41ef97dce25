package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of one inflated panel. Every field is assigned once in the constructor and never
 * replaced.
 */
public final class GradientPanelBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final MaterialButton button;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final ImageView firstImage;
    public final MaterialButton secondButton;
    public final LinearLayout sixthLayout;
    public final LinearLayout seventhLayout;
    public final FrameLayout frameLayout;
    public final LinearLayout eighthLayout;
    public final ImageView secondImage;
    public final LinearLayout ninthLayout;
    public final LinearLayout tenthLayout;

    /**
     * Arguments are stored in the order given. Two arguments of the same type swapped by a caller
     * land in the wrong field with no error.
     */
    public GradientPanelBinding(RelativeLayout relativeLayout, MaterialButton materialButton, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, ImageView imageView, MaterialButton materialButton2, LinearLayout linearLayout6, LinearLayout linearLayout7, FrameLayout frameLayout, LinearLayout linearLayout8, ImageView imageView2, LinearLayout linearLayout9, LinearLayout linearLayout10) {
        this.rootLayout = relativeLayout;
        this.button = materialButton;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.thirdLayout = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.fifthLayout = linearLayout5;
        this.firstImage = imageView;
        this.secondButton = materialButton2;
        this.sixthLayout = linearLayout6;
        this.seventhLayout = linearLayout7;
        this.frameLayout = frameLayout;
        this.eighthLayout = linearLayout8;
        this.secondImage = imageView2;
        this.ninthLayout = linearLayout9;
        this.tenthLayout = linearLayout10;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // The root is the RelativeLayout passed first, not any child layout.
        return this.rootLayout;
    }
}
