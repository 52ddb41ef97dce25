/*
 * Shows a user's avatar once a task that yields its download Uri completes, loading it into the
 * given ImageView with Glide and notifying an optional ResultCallback. A successful task starts a
 * still-image load whose listener reports the Drawable on success or falls back to the profile
 * placeholder on failure. A failed task shows the placeholder at once and passes the task's
 * exception to onError.
 */
package app.cloud;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mitazo.wristwear.pujieblack.R;
import app.callback.ResultCallback;
import app.calendar.ImageRequestBuilder;
import app.calendar.ImageRequestManager;
import app.common.TypedCallback;

public final class AvatarImageListener implements OnCompleteListener<Uri> {
    public final ImageView imageView;
    public final ResultCallback callback;

    public AvatarImageListener(ImageView imageView, ResultCallback resultCallback) {
        this.imageView = imageView;
        this.callback = resultCallback;
    }

    @Override
    public final void onComplete(Task<Uri> task) {
        if (task.isSuccessful()) {
            try {
                ImageRequestManager manager = (ImageRequestManager) Glide.with(this.imageView.getContext());
                Uri result = task.getResult();
                // The request is typed as Drawable and turns off GIF animation, so an animated
                // avatar shows as a still frame.
                ImageRequestBuilder request = (ImageRequestBuilder) ((ImageRequestBuilder) manager.as(Drawable.class)).load(result);
                ((ImageRequestBuilder) request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AvatarImageListener.this.imageView.setImageResource(R.drawable.profile);
                        // Returning true tells Glide the failure is handled, so the placeholder
                        // set above stays in the view. The callback hears nothing about this
                        // failure.
                        return true;
                    }

                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        TypedCallback resultCallback = AvatarImageListener.this.callback;
                        if (resultCallback != null) {
                            resultCallback.onSuccess(drawable);
                        }
                        // Returning false lets Glide still set the Drawable into the ImageView;
                        // the callback runs just before that.
                        return false;
                    }
                }).into(this.imageView);
            } catch (Exception e) {
                // An error thrown while building the request is only printed; neither the view nor
                // the callback is updated.
                e.printStackTrace();
            }
        } else {
            this.imageView.setImageResource(R.drawable.profile);
            TypedCallback resultCallback2 = this.callback;
            if (resultCallback2 != null) {
                resultCallback2.onError(task.getException());
            }
        }
    }
}
