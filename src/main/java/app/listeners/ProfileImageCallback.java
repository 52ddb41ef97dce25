/*
 * Saves an edited profile in stages, each stage a nested callback holding its parent. On receiving
 * a UserProfile, it optionally recolours the profile from the cropped image and saves it. After a
 * successful save it invalidates the repository cache and uploads the image if one exists. The
 * last successful stage dismisses the loader and delivers the fragment's result. A failure at
 * either stage dismisses the loader and shows the message.
 */
package app.listeners;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.dialog.ProgressDialogBuilder;
import app.messages.MessageUtils;

import android.graphics.Bitmap;

import androidx.core.view.ViewCompat;

public final class ProfileImageCallback extends ResultCallback {
    public final EditProfileFragment fragment;
    public final ProgressDialogBuilder loader;

    public ProfileImageCallback(EditProfileFragment editProfileFragment, ProgressDialogBuilder dialogBuilder) {
        super(20);
        this.fragment = editProfileFragment;
        this.loader = dialogBuilder;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile user = (UserProfile) result;
        Bitmap bitmap = this.fragment.profileImage;
        if (bitmap != null) {
            // Profile color follows the dominant color of the picked image
            androidx.palette.graphics.Palette.Swatch swatch = new androidx.palette.graphics.Palette.Builder(bitmap).generate().getDominantSwatch();
            // With no dominant swatch, the colour falls back to MEASURED_STATE_MASK, which is
            // opaque black.
            this.fragment.profile.color = swatch != null ? swatch.getRgb() : ViewCompat.MEASURED_STATE_MASK;
        }
        CloudRepository repository = CloudRepository.instance;
        SaveProfileCallback callback = new SaveProfileCallback(this);
        repository.getClass();
        // The admin flag comes from the user passed to this callback, not from the fragment's
        // edited profile.
        CloudRepository.saveProfile(this.fragment.userId, this.fragment.profile, user.admin, callback);
    }

    /**
     * Mode 19 is handed to the base class, as it is for SaveImageCallback.
     */
    public static final class SaveProfileCallback extends ResultCallback {

        public final ProfileImageCallback this$0;

        public SaveProfileCallback(ProfileImageCallback c) {
            super(19);
            this.this$0 = c;
        }

        @Override
        public final void onFailure(String msg) {
            this.this$0.loader.dismissDialog();
            // The message is skipped when the fragment has no view, but the loader is dismissed in
            // every case.
            if (this.this$0.fragment.getView() != null) {
                MessageUtils.show(this.this$0.fragment.getView(), msg, null, null);
            }
        }

        @Override
        public final void onSuccess() {
            // The cache is invalidated as soon as the profile is saved, whether or not an image
            // upload follows.
            CloudRepository.instance.invalidateCache();
            if (this.this$0.fragment.profileImage != null) {
                // The upload path is built from the profile's name.
                CloudRepository.uploadImage(this.this$0.fragment.getContext(), this.this$0.fragment.profileImage, CloudRepository.imagePath(this.this$0.fragment.profile.name), new SaveImageCallback(this));
                return;
            }
            // With no image, the flow finishes here.
            this.this$0.loader.dismissDialog();
            this.this$0.fragment.deliverResult();
        }

        public static final class SaveImageCallback extends ResultCallback {

            public final SaveProfileCallback this$1;

            public SaveImageCallback(SaveProfileCallback c) {
                super(19);
                this.this$1 = c;
            }

            @Override
            public final void onFailure(String msg) {
                this.this$1.this$0.loader.dismissDialog();
                if (this.this$1.this$0.fragment.getView() != null) {
                    MessageUtils.show(this.this$1.this$0.fragment.getView(), msg, null, null);
                }
            }

            @Override
            public final void onSuccess() {
                this.this$1.this$0.loader.dismissDialog();
                this.this$1.this$0.fragment.deliverResult();
            }
        }
    }
}
