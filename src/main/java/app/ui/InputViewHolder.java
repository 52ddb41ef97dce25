package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.util.SharedHelpers;

import com.mitazo.wristwear.pujieblack.R;

/**
 * The views of a value stepper (settings_value_stepper): the decrease and increase buttons around
 * the value label. The buttons and the label also go by decrement, increment and title.
 */
public final class InputViewHolder implements ViewBinding {
    public final LinearLayout root;
    public final ImageView decreaseButton;
    public final ImageView increaseButton;
    public final TextView valueLabel;
    public final ImageView decrement;
    public final ImageView increment;
    public final TextView title;
    /** A button of the row, under the name the value dialog reads its context from. */
    public final ImageView iconView;

    public InputViewHolder(LinearLayout root, ImageView decreaseButton, TextView valueLabel, ImageView increaseButton) {
        this.root = root;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.valueLabel = valueLabel;
        this.decrement = decreaseButton;
        this.increment = increaseButton;
        this.title = valueLabel;
        this.iconView = decreaseButton;
    }

    public static InputViewHolder bind(View view) {
        int id = R.id.decrement;
        ImageView decrease = (ImageView) SharedHelpers.findViewByIdRecursive(view, id);
        if (decrease != null) {
            id = R.id.value_label;
            TextView label = (TextView) SharedHelpers.findViewByIdRecursive(view, id);
            if (label != null) {
                id = R.id.increment;
                ImageView increase = (ImageView) SharedHelpers.findViewByIdRecursive(view, id);
                if (increase != null) {
                    return new InputViewHolder((LinearLayout) view, decrease, label, increase);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static InputViewHolder create(View view) {
        return bind(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
