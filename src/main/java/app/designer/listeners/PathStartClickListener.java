/*
 * Popup action for a chosen anchor. On a closed path it removes that anchor and reopens the path
 * so the anchors after it come first. In every case it then commits, redraws, dismisses the popup
 * and tells the surface's save-state listener, if any, to deselect.
 */
package app.designer.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.shape.PathHandles;
import app.shape.ShapeLayer;

import java.util.ArrayList;

public final class PathStartClickListener implements View.OnClickListener {

    public final ZoomableDrawingSurface canvas;
    public final ShapeLayer path;
    public final PathHandles point;
    public final PopupWindow popup;

    public PathStartClickListener(ZoomableDrawingSurface canvas, ShapeLayer path, PathHandles point, PopupWindow popup) {
        this.canvas = canvas;
        this.path = path;
        this.point = point;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Opens a closed path at the chosen point: the anchors after it come first, then the ones before it.
        if (this.path.closed) {
            // Example: anchors A, B, C, D with C chosen. C is at index 2, and removing it leaves
            // A, B, D. The first loop adds D and the second adds A, B, giving D, A, B. If the
            // anchor is not in the list, nothing changes.
            int indexOf = this.path.anchors.indexOf(this.point);
            if (this.path.anchors.remove(this.point)) {
                ArrayList<PathHandles> newBezier = new ArrayList<>();
                for (int i = indexOf; i < this.path.anchors.size(); i++) {
                    newBezier.add((PathHandles) this.path.anchors.get(i));
                }
                for (int i2 = 0; i2 < indexOf; i2++) {
                    newBezier.add((PathHandles) this.path.anchors.get(i2));
                }
                this.path.anchors.clear();
                this.path.anchors = newBezier;
                this.path.closed = false;
                this.path.transformDirty = true;
            }
        }
        // Commit, redraw and dismiss happen even when the path was already open.
        this.canvas.commitChanges();
        this.canvas.invalidate();
        this.popup.dismiss();
        if (this.canvas.saveStateListener != null) {
            this.canvas.saveStateListener.onDeselect();
        }
    }
}
