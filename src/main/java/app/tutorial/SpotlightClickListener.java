/*
 * Resolves a tap on the spotlight overlay from the touch point stored on the Spotlight. A tap
 * within hitRadius of the target's centre completes the step, one within radius of the spotlight
 * centre calls onCenterTap, and any other tap dismisses only when dismissOnTouch is set.
 * Completing or dismissing clears active, so later taps are ignored.
 */
package app.tutorial;

import android.view.View;

public final class SpotlightClickListener implements View.OnClickListener {
    public final Spotlight spotlight;

    public SpotlightClickListener(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public void onClick(View view) {
        if (spotlight.listener != null && spotlight.center != null) {
            if (spotlight.active) {
                boolean touchedTarget = Spotlight.distance(spotlight.targetBounds.centerX(), spotlight.targetBounds.centerY(), (int) spotlight.touchX, (int) spotlight.touchY) <= spotlight.hitRadius;
                boolean touchedCenter = Spotlight.distance(spotlight.center[0], spotlight.center[1], (int) spotlight.touchX, (int) spotlight.touchY) <= spotlight.radius;
                // The target test is checked first, so a touch inside both circles completes the
                // step rather than counting as a centre tap.
                if (touchedTarget) {
                    spotlight.active = false;
                    spotlight.listener.onComplete(spotlight);
                    return;
                }

                if (touchedCenter) {
                    spotlight.listener.onCenterTap();
                } else if (spotlight.dismissOnTouch) {
                    spotlight.active = false;
                    spotlight.listener.onDismiss(spotlight);
                }
            }
        }
    }
}
