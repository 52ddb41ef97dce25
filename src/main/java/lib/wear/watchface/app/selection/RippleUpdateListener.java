package lib.wear.watchface.app.selection;

import android.animation.ValueAnimator;

import com.mitazo.wristwear.pujieblack.view.ComplicationSelectionView;

import app.wear.face.render.ComplicationCallbacks;

/**
 * Tells the ripple's listener each time the ripple animation moves on.
 */
public final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ComplicationSelectionView.Ripple ripple;
    private final ComplicationCallbacks.Listener listener;

    public RippleUpdateListener(ComplicationSelectionView.Ripple ripple, ComplicationCallbacks.Listener listener) {
        this.ripple = ripple;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (listener != null && animation == ripple.animator) {
            listener.onChanged();
        }
    }
}
