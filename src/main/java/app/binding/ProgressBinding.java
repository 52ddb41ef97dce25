package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the progress dialog (dialog_alert_progress): the status text item, the bar, the count,
 * the percentage and a container for an extra view.
 */
public final class ProgressBinding implements ViewBinding {
    public final LinearLayout root;
    public final Object container;
    public final Object counter;
    public final Object percentage;
    public final Object progressBar;
    public final Object text;
    public final int kind;

    public ProgressBinding(LinearLayout root, Object container, Object counter, Object percentage, Object progressBar, Object text, int kind) {
        this.root = root;
        this.container = container;
        this.counter = counter;
        this.percentage = percentage;
        this.progressBar = progressBar;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
