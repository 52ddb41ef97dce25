package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * The selection indicator of a list row: one image that shows whether the row is selected.
 */
public final class IndicatorBinding implements ViewBinding {
    public final ImageView root;
    public final ImageView indicator;

    public IndicatorBinding(ImageView root, ImageView indicator) {
        this.root = root;
        this.indicator = indicator;
    }

    public static IndicatorBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ImageView imageView = (ImageView) view;
        return new IndicatorBinding(imageView, imageView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
