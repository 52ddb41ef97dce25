package app.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder that returns its own type from the overridden builder calls.
 *
 * @param <TranscodeType> The type of resource that will be delivered for this load.
 */
public final class ImageRequestBuilder<TranscodeType> 
  extends RequestBuilder {

  public ImageRequestBuilder() {
    super(null, null, null, null);
    // This constructor always throws and so never yields an instance; use the four-argument
    // constructor.
    throw null;
  }

  /**
   * Arguments go straight to the base builder, so this builder serves the given manager and
   * resource class.
   */
  public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) { super(glide, requestManager, resourceClass,
            context);
  }

  /**
   * Each override below returns the superclass result cast back to this type, so chained calls
   * stay on ImageRequestBuilder; the cast fails if the base returns another builder type.
   */
  @Override
  public final BaseRequestOptions autoClone() { return ((ImageRequestBuilder) super.autoClone()); }

  @Override
  public final RequestBuilder addListener(RequestListener listener) { return ((ImageRequestBuilder) super.addListener(listener)); }

  @Override
  public final RequestBuilder load(Uri uri) { return ((ImageRequestBuilder) super.load(uri)); }

  /**
   * Any other model goes through the base builder's generic load.
   */
  @Override
  public final RequestBuilder load(Object model) { return ((ImageRequestBuilder) super.load(model)); }

  /**
   * Typed listener, letting callers pass a listener matching TranscodeType without an unchecked
   * call.
   */
  public final ImageRequestBuilder<TranscodeType> listener(RequestListener listener) { return ((ImageRequestBuilder) super.listener(listener)); }

  public final ImageRequestBuilder transition(TransitionOptions transitionOptions) { return ((ImageRequestBuilder) super.transition(transitionOptions)); }

  /**
   * apply and clone return this builder type too.
   */
  @Override
  public final RequestBuilder apply(BaseRequestOptions options) { return ((ImageRequestBuilder) super.apply(options)); }

  /**
   * The copy is built by the base builder's clone logic, not Object.clone.
   */
  @Override
  public final RequestBuilder clone() { return ((ImageRequestBuilder) super.clone()); }

  @Override
  public final BaseRequestOptions decode(Class resourceClass) { return ((ImageRequestBuilder) super.decode(resourceClass)); }

  @Override
  public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { return ((ImageRequestBuilder) super.diskCacheStrategy(strategy)); }

  @Override
  public final BaseRequestOptions downsample(DownsampleStrategy strategy) { return ((ImageRequestBuilder) super.downsample(strategy)); }

  /**
   * Locks the options of this builder.
   */
  @Override
  public final BaseRequestOptions lock() {
     return ((ImageRequestBuilder) super.lock());
}

  @Override
  public final BaseRequestOptions centerCrop() { return ((ImageRequestBuilder) super.centerCrop()); }

  @Override
  public final BaseRequestOptions centerInside() { return ((ImageRequestBuilder) super.centerInside()); }

  @Override
  public final BaseRequestOptions circleCrop() { return ((ImageRequestBuilder) super.circleCrop()); }

  @Override
  public final BaseRequestOptions override(int width, int height) { return ((ImageRequestBuilder) super.override(width,
         height)); }

  @Override
  public final BaseRequestOptions dontAnimate() { return ((ImageRequestBuilder) super.dontAnimate()); }

  @Override
  public final BaseRequestOptions set(Option option, Object value) { return ((ImageRequestBuilder) super.set(option, value)); }

  @Override
  public final BaseRequestOptions signature(Key key) { return ((ImageRequestBuilder) super.signature(key)); }

  @Override
  public final BaseRequestOptions fitCenter() { return ((ImageRequestBuilder) super.fitCenter()); }

  @Override
  public final BaseRequestOptions theme(Resources.Theme theme) { return ((ImageRequestBuilder) super.theme(theme)); }

  /**
   * The transformation is required: the base builder applies it to every resource type.
   */
  @Override
  public final BaseRequestOptions transform(Transformation transformation) { return ((ImageRequestBuilder) super.transform(transformation)); }
}
