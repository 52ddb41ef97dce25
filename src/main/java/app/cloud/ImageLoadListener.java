/*
 * Reacts to the end of a task that resolves an image's download Uri. On success it builds an image
 * request for that Uri, optionally wired to the callback, and hands it to the target. When the
 * task fails for a Rectangular display, it asks the owning repository to load the image again with
 * a Square config. Any other failure gives the target k(null) and reports the task's exception to
 * the callback, if there is one. The label, subtitle and detail strings are stored only so the
 * retry can pass them on.
 */
package app.cloud;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.calendar.ImageRequestBuilder;
import app.calendar.ImageRequestManager;
import app.callback.ResultCallback;
import app.common.TypedCallback;
import app.forecast.DisplayConfig;
import app.ui.enums.WatchSize;

public final class ImageLoadListener implements OnCompleteListener<Uri> {
    public final CloudRepository owner;
    public final ImageRequestManager requestManager;
    public final L2.e_2 target;
    public final ResultCallback callback;
    public final DisplayConfig shape;
    public final String label;
    public final String subtitle;
    public final String detail;

    public ImageLoadListener(CloudRepository cloudRepository, ImageRequestManager imageRequestManager, L2.e_2 target, ResultCallback callback, DisplayConfig displayConfig, String label, String subtitle, String detail) {
        this.owner = cloudRepository;
        this.requestManager = imageRequestManager;
        this.target = target;
        this.callback = callback;
        this.shape = displayConfig;
        this.label = label;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    @Override
    public final void onComplete(Task<Uri> task) {
        TypedCallback typedCallback = this.callback;
        if (task.isSuccessful()) {
            try {
                // A request manager passed in is used as is; when none was given, one is obtained
                // from the context of the target's a field.
                ImageRequestManager manager = this.requestManager != null ? this.requestManager : (ImageRequestManager) com.bumptech.glide.c_2.d(this.target.a.getContext());
                Uri downloadUrl = task.getResult();
                // The request asks for a Drawable and is loaded from the resolved download Uri.
                K2.a_2 load = (ImageRequestBuilder) ((ImageRequestBuilder) manager.k(Drawable.class)).K(downloadUrl);
                load.getClass();
                ImageRequestBuilder scaledRequest = (ImageRequestBuilder) load.r(B2.k.a, new B2.q_2(), true);
                D2.d_2 options = new D2.d_2();
                options.a = new G2.b_2(1);
                ImageRequestBuilder fadingRequest = scaledRequest.P(options);
                // The listener is attached only when a callback exists; without one the image
                // still loads into the target, but nobody is told of the result.
                if (typedCallback != null) {
                    fadingRequest = fadingRequest.O(new K2.f_2<Drawable>() {

                        @Override
                        public final void a(GlideException glideException) {
                            // Method a receives the load failure and passes the GlideException on
                            // as the failure.
                            ImageLoadListener.this.callback.onFailure(glideException);
                        }

                        @Override
                        public final void b(Object object) {
                            Drawable drawable = (Drawable) object;
                            // Method b receives the loaded resource, which is cast to Drawable
                            // before it is reported as success.
                            ImageLoadListener.this.callback.onSuccess(drawable);
                        }
                    });
                }
                // The request is started against the target. The request itself is passed as the
                // second argument.
                fadingRequest.H(this.target, fadingRequest);
            } catch (Exception e) {
                // Exceptions while building or starting the request are only printed; the callback
                // gets no report from this path.
                e.printStackTrace();
            }
        } else if (this.shape.shape == WatchSize.Rectangular) {
            // Retry with the square variant of the image.
            DisplayConfig squareShape = new DisplayConfig();
            squareShape.shape = WatchSize.Square;
            squareShape.displayName = "square";
            CloudRepository cloudRepository = this.owner;
            ImageRequestManager manager = this.requestManager;
            L2.e_2 holder = this.target;
            String label = this.label;
            String subtitle = this.subtitle;
            String detail = this.detail;
            ResultCallback resultCallback = this.callback;
            // The manager, target, texts and callback are passed on unchanged, so the retry
            // reports to the same callback as the first attempt.
            cloudRepository.loadImage(manager, holder, label, subtitle, detail, squareShape, resultCallback);
        } else {
            // The target gets k(null) even when there is no callback; the failure itself is
            // reported only to a non-null callback.
            this.target.k(null);
            if (typedCallback != null) {
                typedCallback.onFailure(task.getException());
            }
        }
    }
}
