/*
 * Holds an animation's interpolator, counter, active flag, progress, start time and duration as
 * public mutable fields.
 */
package app.designer.listeners;

import android.view.animation.DecelerateInterpolator;

public final class AnimationState {
    public DecelerateInterpolator interpolator;
    public int count;
    public boolean active;
    public float progress;
    public long startTime;
    public float duration;
}
