/*
 * Holds a list panel's views: a LinearLayout root, a button, an inner layout, two texts, an image,
 * a RecyclerView and a nested indicator binding. The constructor stores them as given, and getRoot
 * returns the root layout.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ListPanelBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialButton button;
    public final LinearLayout innerLayout;
    public final TextView firstText;
    public final AppCompatImageView imageView;
    public final RecyclerView recyclerView;
    /**
     * A nested binding rather than a view, so the indicator's views are reached through its own
     * fields.
     */
    public final IndicatorBinding indicator;
    public final TextView secondText;

    /**
     * Each argument is stored unchanged in the field at the same position, with no lookup or null
     * check.
     */
    public ListPanelBinding(LinearLayout linearLayout, MaterialButton materialButton, LinearLayout linearLayout2, TextView textView, AppCompatImageView appCompatImageView, RecyclerView recyclerView, IndicatorBinding indicatorBinding, TextView textView2) {
        this.rootLayout = linearLayout;
        this.button = materialButton;
        this.innerLayout = linearLayout2;
        this.firstText = textView;
        this.imageView = appCompatImageView;
        this.recyclerView = recyclerView;
        this.indicator = indicatorBinding;
        this.secondText = textView2;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
