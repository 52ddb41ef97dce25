/*
 * Holds a LinearLayout root and three views whose meaning depends on the constructor. The general
 * constructor takes an explicit viewType. Another stores a frame, an inner layout and a ViewPager2
 * as type 1. A third stores a text, a swatch row and a shape view as type 0. getShapeView and
 * getSwatchContainer return the third and second views, and getRoot returns the root for every
 * type.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

public final class ScrollPanelBinding implements ViewBinding {

    public final int viewType;
    public final LinearLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    /**
     * Explicit-type form: the views are stored in argument order.
     */
    public ScrollPanelBinding(LinearLayout linearLayout, View view, View view2, View view3, int viewType) {
        this.viewType = viewType;
        this.rootLayout = linearLayout;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
    }

    public ScrollPanelBinding(LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, ViewPager2 viewPager2) {
        this.viewType = 1;
        this.rootLayout = linearLayout;
        // Not in argument order: the frame goes into firstView and the inner layout into
        // secondView.
        this.secondView = linearLayout2;
        this.firstView = frameLayout;
        this.thirdView = viewPager2;
    }

    /**
     * Type 0: secondView is the swatch row and thirdView is the shape preview, which the getters
     * below return.
     */
    public ScrollPanelBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, ScrollView scrollView, SimpleShapeView simpleShapeView) {
        this.viewType = 0;
        this.rootLayout = linearLayout;
        this.firstView = textView;
        this.secondView = linearLayout2;
        this.thirdView = simpleShapeView;
    }

    /** The element-palette sheet's shape preview (third view). */
    public final View getShapeView() {
        return thirdView;
    }

    /** The element-palette sheet's row container for colour swatches (second view). */
    public final View getSwatchContainer() {
        return secondView;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        // Every case returns rootLayout, so viewType does not change the result.
        switch (this.viewType) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
