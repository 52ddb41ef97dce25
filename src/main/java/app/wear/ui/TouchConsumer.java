/*
 * Swallows every touch on the view it is attached to, so that view's own touch handling never
 * runs.
 */
package app.wear.ui;

public final class TouchConsumer implements android.view.View.OnTouchListener {
    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        return true;
    }
}
