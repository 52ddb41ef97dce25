/*
 * A Glide request manager whose typed requests are built as ImageRequestBuilder instances. Its
 * default request options are always stored as ImageRequestOptions, and any plain RequestOptions
 * passed in are converted first.
 */
package app.calendar;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link ImageRequestBuilder} requests and wraps request options
 * in {@link ImageRequestOptions}.
 */
public final class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Typed loads are built here. asDrawable in the base class goes through as(), which is why the
     * cast in asDrawable holds.
     */
    @Override
    public final RequestBuilder as(Class resourceClass) { return new ImageRequestBuilder<>(glide, this, resourceClass, context); }

    @Override
    public final RequestBuilder asDrawable() { return ((ImageRequestBuilder) super.asDrawable()); }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Copies the given options onto a fresh ImageRequestOptions, so the stored options
            // always have that type.
            super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
        }
    }
}
