/*
 * Builds a user chip from a layout, binding its delete button, username text and avatar image, and
 * fails fast if any of them is missing. With deletion enabled, the delete button reports deletes;
 * otherwise the button is hidden and a click anywhere on the chip reports a chip click. The
 * username shows a placeholder until the profile load fills it in. The avatar is cleared and then
 * loaded for the same user through the repository singleton.
 */
package app.cloud;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import app.calendar.ImageRequestManager;

public final class UserChipFactory {

    public static RelativeLayout createUserChip(final Context context, final String s, final boolean b, final UserChipListener userChipListener) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.layout_user_chip, null, false);
        // Tracks the view being looked up, so the error below names the first one not found.
        int missingId = R.id.btn_delete;
        final MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_delete);
        if (materialButton != null) {
            final RelativeLayout relativeLayout = (RelativeLayout) inflate;
            missingId = R.id.tv_username;
            final TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_username);
            if (textView != null) {
                missingId = R.id.user_image;
                final CircleOutlineImageView circleOutlineImageView = (CircleOutlineImageView) ViewBindings.findChildViewById(inflate, R.id.user_image);
                View view = circleOutlineImageView;
                if (view != null) {
                    final UploadCallback uploadCallback = new UploadCallback(relativeLayout, materialButton, textView, circleOutlineImageView);
                    // Exactly one click path is wired: the delete button when b is true, the whole
                    // chip otherwise.
                    if (b) {
                        // Kind 0 of each dispatcher calls the listener's matching method with the
                        // user id s.
                        materialButton.setOnClickListener(new DispatchClickListener(0, userChipListener, s));
                    } else {
                        materialButton.setVisibility(View.GONE);
                        relativeLayout.setOnClickListener(new ActionClickListener(0, userChipListener, s));
                    }
                    // Placeholder until UsernameBinder sets the loaded username.
                    textView.setText("...");
                    CloudRepository.instance.loadUserProfile(s, false, new UsernameBinder(uploadCallback));
                    // Resolve the request manager of the fragment or activity hosting the image view
                    RequestManager requestManager = Glide.with(view);
                    // The cast requires Glide to hand out ImageRequestManager instances, or it
                    // throws ClassCastException.
                    ImageRequestManager imageRequestManager = (ImageRequestManager) requestManager;
                    CircleOutlineImageView image = (CircleOutlineImageView) uploadCallback.owner;
                    imageRequestManager.getClass();
                    // Any pending request on the image view is cleared before the new avatar load
                    // starts.
                    imageRequestManager.clear(image);
                    CloudRepository repository = CloudRepository.instance;
                    DrawableImageViewTarget imageTarget = new DrawableImageViewTarget(image);
                    repository.getClass();
                    repository.loadAvatar(null, imageTarget, s, imageRequestManager);
                    // The holder's primary view is the inflated root, returned as the chip.
                    return (RelativeLayout) uploadCallback.primary;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        // Reached only when a required child view is absent; the message carries its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface UserChipListener {
        void onChipClick(final String userId);

        void onDeleteClick(final String userId);
    }
}
