package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Views of cloud_item_help_info, the feed's help card. */
public final class HelpInfoBinding implements ViewBinding {
    public final RelativeLayout root;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final MaterialButton closeButton;
    public final FrameLayout extraContainer;
    public final ImageView image;
    public final TextView mainText;
    public final TextView subText;

    public HelpInfoBinding(RelativeLayout root, MaterialButton negativeButton, MaterialButton positiveButton, MaterialButton closeButton,
            FrameLayout extraContainer, ImageView image, TextView mainText, TextView subText) {
        this.root = root;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.closeButton = closeButton;
        this.extraContainer = extraContainer;
        this.image = image;
        this.mainText = mainText;
        this.subText = subText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
