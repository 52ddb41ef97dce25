/*
 * Loads a profile image from a download-Uri task into a holder's ImageView, but only while the
 * view's tag still equals the expected tag passed in, so a view reused for another profile is not
 * overwritten. The request manager passed in is used when present; otherwise one is obtained from
 * Glide for the view's context.
 */
package app.cloud;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import B6.EmptyCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mitazo.wristwear.pujieblack.R;
import app.calendar.ImageRequestBuilder;
import app.calendar.ImageRequestManager;

public final class ProfileImageListener implements OnCompleteListener<Uri> {
    public final EmptyCallback callback;
    public final L2.e_2 holder;
    public final String tag;
    public final ImageRequestManager requestManager;

    public ProfileImageListener(EmptyCallback emptyCallback, L2.e_2 target, String expectedTag, ImageRequestManager manager) {
        this.holder = target;
        this.tag = expectedTag;
        this.requestManager = manager;
        this.callback = emptyCallback;
    }

    @Override
    public final void onComplete(Task<Uri> task) {
        L2.i_2 target = this.holder;
        ImageView imageView = target.a;
        // A missing or non-String tag counts as the empty string, which matches only an empty
        // expected tag.
        String currentTag = imageView.getTag() != null && imageView.getTag() instanceof String ? (String) imageView.getTag() : "";
        // A failed or stale-tag task skips loading; a cancelled or stale-tag one also leaves the
        // current image untouched.
        if (task.isSuccessful() && currentTag.contentEquals(this.tag)) {
            try {
                // A null manager falls back to Glide.with on the view's context.
                ImageRequestManager manager = this.requestManager == null ? (ImageRequestManager) Glide.with(imageView.getContext()) : this.requestManager;
                Uri result = task.getResult();
                K2.a_2 options = (ImageRequestBuilder) ((ImageRequestBuilder) manager.as(Drawable.class)).load(result);
                ImageRequestBuilder request = (ImageRequestBuilder) options.r(B2.k.a, new B2.q_2(), true);
                // The listener is attached only when a callback was given; its failure path sets
                // the profile placeholder.
                if (this.callback != null) {
                    request = request.listener(new K2.f_2<Drawable>() {
                        @Override
                        public final void a(GlideException glideException) {
                            ProfileImageListener.this.holder.a.setImageResource(R.drawable.profile);
                        }

                        @Override
                        public final void b(Object resource) {
                            Drawable drawable = (Drawable) resource;
                            ProfileImageListener.this.callback.getClass();
                        }
                    });
                }
                request.H(target, request);
            } catch (Exception e) {
                // An error while building the request is only printed and leaves the view as it
                // was.
                e.printStackTrace();
            }
        } else if (!task.isCanceled() && currentTag.contentEquals(this.tag)) {
            // A failed task that was not cancelled gets the placeholder, but only if the view
            // still carries the tag.
            imageView.setImageResource(R.drawable.profile);
            if (this.callback != null) {
                task.getException();
            }
        }
    }
}
