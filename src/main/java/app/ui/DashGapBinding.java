package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** One row of the path effect sheet: a dash length and a gap length stepper and a delete button. */
public final class DashGapBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton deleteButton;
    public final InputViewHolder dash;
    public final InputViewHolder gap;

    public DashGapBinding(LinearLayout root, MaterialButton deleteButton, InputViewHolder dash, InputViewHolder gap) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.dash = dash;
        this.gap = gap;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
