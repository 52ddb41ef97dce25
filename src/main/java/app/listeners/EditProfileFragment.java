/*
 * A bottom sheet for editing a cloud user profile. It inflates its layout, binds four required
 * child views, and then requests the profile for userId. Picking an image goes through cropImage
 * to a crop sheet. TextChangeListener sets edited when the username changes, and that switches the
 * sheet to custom back handling.
 */
package app.listeners;

import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ImageCropFragment;
import app.ui.ScrollPanelBinding;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

public class EditProfileFragment extends BaseBottomSheetDialog
{
    public ScrollPanelBinding binding;
    public UserProfile profile;
    /**
     * Must be set before createContent runs, because it is passed straight to the profile load.
     */
    public String userId;
    /**
     * Read by ProfileImageCallback to derive the profile colour and to decide whether an upload
     * follows the save.
     */
    public Bitmap profileImage;
    /**
     * Set by TextChangeListener only when the typed username differs; it is never reset here.
     */
    public boolean edited = false;

    public EditProfileFragment() {
        // self is the reference callers cast and show, as cropImage does for its crop sheet.
        self = this;
    }

    /**
     * Lookups run in order, and each one is attempted only if the previous view was found.
     */
    @Override
    public final View createContent(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.cloud_bottomsheet_edit_profile, null, false);
        // Bind the required child views; the last looked-up id is reported when one is missing
        int id = R.id.btn_edit_profile_image;
        FloatingActionButton editImageButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.btn_edit_profile_image);
        if (editImageButton != null) {
            id = R.id.controls;
            LinearLayout controls = (LinearLayout) ViewBindings.findChildViewById(view, R.id.controls);
            if (controls != null) {
                id = R.id.item_background;
                // item_background is only checked for presence; it is not kept in the binding.
                if ((MaterialCardView) ViewBindings.findChildViewById(view, R.id.item_background) != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    id = R.id.profile_image;
                    CircleOutlineImageView profileImageView = (CircleOutlineImageView) ViewBindings.findChildViewById(view, R.id.profile_image);
                    if (profileImageView != null) {
                        this.binding = new ScrollPanelBinding(rootLayout, editImageButton, controls, profileImageView, 2);
                        setTitleText("Edit profile");
                        applyTitleMargins();
                        // The profile load starts only after binding exists, and the binding's
                        // root is what the sheet displays.
                        CloudRepository.instance.loadUserProfile(this.userId, false, new ProfileEditCallback(this, 1));
                        return this.binding.rootLayout;
                    }
                }
            }
        }
        // Reached when any lookup fails. id holds the last attempted id, so a missing controls
        // view reports R.id.controls.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The sheet produces no result object; completion is signalled through deliverResult from
     * ProfileImageCallback.
     */
    @Override
    public final Object getResult() {
        return null;
    }

    @Override
    public final boolean hasCustomBackHandling() {
        return this.edited;
    }

    /**
     * The secondary click listener is set again on every resume.
     */
    @Override
    public final void onSheetResumed() {
        setSecondaryClickListener(new ClickHandler(this, 0));
    }

    /**
     * A null uri is ignored. Otherwise it opens a crop sheet at size 256 without a fixed aspect,
     * whose result goes to a ResultDispatcher of kind 1.
     */
    public final void cropImage(Uri uri) {
        if ((uri != null)) {
            ImageCropFragment dialogFragment = new ImageCropFragment();
            dialogFragment.size = 256;
            dialogFragment.uri = uri;
            dialogFragment.fixedAspect = false;
            dialogFragment.resultListener = new ResultDispatcher(this, 1);
            ((ImageCropFragment) dialogFragment.self).show(getChildFragmentManager(), "");
        }
    }
}
