package app.render;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.mitazo.wristwear.pujieblack.MitazoIntro;

/**
 * Applies each animated value as a colour filter, so the animator must produce Integer colours,
 * for example through an ArgbEvaluator.
 */
public final class TintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView image;

    public TintUpdateListener(ImageView imageView) {
        this.image = imageView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // This flag is read but does not affect the tint.
        boolean animateOnLaunch = MitazoIntro.animateOnLaunch;
        // If the animator emits a Float instead of an Integer, this cast throws a
        // ClassCastException on every frame.
        this.image.setColorFilter(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
