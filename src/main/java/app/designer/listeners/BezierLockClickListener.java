/*
 * Click handler for an anchor's bezier lock. It flips the anchor's mirrorOnDrag flag and shows the
 * locked or unlocked bezier icon in the given row to match. It then marks the path's transform
 * dirty, commits the drawing surface and redraws it.
 */
package app.designer.listeners;

import android.view.View;
import android.widget.ImageView;

import app.ui.holder.ItemViewHolder;

import app.shape.PathHandles;
import app.shape.ShapeLayer;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

public final class BezierLockClickListener implements View.OnClickListener {

    public final ZoomableDrawingSurface canvas;
    public final PathHandles bezier;
    public final ItemViewHolder lockIconHolder;
    public final ShapeLayer path;

    public BezierLockClickListener(ZoomableDrawingSurface canvas, PathHandles bezier, ItemViewHolder lockIconHolder, ShapeLayer path) {
        this.canvas = canvas;
        this.bezier = bezier;
        this.lockIconHolder = lockIconHolder;
        this.path = path;
    }

    @Override
    public final void onClick(View v) {
        this.bezier.mirrorOnDrag = !this.bezier.mirrorOnDrag;
        ((ImageView) this.lockIconHolder.lockBezier).setImageResource(this.bezier.mirrorOnDrag ? R.drawable.vector_locked_bezier : R.drawable.vector_unlocked_bezier);
        // Marked dirty before commitChanges and invalidate, so both run against the updated path.
        this.path.transformDirty = true;
        this.canvas.commitChanges();
        this.canvas.invalidate();
    }
}
