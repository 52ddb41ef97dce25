/*
 * Applies a visibility chosen at construction to the designer's panel when an animation ends; the
 * start, repeat and cancel callbacks are empty, so the panel keeps its current visibility until
 * that end event.
 */
package app.designer.listeners;

import android.animation.Animator;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Animator listener that sets the visibility when the animation ends.
 */
public final class SetVisibilityAnimatorListener implements Animator.AnimatorListener
{
	public final MitazoWatchPartDesigner designer;
    /**
     * Passed unchanged to View.setVisibility, so it is meant to be one of VISIBLE, INVISIBLE or
     * GONE.
     */
    public final int visibility;

	public SetVisibilityAnimatorListener(final MitazoWatchPartDesigner designer, final int visibility) {
		this.designer = designer;
		this.visibility = visibility;
	}

	@Override
    public final void onAnimationCancel(final Animator animation) {
	}

	@Override
    public final void onAnimationEnd(final Animator animation) {
		designer.binding.panel.setVisibility(visibility);
	}

	@Override
    public final void onAnimationRepeat(final Animator animation) {
	}

	@Override
    public final void onAnimationStart(final Animator animation) {
	}
}
