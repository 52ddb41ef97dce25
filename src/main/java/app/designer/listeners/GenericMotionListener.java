package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class GenericMotionListener implements View.OnGenericMotionListener
{
    @Override
    public final boolean onGenericMotion(View v, MotionEvent event)
    {
        // Reads the shared action mode; the event is never consumed
        o.a_2 mode = LayerViewHolder.actionMode;
        // Returning false lets the view handle the motion event normally.
        return false;
    }
}
