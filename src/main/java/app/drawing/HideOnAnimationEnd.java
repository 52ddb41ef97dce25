/*
 * Animator listener that gives the host's floating action button the stored visibility only once
 * the animation ends, so the button stays on screen while it animates.
 */
package app.drawing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final LibraryScreen host;
    public final int visibility;

    public HideOnAnimationEnd(LibraryScreen host, int visibility) {
        this.host = host;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.host.binding.fab.setVisibility(this.visibility);
    }
}
