/*
 * Binds the tool panel: a RelativeLayout root with two MaterialButtons, ten LinearLayouts, two
 * images and a handle frame. bind finds each child by id under the given root and passes it
 * straight to the constructor, which only stores it. getRoot returns the root.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

public final class GradientPanelBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final MaterialButton moveButton;
    /**
     * Despite their names, both fields are LinearLayouts, not button widgets.
     */
    public final LinearLayout selectButton;
    public final LinearLayout freeFormButton;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final ImageView toolIcon;
    public final MaterialButton secondButton;
    public final LinearLayout sixthLayout;
    public final LinearLayout seventhLayout;
    public final FrameLayout handle;
    public final LinearLayout eighthLayout;
    public final ImageView secondImage;
    public final LinearLayout ninthLayout;
    public final LinearLayout tenthLayout;

    /**
     * Arguments are stored in declaration order. Nothing is checked, so a null argument stays null
     * in its field.
     */
    public GradientPanelBinding(RelativeLayout relativeLayout, MaterialButton materialButton, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, ImageView imageView, MaterialButton materialButton2, LinearLayout linearLayout6, LinearLayout linearLayout7, FrameLayout frameLayout, LinearLayout linearLayout8, ImageView imageView2, LinearLayout linearLayout9, LinearLayout linearLayout10) {
        this.rootLayout = relativeLayout;
        this.moveButton = materialButton;
        this.selectButton = linearLayout;
        this.freeFormButton = linearLayout2;
        this.thirdLayout = linearLayout3;
        this.fourthLayout = linearLayout4;
        this.fifthLayout = linearLayout5;
        this.toolIcon = imageView;
        this.secondButton = materialButton2;
        this.sixthLayout = linearLayout6;
        this.seventhLayout = linearLayout7;
        this.handle = frameLayout;
        this.eighthLayout = linearLayout8;
        this.secondImage = imageView2;
        this.ninthLayout = linearLayout9;
        this.tenthLayout = linearLayout10;
    }

    /** Binds the panel under the given root (a RelativeLayout). */
    public static GradientPanelBinding bind(View view) {
        // The given view is cast directly, so anything but a RelativeLayout throws
        // ClassCastException. A null view passes the cast and then fails at the first
        // findViewById.
        RelativeLayout root = (RelativeLayout) view;
        // The lookups go in unchecked, so an id absent from the panel becomes a null field. The
        // generic findViewById takes its type from each parameter, so a child of the wrong class
        // throws ClassCastException.
        return new GradientPanelBinding(root, root.findViewById(R.id.move_button), root.findViewById(R.id.select_button),
                root.findViewById(R.id.free_form_button), root.findViewById(R.id.third_panel_layout), root.findViewById(R.id.fourth_panel_layout),
                root.findViewById(R.id.fifth_panel_layout), root.findViewById(R.id.tool_icon), root.findViewById(R.id.second_panel_button),
                root.findViewById(R.id.sixth_panel_layout), root.findViewById(R.id.seventh_panel_layout), root.findViewById(R.id.handle),
                root.findViewById(R.id.eighth_panel_layout), root.findViewById(R.id.second_panel_image), root.findViewById(R.id.ninth_panel_layout),
                root.findViewById(R.id.tenth_panel_layout));
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
