/*
 * Runs one of two deferred UI actions, picked by kind, and reads target, extra and extra2
 * differently for each kind. Kind 0 paints a complication-style background behind an icon button
 * in the tag help sheet. Kind 4 loads an undo-history snapshot into the watch part designer's
 * drawing surface and then closes a progress dialog. Any other kind falls through the switch and
 * does nothing.
 */
package app.easing.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.dialog.CustomViewDialogBuilder;
import app.dialog.DialogBuilder;
import app.dialog.MenuClickListener;
import app.dialog.ProgressDialogBuilder;
import app.drawing.ShapeDrawables;
import app.listeners.ClickHandler2;
import app.cloud.UploadCallback;
import app.shape.ComplicationStyle;
import app.shape.UndoHistory;
import app.core.TypedHolder;

public final class DeferredActionTask implements Runnable {
    /**
     * Picks the branch in run() and also fixes what the three untyped fields must hold; a mismatch
     * only fails with a ClassCastException when the task runs.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object extra2;

    public DeferredActionTask(Object target, Object extra, Object extra2, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        Object obj2 = this.extra2;
        int i = this.kind;
        Object obj = this.target;
        Object obj3 = this.extra;
        switch (i) {
            case 0:
                BaseBottomSheetDialog tagHelpFragment = (TagHelpFragment) obj;
                View iconView = (CanvasImageButton) ((TypedHolder) obj3).secondary;
                Context selectedBorder = tagHelpFragment.getThemedContext();
                // The width is read when the task runs, not when it is built; getWidth() returns 0
                // before layout, so iconHalf would then be 0.
                float iconHalf = iconView.getWidth() / 2.0f;
                Drawable iconDrawable = ShapeDrawables.createComplicationLayers(selectedBorder, null, (ComplicationStyle) obj2, 0, iconHalf, -16777216, false);
                iconView.setBackground(iconDrawable);
                break;
            case 4:
                MitazoWatchPartDesigner holder1 = (MitazoWatchPartDesigner) obj;

                ZoomableDrawingSurface wrapping = holder1.binding.drawingSurface;

                MitazoWatchPartDesigner.PartState info = holder1.state;
                // The surface counts as active when the part is file based or already holds
                // shapes; only when neither holds is it false.
                boolean isActive = info.isFileBased();
                if (isActive) {
                    isActive = true;
                } else {
                    MitazoWatchPartDesigner.PartState info2 = holder1.state;
                    isActive = info2.shapes != null;
                }
                MitazoWatchPartDesigner.PartState holder2 = holder1.state;
                int mode = holder2.partIndex;
                MitazoWatchPartDesigner.PreviewView tool = holder2.partKind;
                UndoHistory obj4 = (UndoHistory) obj3;
                wrapping.setWatchPart(obj4, isActive, mode, tool);
                // The shapes come from the snapshot passed as extra; after loading them, the tool
                // goes back to the designer's default and the preview is rebuilt.
                holder1.loadShapes(obj4.shapes.shapeCollection.shapes, false);
                holder1.setActiveTool(holder1.defaultTool);
                holder1.refreshPreview();

                ProgressDialogBuilder renderer3 = (ProgressDialogBuilder) obj2;
                // This runs last, so the progress dialog stays up until the surface, shapes and
                // preview are updated; a dialog that is already closed is left alone.
                boolean isShowing = renderer3.isShowing();
                if (isShowing) {
                    renderer3.dismissDialog();
                }
                break;
        }
    }
}
