package app.designer.listeners;

import android.view.DragEvent;
import android.view.View;

import androidx.appcompat.view.ActionMode;

public final class DragListener implements View.OnDragListener
{
    @Override
    public final boolean onDrag(View v, DragEvent event)
    {
        // Reads the shared action mode; the event is never consumed
        ActionMode mode = LayerViewHolder.actionMode;
        // Returning false means this view accepts no drag and gets no further drag events.
        return false;
    }
}
