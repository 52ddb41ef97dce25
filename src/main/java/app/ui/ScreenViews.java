package app.ui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The banner of a screen: its root (a RelativeLayout), toolbar and the ContainerView with icon,
 * title and body.
 */
public class ScreenViews implements ViewBinding {
    public final View root;
    public final View toolbar;
    public final Object content;

    public ScreenViews(View root, View toolbar, Object content) {
        this.root = root;
        this.toolbar = toolbar;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
