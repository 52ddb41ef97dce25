package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.adapter.AdapterHolder;

/**
 * Holds the editor screen, including the nested gradient panel binding and an adapter holder.
 */
public final class EditorScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout firstLayout;
    public final FrameLayout frameLayout;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final RelativeLayout firstRelativeLayout;
    public final ZoomableDrawingSurface drawingSurface;
    public final LinearLayout secondLayout;
    public final GradientPanelBinding editorBinding;
    public final RelativeLayout secondRelativeLayout;
    public final MaterialCardView card;
    public final LinearLayout thirdLayout;
    public final TextView textView;
    public final RecyclerView recyclerView;
    public final AdapterHolder adapterHolder;
    public final ViewPager viewPager;

    /**
     * Sixteen arguments, many of the same type. Their order must match the field order exactly, or
     * views are swapped silently.
     */
    public EditorScreenBinding(LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, MaterialButton materialButton, MaterialButton materialButton2, RelativeLayout relativeLayout, ZoomableDrawingSurface zoomableDrawingSurface, LinearLayout linearLayout3, GradientPanelBinding gradientPanelBinding, RelativeLayout relativeLayout2, MaterialCardView materialCardView, LinearLayout linearLayout4, TextView textView, RecyclerView recyclerView, AdapterHolder adapterHolder, ViewPager viewPager) {
        this.rootLayout = linearLayout;
        this.firstLayout = linearLayout2;
        this.frameLayout = frameLayout;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.firstRelativeLayout = relativeLayout;
        this.drawingSurface = zoomableDrawingSurface;
        this.secondLayout = linearLayout3;
        // A nested binding whose root lies inside this screen's hierarchy.
        this.editorBinding = gradientPanelBinding;
        this.secondRelativeLayout = relativeLayout2;
        this.card = materialCardView;
        this.thirdLayout = linearLayout4;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.adapterHolder = adapterHolder;
        this.viewPager = viewPager;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
