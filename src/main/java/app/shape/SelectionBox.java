/*
 * Holds the editing handles for a selected shape in the part's own coordinates. updateFromView
 * converts view-space bounds through a ViewTransform, places the four corner handles, four
 * edge-midpoint handles and the center move handle, and, for the rotate tool once a rotation is
 * set, turns them about the rotate pivot. getHandles picks which handle array applies to the
 * current tool, and getHandle finds a handle by type.
 */
package app.shape;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Editing handles around a selected shape, kept in the part's own coordinates.
 */
public class SelectionBox {
    public final AnchorPoint scalePointLt = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_LT);
    public final AnchorPoint scalePointRt = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_RT);
    public final AnchorPoint scalePointRb = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_RB);
    public final AnchorPoint scalePointLb = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_LB);
    public final AnchorPoint scalePointT = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_T);
    public final AnchorPoint scalePointR = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_R);
    public final AnchorPoint scalePointB = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_B);
    public final AnchorPoint scalePointL = new AnchorPoint(AnchorPoint.HandleType.SCALE_POINT_L);
    public final AnchorPoint movePoint = new AnchorPoint(AnchorPoint.HandleType.MOVE_POINT);
    public final AnchorPoint rotatePoint = new AnchorPoint(AnchorPoint.HandleType.ROTATE_CENTER);
    /**
     * getHandle searches this array, so every handle type must be listed here; rotateHandles holds
     * the same handles in the same order.
     */
    public final AnchorPoint[] allHandles = {this.rotatePoint, this.scalePointLt, this.scalePointRt, this.scalePointRb, this.scalePointLb, this.movePoint, this.scalePointT, this.scalePointR, this.scalePointB, this.scalePointL};
    public final AnchorPoint[] rotateHandles = {this.rotatePoint, this.scalePointLt, this.scalePointRt, this.scalePointRb, this.scalePointLb, this.movePoint, this.scalePointT, this.scalePointR, this.scalePointB, this.scalePointL};
    /**
     * These two arrays leave out rotatePoint, so the pivot is not offered as a handle.
     */
    public final AnchorPoint[] rotateHandlesNoCenter = {this.scalePointLt, this.scalePointRt, this.scalePointRb, this.scalePointLb, this.movePoint, this.scalePointT, this.scalePointR, this.scalePointB, this.scalePointL};
    public final AnchorPoint[] scaleHandles = {this.scalePointLt, this.scalePointRt, this.scalePointRb, this.scalePointLb, this.movePoint, this.scalePointT, this.scalePointR, this.scalePointB, this.scalePointL};
    public final RectF cropRect = new RectF();
    public final RectF sourceRect = new RectF();
    public final RectF mappedRect = new RectF();
    public final RectF innerRect = new RectF();
    public final RectF viewRect = new RectF();
    public boolean dragging = false;
    /**
     * Shape size converted from view pixels by the transform on the last update.
     */
    public float scaledWidth, scaledHeight;
    public final RectF tempRect = new RectF();
    /**
     * Angle applied in updateFromView when rotated is set and the rotate tool is active.
     */
    public float rotationDeg = 0.0f;
    public float dragStartX = 0.0f, dragStartY = 0.0f;
    public boolean rotated = false;
    public boolean dirty = false;
    public boolean initialized = false;

    /**
     * Maps shape bounds from view space into the part's coordinates and places corner, edge, and
     * move handles on them.
     */
    public final void updateFromView(ViewTransform transform, RectF shapeBounds, boolean isRotateTool, boolean isShape) {
        float vl = transform.toDataX(shapeBounds.left);
        float vr = transform.toDataX(shapeBounds.right);
        float vt = transform.toDataY(shapeBounds.top);
        float vb = transform.toDataY(shapeBounds.bottom);
        this.scalePointLt.set(vl, vt);
        this.scalePointRt.set(vr, vt);
        this.scalePointRb.set(vr, vb);
        this.scalePointLb.set(vl, vb);
        float midX = transform.toDataX(shapeBounds.centerX());
        float midY = transform.toDataY(shapeBounds.centerY());
        this.scalePointT.set(midX, vt);
        this.scalePointR.set(vr, midY);
        this.scalePointB.set(midX, vb);
        this.scalePointL.set(vl, midY);
        this.movePoint.set(midX, midY);
        // The pivot follows the shape's center only while no drag is in progress, so it stays put
        // during a drag; dirty is raised each time it moves.
        if (isShape && !this.dragging) {
            PointF center = this.movePoint.point;
            this.rotatePoint.set(center.x, center.y);
            this.dirty = true;
        }
        // Handles are first placed upright, then turned about the pivot by rotationDeg; rotateAll
        // does not move rotatePoint itself.
        if (isRotateTool && this.rotated) {
            PointF pivot = this.rotatePoint.point;
            rotateAll(pivot.x, pivot.y, this.rotationDeg);
        }
        this.scaledWidth = transform.scaleFromPixels(shapeBounds.width());
        this.scaledHeight = transform.scaleFromPixels(shapeBounds.height());
        this.initialized = true;
    }

    /**
     * Returns the first handle of that type in allHandles, or null when none matches.
     */
    public final AnchorPoint getHandle(AnchorPoint.HandleType type) {
        for (int i = 0; i < this.allHandles.length; i++) {
            AnchorPoint p = this.allHandles[i];
            if (p.type == type) {
                return p;
            }
        }
        return null;
    }

    /**
     * Turns every handle except rotatePoint about (cx, cy), so the pivot stays fixed.
     */
    public final void rotateAll(float cx, float cy, float deg) {
        this.scalePointRt.rotate(deg, cx, cy);
        this.scalePointLt.rotate(deg, cx, cy);
        this.scalePointRb.rotate(deg, cx, cy);
        this.scalePointLb.rotate(deg, cx, cy);
        this.scalePointT.rotate(deg, cx, cy);
        this.scalePointR.rotate(deg, cx, cy);
        this.scalePointB.rotate(deg, cx, cy);
        this.scalePointL.rotate(deg, cx, cy);
        this.movePoint.rotate(deg, cx, cy);
    }

    public final AnchorPoint[] getHandles(DrawingTool tool) {
        // After a rotation the rotate tool drops the center handle; every other tool gets
        // scaleHandles, which also lack it.
        if (tool == DrawingTool.ROTATE) {
            return this.rotated ? this.rotateHandlesNoCenter : this.rotateHandles;
        }
        return this.scaleHandles;
    }
}
