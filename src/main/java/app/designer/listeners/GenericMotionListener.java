package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ActionMode;

public final class GenericMotionListener implements View.OnGenericMotionListener
{
    @Override
    public final boolean onGenericMotion(View v, MotionEvent event)
    {
        // Reads the shared action mode; the event is never consumed
        ActionMode mode = LayerViewHolder.actionMode;
        // Returning false lets the view handle the motion event normally.
        return false;
    }
}
