package app.easing.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDisallowListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Stops the grandparent, two levels up, from stealing the gesture; it assumes both
        // ancestors exist.
        view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        view.onTouchEvent(motionEvent);
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && !view.isClickable()) {
            view.performClick();
        }
        // Always consumes the event after forwarding it; a click is triggered only on release.
        return true;
    }
}
