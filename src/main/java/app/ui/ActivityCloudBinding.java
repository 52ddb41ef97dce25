package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_cloud: the fragment holder, the empty-state container with its message banner,
 * the splash and the toolbar.
 */
public final class ActivityCloudBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout contentHolder;
    public final RelativeLayout emptyContainer;
    public final BannerBinding banner;
    public final LinearLayout splash;
    public final MaterialToolbar toolbar;

    public ActivityCloudBinding(FrameLayout rootView, FrameLayout contentHolder, RelativeLayout emptyContainer, BannerBinding banner, LinearLayout splash, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
        this.emptyContainer = emptyContainer;
        this.banner = banner;
        this.splash = splash;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
