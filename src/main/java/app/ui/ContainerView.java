package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mitazo.wristwear.pujieblack.R;

/**
 * Holds the message view (layout message_view: icon, title, message, body and a progress
 * indicator) that list screens show while loading or when empty.
 */
public final class ContainerView implements ViewBinding {
    public final View root;
    public final View view;
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final TextView body;
    public final ProgressBinding progressBinding;

    public static final class ProgressBinding {
        public final CircularProgressIndicator indicator;

        public ProgressBinding(CircularProgressIndicator indicator) {
            this.indicator = indicator;
        }
    }

    public ContainerView(View root, ImageView icon, TextView title, TextView message, TextView body, CircularProgressIndicator indicator) {
        this.root = root;
        this.view = root;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.body = body;
        this.progressBinding = new ProgressBinding(indicator);
    }

    public static ContainerView bind(View view) {
        int id = R.id.message_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.message_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.message_text;
                TextView message = (TextView) ViewBindings.findChildViewById(view, id);
                if (message != null) {
                    id = R.id.message_body;
                    TextView body = (TextView) ViewBindings.findChildViewById(view, id);
                    if (body != null) {
                        id = R.id.message_progress;
                        CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                        if (indicator != null) {
                            return new ContainerView(view, icon, title, message, body, indicator);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
