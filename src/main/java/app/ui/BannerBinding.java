/*
 * Holds the views of a banner layout in one of two shapes, picked by which constructor runs. Type
 * 0 keeps a LinearLayout root with two buttons, a nested PremiumFeatureBinding and a gradient
 * designer. Type 1 keeps a RelativeLayout root with a container, an icon and a text. bind builds
 * only the type-1 shape from an inflated view, and getRoot uses viewType to decide which stored
 * view is the root.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import app.util.SharedHelpers;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

public final class BannerBinding implements ViewBinding {

    /**
     * Set to 0 or 1 by the constructor that ran; getRoot switches on it to find the field that
     * holds the root.
     */
    public final int viewType;
    public final LinearLayout rootLayout;
    /**
     * These fields are typed as View or Object because the two shapes put different widget classes
     * in the same slots, so callers cast them according to viewType.
     */
    public final View primaryButton;
    public final View secondaryButton;
    public final Object textHolder;
    public final View designerView;
    /** The gradient designer of type 0 (designerView under the name the gradient picker uses). */
    public final View designer;
    /** The same view under the name the gradient picker's position slider uses. */
    public final View gradientDesigner;

    /**
     * Type-0 shape: the LinearLayout is the root, and the one gradient designer is stored under
     * all three designer names.
     */
    public BannerBinding(LinearLayout linearLayout, MaterialButton materialButton, MaterialButton materialButton2, PremiumFeatureBinding premiumFeatureBinding, GradientDesignerView gradientDesignerView) {
        this.viewType = 0;
        this.rootLayout = linearLayout;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.textHolder = premiumFeatureBinding;
        this.designerView = gradientDesignerView;
        this.designer = gradientDesignerView;
        this.gradientDesigner = gradientDesignerView;
    }

    /**
     * Type-1 shape: the outer RelativeLayout goes into primaryButton, which is the field getRoot
     * returns for this type. The icon goes into textHolder, and the text view into the designer
     * fields.
     */
    public BannerBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, RelativeLayout relativeLayout2, AppCompatImageView appCompatImageView, TextView textView2) {
        this.viewType = 1;
        this.primaryButton = relativeLayout;
        this.rootLayout = linearLayout;
        this.secondaryButton = relativeLayout2;
        this.textHolder = appCompatImageView;
        this.designerView = textView2;
        this.designer = textView2;
        this.gradientDesigner = textView2;
    }

    /**
     * Looks up the container, the icon and the text in that order; the first null result stops the
     * chain and ends in the throw below.
     */
    public static BannerBinding bind(View view) {
        // i always holds the id of the current lookup, so the exception can name the view that was
        // missing.
        int i = R.id.bannerContainer;
        LinearLayout linearLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.bannerContainer);
        if (linearLayout != null) {
            // The root itself is cast here, so a root that is not a RelativeLayout fails with
            // ClassCastException instead of the missing-view exception.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = com.google.firebase.abt.R.id.icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.icon);
            if (appCompatImageView != null) {
                i = com.google.firebase.abt.R.id.text;
                TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.text);
                if (textView != null) {
                    // The root is passed as both the first and the third argument, so
                    // primaryButton and secondaryButton refer to the same view.
                    return new BannerBinding(relativeLayout, linearLayout, relativeLayout, appCompatImageView, textView);
                }
            }
        }
        // Reached only after a null lookup. For example, if the icon is found but the text is not,
        // i holds the text id and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // Type 0 returns the LinearLayout. Any other type returns primaryButton cast to
        // RelativeLayout, which the type-1 constructor filled with the root.
        switch (this.viewType) {
            case 0:
                return this.rootLayout;
            default:
                return (RelativeLayout) this.primaryButton;
        }
    }
}
