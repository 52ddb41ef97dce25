package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a row with two labels inside a LinearLayout root.
 */
public final class TwoLabelBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    /** The labels under the names the tag help rows use: the title first, the value second. */
    public final TextView titleText;
    public final TextView valueText;

    public TwoLabelBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.titleText = textView;
        this.valueText = textView2;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
