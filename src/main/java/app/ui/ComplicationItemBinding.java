/*
 * Binds one element row: a MaterialCardView root with type, edit, more and tune buttons, a colour
 * button, a drag handle, a type icon, two labels, a label group and a selector layout. bind walks
 * the ids in a fixed order. It either builds the binding or throws an exception that names the
 * first id it could not find. Each view is stored under two or more field names, so code written
 * against either set of names reaches the same instance. getRoot returns the root card.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.util.SharedHelpers;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;

public final class ComplicationItemBinding implements ViewBinding {
    /**
     * The root card of the row; bind passes the bound view itself here.
     */
    public final MaterialCardView rootCard;
    public final MaterialButton btnComplicationType;
    public final MaterialButton btnEdit;
    public final MaterialButton btnMore;
    public final MaterialButton btnTune;
    /**
     * When built by bind, this is the same card as rootCard, because the root view is passed for
     * both card arguments.
     */
    public final MaterialCardView card;
    public final ImageButton colorButton;
    /** The colour dots of the element, pulsed when the row picks its element. */
    public final ImageButton preview;
    public final ImageView handle;
    public final ImageView imElementType;
    public final TextView label;
    public final LinearLayout labels;
    public final ConstraintLayout selector;
    public final TextView subLabel;
    /** The same views under the names the element row's code uses. */
    public final MaterialCardView root;
    /**
     * rootView and container are further aliases of the root card, as is root.
     */
    public final MaterialCardView rootView;
    public final MaterialCardView container;
    public final MaterialCardView cardView;
    public final MaterialButton typeButton;
    public final MaterialButton editButton;
    public final MaterialButton moreButton;
    /**
     * The same button as moreButton; the two fields are interchangeable.
     */
    public final MaterialButton menuButton;
    public final MaterialButton tuneButton;
    public final ImageView handleImage;
    public final ImageView typeImage;
    public final TextView labelText;
    public final TextView subLabelText;
    public final LinearLayout labelsLayout;
    public final ConstraintLayout selectorLayout;

    /**
     * Stores each argument both under its first field and under its alias. For example,
     * colorButton and preview receive the one ImageButton, and btnMore, moreButton and menuButton
     * receive the third button.
     */
    public ComplicationItemBinding(MaterialCardView materialCardView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, MaterialCardView materialCardView2, ImageButton imageButton, ImageView imageView, ImageView imageView2, TextView textView, LinearLayout linearLayout, ConstraintLayout constraintLayout, TextView textView2) {
        this.rootCard = materialCardView;
        this.btnComplicationType = materialButton;
        this.btnEdit = materialButton2;
        this.btnMore = materialButton3;
        this.btnTune = materialButton4;
        this.card = materialCardView2;
        this.colorButton = imageButton;
        this.preview = imageButton;
        this.handle = imageView;
        this.imElementType = imageView2;
        this.label = textView;
        this.labels = linearLayout;
        this.selector = constraintLayout;
        this.subLabel = textView2;
        this.root = materialCardView;
        this.rootView = materialCardView;
        this.container = materialCardView;
        this.cardView = materialCardView2;
        this.typeButton = materialButton;
        this.editButton = materialButton2;
        this.moreButton = materialButton3;
        this.menuButton = materialButton3;
        this.tuneButton = materialButton4;
        this.handleImage = imageView;
        this.typeImage = imageView2;
        this.labelText = textView;
        this.subLabelText = textView2;
        this.labelsLayout = linearLayout;
        this.selectorLayout = constraintLayout;
    }

    /**
     * Looks up the four buttons, then the colour button, the handle, the type icon, the label, the
     * labels group, the selector and the sub-label, with one nested null check for each id.
     */
    public static ComplicationItemBinding bind(View view) {
        // i is reassigned before every lookup so the throw at the end reports the id whose lookup
        // returned null.
        int i = R.id.btn_complication_type;
        MaterialButton materialButton = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_complication_type);
        if (materialButton != null) {
            i = R.id.btn_edit;
            MaterialButton materialButton2 = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_edit);
            if (materialButton2 != null) {
                i = R.id.btn_more;
                MaterialButton materialButton3 = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_more);
                if (materialButton3 != null) {
                    i = R.id.btn_tune;
                    MaterialButton materialButton4 = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_tune);
                    if (materialButton4 != null) {
                        // The root is cast only after all four buttons are found. A root that is
                        // not a MaterialCardView therefore fails here with ClassCastException.
                        MaterialCardView materialCardView = (MaterialCardView) view;
                        i = R.id.colorButton;
                        ImageButton imageButton = (ImageButton) SharedHelpers.findViewByIdRecursive(view, R.id.colorButton);
                        if (imageButton != null) {
                            i = R.id.handle;
                            ImageView imageView = (ImageView) SharedHelpers.findViewByIdRecursive(view, R.id.handle);
                            if (imageView != null) {
                                i = R.id.im_element_type;
                                ImageView imageView2 = (ImageView) SharedHelpers.findViewByIdRecursive(view, R.id.im_element_type);
                                if (imageView2 != null) {
                                    i = R.id.label;
                                    TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.label);
                                    if (textView != null) {
                                        i = R.id.labels;
                                        LinearLayout linearLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.labels);
                                        if (linearLayout != null) {
                                            i = R.id.selector;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) SharedHelpers.findViewByIdRecursive(view, R.id.selector);
                                            if (constraintLayout != null) {
                                                i = R.id.sub_label;
                                                TextView textView2 = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.sub_label);
                                                if (textView2 != null) {
                                                    // materialCardView is passed as both the root
                                                    // argument and the inner card argument.
                                                    return new ComplicationItemBinding(materialCardView, materialButton, materialButton2, materialButton3, materialButton4, materialCardView, imageButton, imageView, imageView2, textView, linearLayout, constraintLayout, textView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if the label is missing, i is
        // R.id.label, and the ids after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootCard;
    }
}
