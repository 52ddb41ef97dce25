/*
 * Handles completion of a Uri task for a preset's image in storage. A successful task reports
 * success straight to the render callback. On failure it loads the user profile for the preset's
 * uuid, builds a preview bitmap from the context, profile, preset and display config, and uploads
 * it to the same storage reference. The upload's success or error is then forwarded to the render
 * callback, so that callback hears of success by either path.
 */
package app.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import app.callback.ResultCallback;
import app.forecast.DisplayConfig;
import app.render.RenderCallback;

public final class AvatarUploadListener implements OnCompleteListener<Uri> {
    /**
     * Loads the profile, and its static helpers build and upload the bitmap.
     */
    public final CloudRepository chipHolder;
    /**
     * Its uuid selects the profile to load and its data feeds the preview bitmap.
     */
    public final Preset comment;
    public final Context context;
    public final DisplayConfig avatarState;
    /**
     * The failure path uploads the rebuilt bitmap to this same reference.
     */
    public final StorageReference storageRef;
    public final RenderCallback uploadCallback;

    public AvatarUploadListener(CloudRepository cloudRepository, Preset preset, Context context, DisplayConfig displayConfig, StorageReference storageReference, RenderCallback renderCallback) {
        this.chipHolder = cloudRepository;
        this.comment = preset;
        this.context = context;
        this.avatarState = displayConfig;
        this.storageRef = storageReference;
        this.uploadCallback = renderCallback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Uri> task) {
        // Failure does not end the flow; it starts the profile load that leads to the fallback
        // upload.
        if (!task.isSuccessful()) {
            String uuid = this.comment.uuid;
            ResultCallback profileCallback = new ResultCallback(20) {
                @Override // app.callback.ResultCallback
                public final void onSuccess(Object result) {
                    UserProfile userProfile = (UserProfile) result;
                    DisplayConfig displayConfig = AvatarUploadListener.this.avatarState;
                    CloudRepository cloudRepository = AvatarUploadListener.this.chipHolder;
                    Context context = AvatarUploadListener.this.context;
                    cloudRepository.getClass();
                    Bitmap bitmap = CloudRepository.createPreviewBitmap(context, userProfile, AvatarUploadListener.this.comment, displayConfig, null, true);
                    StorageReference storageReference = AvatarUploadListener.this.storageRef;
                    final AvatarUploadListener avatarUploadListener = AvatarUploadListener.this;
                    // Adapter that turns the upload's outcome into the render callback's onSuccess
                    // or onError.
                    ResultCallback uploadResult = new ResultCallback(19) {
                        @Override // app.callback.ResultCallback
                        public final void onError(String message) {
                            avatarUploadListener.uploadCallback.onError(message);
                        }

                        @Override // app.callback.ResultCallback
                        public final void onSuccess() {
                            avatarUploadListener.uploadCallback.onSuccess();
                        }
                    };
                    CloudRepository cloudRepository2 = AvatarUploadListener.this.chipHolder;
                    Context context2 = AvatarUploadListener.this.context;
                    cloudRepository2.getClass();
                    CloudRepository.uploadBitmap(context2, bitmap, storageReference, uploadResult);
                }
            };
            // The profile is loaded first because the bitmap builder needs it as an argument.
            this.chipHolder.loadUserProfile(uuid, false, profileCallback);
            return;
        }
        // Success skips the profile load and the upload entirely.
        this.uploadCallback.onSuccess();
    }
}
