package app.cloud;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.ContainerView;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Views of bottomsheet_dialog_icon_picker: the icon sheet's frame (content_holder takes the grid or
 * the detail fragment), its loading message and the tap-to-retry overlay.
 */
public final class FontRequest implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout contentHolder;
    public final ContainerView content;
    public final FrameLayout retryContainer;
    /** The retry overlay, as the icon-load step names it. */
    public final FrameLayout overlay;

    public FontRequest(RelativeLayout root, FrameLayout contentHolder, ContainerView content, FrameLayout retryContainer) {
        this.root = root;
        this.contentHolder = contentHolder;
        this.content = content;
        this.retryContainer = retryContainer;
        this.overlay = retryContainer;
    }

    public static FontRequest inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.bottomsheet_dialog_icon_picker, null, false);
        return new FontRequest((RelativeLayout) view, (FrameLayout) view.findViewById(R.id.content_holder),
                ContainerView.bind(view.findViewById(R.id.content)), (FrameLayout) view.findViewById(R.id.retry_container));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
