package app.gesture;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gesture detector of a touch view: it reports taps, presses and scrolls to the view.
 */
public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }
}
