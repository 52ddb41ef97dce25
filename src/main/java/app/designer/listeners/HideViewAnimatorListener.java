/*
 * Hides the designer's overlay view once an animation it listens to finishes; the start, repeat
 * and cancel callbacks are empty, so only the end event has any effect.
 */
package app.designer.listeners;

import android.animation.Animator;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Hides the overlay view when the animation ends.
 */
public final class HideViewAnimatorListener implements Animator.AnimatorListener
{
	public final MitazoWatchPartDesigner designer;

	public HideViewAnimatorListener(final MitazoWatchPartDesigner designer) {
		this.designer = designer;
	}

	@Override
    public final void onAnimationCancel(final Animator animation) {
	}

	@Override
    public final void onAnimationEnd(final Animator animation) {
		// GONE takes the overlay out of layout as well as drawing, unlike INVISIBLE.
		designer.binding.overlayView.setVisibility(View.GONE);
	}

	@Override
    public final void onAnimationRepeat(final Animator animation) {
	}

	@Override
    public final void onAnimationStart(final Animator animation) {
	}
}
