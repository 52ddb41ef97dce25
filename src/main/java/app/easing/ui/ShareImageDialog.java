/*
 * Bottom sheet that previews an image for sharing and hands it back as its result. createContent
 * inflates the layout, binds the required views, labels the secondary button Share and posts a
 * delayed task. renderShareImage draws the bitmap from the watch face source, palette, preset name
 * and user name, then shows it. Pressing Share goes through the base class's result delivery,
 * which passes the bitmap to the result listener and dismisses the sheet. On destroy the image
 * source goes back to the RendererPool.
 */
package app.easing.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;

import app.async.RendererPool;
import app.cloud.Preset;
import app.cloud.PreviewRenderer;
import app.cloud.UserProfile;
import app.dispatch.ActionRunner;
import app.forecast.DisplayConfig;
import app.forecast.WatchFaceDrawer;
import layouts.ShareImageBinding;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class ShareImageDialog extends BaseBottomSheetDialog {

    public WatchFaceDrawer imageSource = null;
    public Bitmap bitmap = null;
    public ShareImageBinding layoutBinding;
    /**
     * Opaque black background and opaque white foreground in ARGB, passed to the preview renderer.
     */
    public int backgroundColor = 0xff000000;
    public int foregroundColor = 0xffffffff;
    public DisplayConfig paletteSource;
    public UserProfile shareData;
    public String extraText;
    public Preset imageConfig;
    public final ArrayList<Integer> paletteColors = new ArrayList<>();

    public ShareImageDialog() {
        super();
        this.self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        setTitleText("Share image");
        View view = inflater.inflate(R.layout.bottomsheet_dialog_share_image, null, false);

        // id always holds the view being looked up, so a failed lookup reports that view's name;
        // for example, a missing progress bar gives a message ending in the progress_bar resource
        // name.
        int id = R.id.grid_image_background;
        if ((MaterialCardView) ViewBindings.findChildViewById(view, R.id.grid_image_background) != null) {
            id = R.id.palette_container;
            LinearLayout paletteContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.palette_container);
            if (paletteContainer != null) {
                id = R.id.palette_header;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.palette_header) != null) {
                    id = R.id.progress_bar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                    if (progressBar != null) {
                        id = R.id.scrollview;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                        if (scrollView != null) {
                            id = R.id.share_image;
                            ImageView shareImage = (ImageView) ViewBindings.findChildViewById(view, R.id.share_image);
                            if (shareImage != null) {
                                layoutBinding = new ShareImageBinding((LinearLayout) view, paletteContainer, progressBar,
                                        scrollView, shareImage);

                                // Sets a TouchDisallowListener on every leaf view inside the
                                // scroll view.
                                consumeTouchEvents(scrollView);

                                setSecondaryText("Share");

                                ((LinearLayout) layoutBinding.rootView).postDelayed(new ActionRunner(this, 6), 300);

                                return (LinearLayout) layoutBinding.rootView;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void renderShareImage() {
        // imageConfig and shareData are dereferenced here, so both must be set before this runs;
        // the renderer receives the preset's name2 and the text "by " followed by the username.
        bitmap = PreviewRenderer.drawPreviewBitmap(getThemedContext(), this.imageSource, this.paletteSource, imageConfig.name2, "by " + shareData.username, extraText, backgroundColor, foregroundColor, false);
        ((ImageView) layoutBinding.shareImage).setImageBitmap(bitmap);
    }

    /**
     * Null until renderShareImage has run.
     */
    @Override
    public final Object getResult() {
        return bitmap;
    }

    /**
     * Empty, so the cancel flags stay as onCreateDialog set them unless options are set.
     */
    @Override
    public final void onSheetResumed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RendererPool.release(this.imageSource);

    }
}
