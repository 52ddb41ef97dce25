package databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import app.util.SharedHelpers;

/**
 * The header bar of the empty container: its root and its action button.
 */
public final class HeaderBarBinding {
    public final View root;
    public final MaterialButton actionButton;

    public HeaderBarBinding(View root, MaterialButton actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    public static HeaderBarBinding bind(View view) {
        MaterialButton button = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.action_button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action_button)));
        }
        return new HeaderBarBinding(view, button);
    }
}
