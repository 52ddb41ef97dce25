package app.calendar;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options the app's image requests keep.
 */
public final class ImageRequestOptions extends RequestOptions {

    /** Copies the given options into these and returns them. */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) apply(options);
    }
}
