package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/** The share image sheet: the rendered share image with its palette rows and progress bar. */
public final class ShareImageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout paletteContainer;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final ImageView shareImage;

    public ShareImageBinding(LinearLayout rootView, LinearLayout paletteContainer, ProgressBar progressBar, ScrollView scrollView, ImageView shareImage) {
        this.rootView = rootView;
        this.paletteContainer = paletteContainer;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.shareImage = shareImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
