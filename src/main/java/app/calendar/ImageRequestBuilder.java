package app.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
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
  public final BaseRequestOptions B() { return ((ImageRequestBuilder) super.B()); }

  @Override
  public final RequestBuilder C(RequestListener listener) { return ((ImageRequestBuilder) super.C(listener)); }

  @Override
  public final RequestBuilder D_4(BaseRequestOptions options) { return ((ImageRequestBuilder) super.D_4(options)); }

  @Override
  public final RequestBuilder G_4() { return ((ImageRequestBuilder) super.G_4()); }

  @Override
  public final RequestBuilder J(RequestListener listener) { return ((ImageRequestBuilder) super.J(listener)); }

  @Override
  public final RequestBuilder load(Uri uri) { return ((ImageRequestBuilder) super.load(uri)); }

  /**
   * Delegates to M rather than to super.L, so the model goes through M's handling.
   */
  @Override
  public final RequestBuilder L(r2.e_2 model) { return ((ImageRequestBuilder) M(model)); }

  @Override
  public final RequestBuilder N(D2.d_2 transitionOptions) { return ((ImageRequestBuilder) super.N(transitionOptions)); }

  /**
   * Typed form of J, letting callers pass a listener matching TranscodeType without an unchecked
   * call.
   */
  public final ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) { return ((ImageRequestBuilder) super.J(listener)); }

  public final ImageRequestBuilder transition(D2.d_2 transitionOptions) { return ((ImageRequestBuilder) super.N(transitionOptions)); }

  /**
   * apply, c_5 and clone reuse D_4 and G_4, so each pair must behave alike; changing one side
   * alone splits them.
   */
  @Override
  public final BaseRequestOptions apply(BaseRequestOptions options) { return ((ImageRequestBuilder) super.D_4(options)); }

  @Override
  public final BaseRequestOptions c_5() { return ((ImageRequestBuilder) super.G_4()); }

  /**
   * clone goes through G_4, so the copy is built by the base builder's clone logic, not
   * Object.clone.
   */
  @Override
  public final Object clone() { return ((ImageRequestBuilder) super.G_4()); }

  @Override
  public final BaseRequestOptions decode(Class resourceClass) { return ((ImageRequestBuilder) super.decode(resourceClass)); }

  @Override
  public final BaseRequestOptions e(u2.j_2 strategy) { return ((ImageRequestBuilder) super.e(strategy)); }

  @Override
  public final BaseRequestOptions f(B2.k strategy) { return ((ImageRequestBuilder) super.f(strategy)); }

  /**
   * Sets the flag z directly and returns this builder, without calling the superclass method.
   */
  @Override
  public final BaseRequestOptions h() {
     z = true; return this;
}

  @Override
  public final BaseRequestOptions i() { return ((ImageRequestBuilder) super.i()); }

  @Override
  public final BaseRequestOptions j() { return ((ImageRequestBuilder) super.j()); }

  @Override
  public final BaseRequestOptions k() { return ((ImageRequestBuilder) super.k()); }

  @Override
  public final BaseRequestOptions override(int width, int height) { return ((ImageRequestBuilder) super.override(width,
         height)); }

  @Override
  public final BaseRequestOptions p() { return ((ImageRequestBuilder) super.p()); }

  @Override
  public final BaseRequestOptions set(Option option, Object value) { return ((ImageRequestBuilder) super.set(option, value)); }

  @Override
  public final BaseRequestOptions u(s2.e_2 key) { return ((ImageRequestBuilder) super.u(key)); }

  @Override
  public final BaseRequestOptions v() { return ((ImageRequestBuilder) super.v()); }

  @Override
  public final BaseRequestOptions theme(Resources.Theme theme) { return ((ImageRequestBuilder) super.theme(theme)); }

  /**
   * Calls A with true rather than super.x, so the transformation always goes through A with that
   * flag set.
   */
  @Override
  public final BaseRequestOptions x(B2.f_2 transformation) { return ((ImageRequestBuilder) A(transformation, true)); }
}
