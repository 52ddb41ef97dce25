/*
 * Turns a touch on a drag handle into a drag of the target row, using the editor's item touch
 * helper.
 */
package app.ui.editor;

import android.view.MotionEvent;
import android.view.View;

public final class PressTouchListener implements View.OnTouchListener {
    public final ColorPanelHolder editor;
    public final ColorPanelHolder target;

    public PressTouchListener(ColorPanelHolder editor, ColorPanelHolder target) {
        this.editor = editor;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Only `ACTION_DOWN` starts a drag. Every event then performs a click and returns true, so
        // this listener consumes all touches on the view.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Pressing the handle starts dragging the target row
            this.editor.dragHandler.itemTouchHelper.startDrag(this.target);
            v.performClick();
            return true;
        }
        v.performClick();
        return true;
    }
}
