/*
 * Passes every touch to the holder's gesture detector without consuming it. Returning false lets
 * the view's own touch handling still run.
 */
package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener
{
    public final LayerViewHolder panel;

    public TouchForwarder(LayerViewHolder l)
    {
        panel = l;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        panel.gestureDetector.onTouchEvent(event);
        return false;
    }
}
