/*
 * Popup action that removes one anchor from a path, marks the path's transform dirty, commits and
 * redraws the surface, and then dismisses the popup.
 */
package app.designer.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.shape.PathHandles;
import app.shape.ShapeLayer;

public final class PointDeleteClickListener implements View.OnClickListener {

    public final ZoomableDrawingSurface canvas;
    public final ShapeLayer path;
    public final PathHandles point;
    public final PopupWindow popup;

    public PointDeleteClickListener(ZoomableDrawingSurface canvas, ShapeLayer path, PathHandles point, PopupWindow popup) {
        this.canvas = canvas;
        this.path = path;
        this.point = point;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // If the anchor is not in the list, the list stays the same, but the path is still marked
        // dirty and the commit, redraw and dismiss still run.
        this.path.anchors.remove(this.point);
        this.path.transformDirty = true;
        this.canvas.commitChanges();
        this.canvas.invalidate();
        this.popup.dismiss();
    }
}
