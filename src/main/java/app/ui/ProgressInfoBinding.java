package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of layout settings_progress_info: a status icon or progress bar, a title, a description
 * and one button.
 */
public final class ProgressInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton button;
    public final TextView description;
    public final ImageView icon;
    public final LinearProgressIndicator progress;
    public final TextView title;
    /** The icon that takes the spinner's place once the step is done. */
    public final ImageView content;

    public ProgressInfoBinding(LinearLayout root, MaterialButton button, TextView description, ImageView icon, LinearProgressIndicator progress, TextView title) {
        this.root = root;
        this.button = button;
        this.description = description;
        this.icon = icon;
        this.progress = progress;
        this.title = title;
        this.content = icon;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** The names the step listeners use for the button, the spinner, the icon it replaces and the root. */
    public MaterialButton getActionButton() {
        return button;
    }

    public LinearProgressIndicator getProgressView() {
        return progress;
    }

    public ImageView getContentView() {
        return icon;
    }

    public LinearLayout getContainer() {
        return root;
    }
}
