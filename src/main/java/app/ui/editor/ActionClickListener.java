/*
 * Dispatches a click by the fixed `mode`: mode 0 asks the holder to select, and any other value
 * highlights the edited element in the store and animates the preview toward that element's
 * preview color.
 */
package app.ui.editor;

import android.view.View;

import app.shape.ElementSelection;

import app.calendar.ThemeColors;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ColorPanelHolder editor;

    public ActionClickListener(ColorPanelHolder editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Any nonzero mode takes the default branch. The highlight call runs even when `element`
        // is null; only the preview animation is skipped then.
        switch(this.mode) {
            case 0:
                this.editor.select(true);
                break;
            default:
                ColorPanelHolder editor = this.editor;
                editor.storeProvider.getStore().highlight(editor.displayMode, editor.element);
                ElementSelection element = editor.element;
                if (element != null) {
                    ThemeColors.animateWatchFaceTransition(editor.binding.preview, element.previewColor);
                }
        }

    }
}
