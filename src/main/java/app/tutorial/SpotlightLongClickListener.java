/*
 * A long press inside the target bounds completes the step and consumes the event; unlike a tap,
 * it does not check active or use the hit radius.
 */
package app.tutorial;

import android.view.View;

public final class SpotlightLongClickListener implements View.OnLongClickListener {
    public final Spotlight spotlight;

    public SpotlightLongClickListener(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public boolean onLongClick(View v) {
        if (spotlight.listener != null) {
            if (spotlight.targetBounds.contains((int) spotlight.touchX, (int) spotlight.touchY)) {
                spotlight.listener.onComplete(spotlight);
                return true;
            }
        }
        return false;
    }
}
