/*
 * A composite layer that keeps child VectorLayers in a list and forwards most edits to each child:
 * translation, scaling, rotation, reset and dirty flags. Its own rectangles are unions of the
 * children's rectangles. containsPoint recomputes those unions and caches the view arguments.
 * drawInto calls it first, so bounds are current, then paints the children from the last index to
 * the first, clipping each child with the mask layers at lower indices. Rotation state starts in
 * beginRotation, which captures dataBounds in document space. While rotated, containsPoint maps
 * dataBounds back to view space. JSON with a "Layers" array and an "IsCollapsed" flag round-trips
 * through fromJson and toSpecificJson, and getContent uses that round trip to build a deep copy.
 */
package app.shape;

import app.shape.ComplicationPreviewRenderer.ViewMapper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonUtils;

public final class LayerGroup extends VectorLayer {
    /**
     * Only serialized, as "IsCollapsed"; nothing here reads it for drawing or hit testing.
     */
    public boolean collapsed;
    /**
     * Raw list whose elements are all cast to VectorLayer; index order sets the paint order and
     * which masks clip which child.
     */
    public final ArrayList layers;
    public boolean moving;
    /**
     * Union of the visible children's content bounds, rebuilt in containsPoint and returned by
     * getContentBounds.
     */
    public final RectF childBounds;
    /** Union of the children in view space, its copy in document space, and the screen box. */
    public final RectF layoutBounds = new RectF(), dataBounds = new RectF(), screenBounds = new RectF();
    /**
     * When true, containsPoint recomputes the unions and returns true. drawInto clears it.
     */
    public boolean needsRedraw = false;
    /** Union of the children whose bounds changed: the area to repaint. */
    public final RectF changedBounds = new RectF();
    
    public LayerGroup(String layerName) {
        super(layerName);
        collapsed = false;
        moving = false;
        layers = new ArrayList();
        childBounds = new RectF();
        // The group paints nothing itself, so its fill, stroke and shadow are switched off; only
        // the children draw.
        style.fill.setMode(BlendState.FillMode.None);
        style.setShadowBlur(ComplicationStyle.ShadowBlur.NONE);
        BlendState clip = style.stroke;
        clip.setMode(BlendState.FillMode.None);
    }
    
    public static boolean hasMaskIn(List layers) {
        for (VectorLayer layer : (List<VectorLayer>) layers) {
            // && binds tighter than ||, so a layer matches if it is a TextLayer with dynamicText,
            // or if it has children and one of them matches at any depth. An empty list returns
            // false.
            if (layer instanceof TextLayer && ((TextLayer) layer).fontStyle.dynamicText || layer.hasChildren() && hasMaskIn(layer.getChildren())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Walks every descendant depth-first, setting transformDirty and forcing style.visible back to
     * true on each one; drawInto is what sets the group's own style.visible to false.
     */
    public static void markAllDirty(List layers) {
        for (Object L : layers) {
            ((VectorLayer) L).transformDirty = true;
            if (((VectorLayer) L).style != null) {
                ((VectorLayer) L).style.visible = true;
            }
            if (((VectorLayer) L).hasChildren()) {
                markAllDirty(((VectorLayer) L).getChildren());
            }
        }
    }
    
    public static LayerGroup fromJson(JSONObject jsonObject) {
        try {
            LayerGroup group = new LayerGroup("");
            
            JSONArray jsonArray = jsonObject.getJSONArray("Layers");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Dispatches on the ordinal of the parsed layer type: ordinal 2 recurses for a
                // nested group, and an ordinal outside 0 to 5 is skipped without error. Children
                // keep their JSON array order.
                switch (VectorLayer.parseLayerType(jsonArray.getJSONObject(i)).ordinal()) {
                    case 0 -> group.layers.add(ShapeLayer.fromJson(jsonArray.getJSONObject(i)));
                    case 1 -> group.layers.add(TextLayer.fromJson(jsonArray.getJSONObject(i)));
                    case 2 -> group.layers.add(fromJson(jsonArray.getJSONObject(i)));
                    case 3 -> group.layers.add(ArcElement.fromJson(jsonArray.getJSONObject(i)));
                    case 4 -> group.layers.add(ImageLayer.fromJson(jsonArray.getJSONObject(i)));
                    case 5 -> group.layers.add(FontIconLayer.fromJson(jsonArray.getJSONObject(i)));
                }
            }
            
            group.collapsed = JsonUtils.optBoolean(jsonObject, "IsCollapsed", false);
            // Shared layer fields are loaded after the children are added, and the checked JSON
            // exceptions leave unchecked through sneakyThrow.
            loadLayer(group, jsonObject);
            return group;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final boolean containsPoint(Context c, ViewTransform vt, float viewTransX, float viewTransY, float scaleX, float scaleY, float dp) {
        // A hidden group returns false at once and keeps its cached view arguments and
        // transformDirty as they were.
        boolean isVisible = this.isVisibleAnimated();
        if (!isVisible) {
            return false;
        }
        boolean inside = false;
        ArrayList children = this.layers;
        int size = children.size();
        if (this.transformDirty) {
            // Pushes the group's dirty flag down to every descendant before they are tested, so
            // each child recomputes its own bounds in the loop below.
            markAllDirty(children);
        }
        
        // No early exit: every child is tested so each one refreshes its rectangles, and inside
        // becomes true if any child reports a hit.
        for (int i = 0; i < size; ++i) {
            VectorLayer l = (VectorLayer) children.get(i);
            if (l.containsPoint(c, vt, viewTransX, viewTransY, scaleX, scaleY, dp)) {
                inside = true;
            }
        }
        
        // The unions are rebuilt only when a redraw is pending, a child was hit, the transform is
        // dirty, isCacheStale reports a change, vt is enabled, or automation is in the chain;
        // otherwise the earlier rectangles stay.
        if (this.needsRedraw || inside || this.transformDirty || this.isCacheStale(viewTransX, viewTransY, scaleX, scaleY) || vt.isEnabled() || this.hasAutomationInChain()) {
            boolean isFirst = true;
            for (Object child : children) {
                VectorLayer l2 = (VectorLayer) child;
                if (l2.isVisibleAnimated()) {
                    RectF cb = l2.hitBounds;
                    if (!cb.isEmpty()) {
                        if (cb.width() == 0.0F) {
                            cb.right = cb.left + 0.1F;
                        }
                        
                        if (cb.height() == 0.0F) {
                            cb.bottom = cb.top + 0.1F;
                        }
                        
                        RectF r = this.hitBounds;
                        if (isFirst) {
                            r.set(cb.left, cb.top, cb.right, cb.bottom);
                            isFirst = false;
                        } else {
                            r.union(cb);
                        }
                    }
                }
            }
            
            // With no visible, non-empty child, hitBounds is zeroed instead of keeping an old
            // union.
            if (isFirst) {
                this.hitBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
            
            this.measureBounds(vt, viewTransX, viewTransY, scaleX, scaleY);
            isFirst = true;
            // changedBounds uses only the children flagged boundsDirty, so it covers just the area
            // that changed.
            for (Object child : children) {
                VectorLayer l2 = (VectorLayer) child;
                if (l2.boundsDirty && l2.isVisibleAnimated()) {
                    RectF cb = l2.getBounds();
                    if (!cb.isEmpty()) {
                        if (cb.width() == 0.0F) {
                            cb.right = cb.left + 0.1F;
                        }
                        
                        if (cb.height() == 0.0F) {
                            cb.bottom = cb.top + 0.1F;
                        }
                        
                        if (isFirst) {
                            this.changedBounds.set(cb.left, cb.top, cb.right, cb.bottom);
                            isFirst = false;
                        } else {
                            this.changedBounds.union(cb);
                        }
                    }
                }
            }
            
            if (isFirst) {
                this.changedBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
            
            // layoutBounds takes the union of the children's getBounds; a nested group reports its
            // own tempBounds through getBounds.
            this.unionChildren(this.layoutBounds);
            isFirst = true;
            for (Object child : children) {
                VectorLayer l2 = (VectorLayer) child;
                if (l2.isVisibleAnimated()) {
                    RectF cb = l2.boundsOut;
                    // Unlike the other unions, an empty rectangle still counts here when its left
                    // is not 0, as in unionChildren.
                    if (!cb.isEmpty() || !Float.valueOf(cb.left).equals(0.0F)) {
                        if (cb.width() == 0.0F) {
                            cb.right = cb.left + 0.1F;
                        }
                        
                        if (cb.height() == 0.0F) {
                            cb.bottom = cb.top + 0.1F;
                        }
                        
                        RectF out = this.boundsOut;
                        if (isFirst) {
                            out.set(cb.left, cb.top, cb.right, cb.bottom);
                            isFirst = false;
                        } else {
                            out.union(cb);
                        }
                    }
                }
            }
            
            if (isFirst) {
                this.boundsOut.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
            
            isFirst = true;
            for (Object child : children) {
                VectorLayer l2 = (VectorLayer) child;
                if (l2.isVisibleAnimated()) {
                    RectF cb = l2.getContentBounds();
                    if (!cb.isEmpty()) {
                        if (cb.width() == 0.0F) {
                            cb.right = cb.left + 0.1F;
                        }
                        
                        if (cb.height() == 0.0F) {
                            cb.bottom = cb.top + 0.1F;
                        }
                        
                        RectF content = this.childBounds;
                        if (isFirst) {
                            content.set(cb.left, cb.top, cb.right, cb.bottom);
                            isFirst = false;
                        } else {
                            content.union(cb);
                        }
                    }
                }
            }
            
            if (isFirst) {
                this.childBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
            
            // Picks the rectangle that updateFromView uses. While rotated, it is the
            // document-space dataBounds from beginRotation, converted to view space. Under active
            // automation it is boundsOut. Otherwise it is layoutBounds.
            if (this.rotated) {
                RectF sb = this.screenBounds;
                RectF db = this.dataBounds;
                sb.set(vt.toViewX(db.left), vt.toViewY(db.top), vt.toViewX(db.right), vt.toViewY(db.bottom));
                this.updateFromView(vt, sb, true, true);
            } else if (this.isAutomated() && this.hasAutomationInChain()) {
                this.updateFromView(vt, this.boundsOut, true, true);
            } else {
                this.updateFromView(vt, this.layoutBounds, true, true);
            }
            
            // tempBounds is what getBounds and drawShape use, so it changes only here, after a
            // recompute.
            this.tempBounds.set(this.layoutBounds);
        }
        
        // The four view arguments are stored in the same positional order they were passed to
        // isCacheStale above.
        this.cachedScaleX = viewTransX;
        this.cachedScaleY = viewTransY;
        this.cachedOffsetX = scaleX;
        this.cachedOffsetY = scaleY;
        // transformDirty is cleared on every visible call, whether or not the unions were rebuilt.
        this.transformDirty = false;
        return inside || this.needsRedraw;
    }
    
    @Override
    public final void measureBounds(ViewTransform vt, float viewTransX, float viewTransY, float scaleX, float scaleY) {
        // The view arguments are not used; the result depends only on each visible child's
        // mappedRect, and is zero when there is none.
        Iterator it = this.layers.iterator();
        boolean first = true;
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            if (l.isVisibleAnimated()) {
                RectF cb = l.mappedRect;
                if (!cb.isEmpty()) {
                    if (cb.width() == 0.0F) {
                        cb.right = cb.left + 0.1F;
                    }
                    
                    if (cb.height() == 0.0F) {
                        cb.bottom = cb.top + 0.1F;
                    }
                    
                    if (first) {
                        this.mappedRect.set(cb.left, cb.top, cb.right, cb.bottom);
                        first = false;
                    } else {
                        this.mappedRect.union(cb);
                    }
                }
            }
        }
        
        if (first) {
            this.mappedRect.set(0.0F, 0.0F, 0.0F, 0.0F);
        }
    }
    
    @Override
    public final JSONObject toSpecificJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            
            for (int i = 0; i < layers.size(); i++) {
                // Each child writes its own type-specific object; list order is kept, and fromJson
                // reads it back in the same order.
                jsonArray.put(((VectorLayer) layers.get(i)).toSpecificJson());
            }
            
            jsonObject.put("Layers", jsonArray);
            jsonObject.put("IsCollapsed", collapsed);
            // The shared layer fields go into the same object; the keys "Layers" and "IsCollapsed"
            // must match those read in fromJson.
            this.toJson(jsonObject);
            return jsonObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final RectF getBounds() {
        // Returns the live tempBounds object, so a caller that changes it changes the group's
        // bounds until the next recompute.
        return this.tempBounds;
    }
    
    @Override
    public final void transformShape(Matrix matrix) {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            // Only the children are transformed; transformDirty is not set here, unlike
            // updateShape.
            l.transformShape(matrix);
        }
    }
    
    @Override
    public final void updateShape(float oldMinX, float oldMinY, float oldMaxX, float oldMaxY, float newMinX, float newMinY) {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            l.updateShape(oldMinX, oldMinY, oldMaxX, oldMaxY, newMinX, newMinY);
        }
        
        // Marks the group dirty so the next containsPoint rebuilds the unions from the moved
        // children.
        this.transformDirty = true;
    }
    
    @Override
    public final boolean isClipping() {
        return hasMaskIn(layers);
    }
    
    @Override
    public final RectF getContentBounds() {
        return this.childBounds;
    }
    
    @Override
    public final LayerType getLayerType() {
        return LayerType.LayerGroup;
    }
    
    @Override
    public final float getContentTop() {
        // A group has no content of its own, so it reports a top of 0.
        return 0.0F;
    }
    
    /**
     * Fills outBounds with the union of the visible children's getBounds. A rectangle counts if it
     * is non-empty or if its left is not 0; Float.equals compares bit patterns, so a left of -0.0
     * counts. A degenerate rectangle is widened in place on the child, because RectF.union skips
     * empty rectangles. For example, a vertical line (5,10,5,40) becomes (5,10,5.1,40) and joins
     * the union, while (0,0,0,0) is skipped. If nothing counts, the result is all zeros.
     */
    public final void unionChildren(RectF outBounds) {
        Iterator it = this.layers.iterator();
        boolean first = true;
        
        while (it.hasNext()) {
            VectorLayer l2 = (VectorLayer) it.next();
            if (l2.isVisibleAnimated()) {
                RectF cb = l2.getBounds();
                if (!cb.isEmpty() || !Float.valueOf(cb.left).equals(0.0F)) {
                    if (cb.width() == 0.0F) {
                        cb.right = cb.left + 0.1F;
                    }
                    
                    if (cb.height() == 0.0F) {
                        cb.bottom = cb.top + 0.1F;
                    }
                    
                    if (first) {
                        outBounds.set(cb.left, cb.top, cb.right, cb.bottom);
                        first = false;
                    } else {
                        outBounds.union(cb);
                    }
                }
            }
        }
        
        if (first) {
            outBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
        }
    }
    
    @Override
    public final PathHandles getShape() {
        // A group has no path of its own, so callers get null.
        return null;
    }
    
    @Override
    public final List<VectorLayer> getChildren() {
        return this.layers;
    }
    
    @Override
    public final float getCornerRadius() {
        return 0.0F;
    }
    
    @Override
    public final void undoRotation() {
        this.undoRotationAt(this.rotatePoint.point.x, this.rotatePoint.point.y);
    }
    
    @Override
    public final void undoRotationAt(float viewCx, float viewCy) {
        // Does nothing unless rotated; the group's rotationDeg ends as the last child's value, and
        // rotated itself is not cleared here.
        if (this.rotated) {
            Iterator it = this.layers.iterator();
            
            while (it.hasNext()) {
                VectorLayer l = (VectorLayer) it.next();
                l.undoRotationAt(viewCx, viewCy);
                this.rotationDeg = l.rotationDeg;
            }
        }
    }
    
    @Override
    public final void drawInto(Context c, Canvas canvas, ViewTransform vt, float viewTransX, float viewTransY, float scaleX, float scaleY, float dp, int alpha) {
        boolean isVisible = this.isVisibleAnimated();
        if (!isVisible) {
            return;
        }
        // Cleared at the start of each draw; markAllDirty sets it back to true.
        this.style.visible = false;
        int orgLayer;
        // Nothing is drawn unless both of the first two view arguments are positive, though
        // needsRedraw is still cleared at the end.
        if (viewTransX > 0.0F && viewTransY > 0.0F) {
            this.containsPoint(c, vt, viewTransX, viewTransY, scaleX, scaleY, dp);
            // The save count returned by saveTransform is restored after all children are drawn.
            orgLayer = this.saveTransform(canvas, vt, viewTransX, viewTransY, scaleX, scaleY);
            
            ArrayList children = this.layers;
            if (children != null) {
                for (int j = children.size() - 1; j >= 0; --j) {
                    VectorLayer com = (VectorLayer) children.get(j);
                    // Mask layers are never drawn as children; they act only as clips on the
                    // children at higher indices.
                    if (!com.mask) {
                        // Apply every mask layer below this one; keep the first save count so all clips are undone together.
                        int grouplayer = -1;
                        for (int k = j - 1; k >= 0; --k) {
                            VectorLayer l = (VectorLayer) children.get(k);
                            int layerToRestore = grouplayer;
                            if (l.isPathLayer() && l.mask && l.isVisibleAnimated()) {
                                l.containsPoint(c, vt, viewTransX, viewTransY, scaleX, scaleY, dp);
                                grouplayer = canvas.save();
                                l.drawExtras(canvas, vt, scaleX, scaleY);
                            } else {
                                grouplayer = -1;
                            }
                            
                            // For example, with masks at k=2 and k=0 and a plain layer at k=1: k=2
                            // saves and yields count s, the k=1 and k=0 passes keep s, and
                            // restoreToCount(s) later pops both clips.
                            if (grouplayer == -1 || layerToRestore != -1) {
                                grouplayer = layerToRestore;
                            }
                        }
                        
                        com.drawInto(c, canvas, vt, viewTransX, viewTransY, scaleX, scaleY, dp, alpha);
                        
                        if (grouplayer > -1) {
                            canvas.restoreToCount(grouplayer);
                        }
                        
                        // The result of shouldSkipUpdate is ignored; the call runs only for a
                        // visible, not-dirty RotatableShape whose style.visible is false after its
                        // draw.
                        if (com.isVisibleAnimated() && !com.transformDirty && !com.style.visible && com instanceof RotatableShape) {
                            ((RotatableShape) com).shouldSkipUpdate();
                        }
                    }
                }
            }
        } else {
            orgLayer = -1;
        }
        
        if (orgLayer != -1) {
            canvas.restoreToCount(orgLayer);
        }
        
        this.needsRedraw = false;
    }
    
    @Override
    public final void drawShape(Context cont, Canvas canvas, ViewMapper vm, float canvasScale, Paint linePaint, Paint fillPaint, DrawingTool tool, boolean isSelected, boolean showPoints) {
        boolean isVisible = this.isVisibleAnimated();
        if (isVisible) {
            // While rotated, the outline runs through the four scale anchors in order (left-top,
            // right-top, right-bottom, left-bottom, then back to left-top), each mapped to view
            // space by vm.
            if (this.rotated) {
                AnchorPoint a = this.scalePointLt;
                float ax = vm.toViewX(a.point.x);
                float ay = vm.toViewY(a.point.y);
                AnchorPoint b = this.scalePointRt;
                canvas.drawLine(ax, ay, vm.toViewX(b.point.x), vm.toViewY(b.point.y), linePaint);
                ax = vm.toViewX(b.point.x);
                ay = vm.toViewY(b.point.y);
                AnchorPoint c = this.scalePointRb;
                canvas.drawLine(ax, ay, vm.toViewX(c.point.x), vm.toViewY(c.point.y), linePaint);
                ax = vm.toViewX(c.point.x);
                ay = vm.toViewY(c.point.y);
                AnchorPoint d = this.scalePointLb;
                canvas.drawLine(ax, ay, vm.toViewX(d.point.x), vm.toViewY(d.point.y), linePaint);
                canvas.drawLine(vm.toViewX(d.point.x), vm.toViewY(d.point.y), vm.toViewX(a.point.x), vm.toViewY(a.point.y), linePaint);
            } else {
                // tempBounds is drawn without vm mapping, as it already holds layoutBounds.
                canvas.drawRect(this.tempBounds, linePaint);
            }
            
            if (showPoints) {
                AnchorPoint[] handles = this.getHandles(tool);
                int i = 0;
                
                for (int n = handles.length; i < n; ++i) {
                    AnchorPoint p = handles[i];
                    PathHandles.drawHandle(canvas, vm, p, linePaint, fillPaint);
                }
            }
        }
    }
    
    @Override
    public final boolean beginRotation(ViewMapper vm, float angle, float pivotX, float pivotY) {
        // dataBounds is captured only when rotation begins, as the children's union converted to
        // document space; with a null vm it stays in view coordinates.
        if (!this.rotated) {
            this.unionChildren(this.layoutBounds);
            this.dataBounds.set(this.layoutBounds);
            if (vm != null) {
                this.dataBounds.set(vm.toDataX(this.dataBounds.left), vm.toDataY(this.dataBounds.top), vm.toDataX(this.dataBounds.right), vm.toDataY(this.dataBounds.bottom));
            }
        }
        
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            l.beginRotation(vm, angle, pivotX, pivotY);
            // The group's angle copies the last child's; with no children it is left unchanged.
            this.rotationDeg = l.rotationDeg;
        }
        
        boolean newRotated = !this.rotated;
        this.rotated = true;
        this.transformDirty = true;
        // Returns true only for the call that starts a rotation; later calls while rotated return
        // false.
        return newRotated;
    }
    
    @Override
    public final RectF computeBounds(Context c, ViewTransform vt) {
        RectF r = this.cachedBounds;
        // The union is built only while cachedBounds is empty. A non-empty result is returned as
        // is afterwards, while an all-zero result stays empty and is rebuilt on every call.
        if (r.isEmpty()) {
            Iterator it = this.layers.iterator();
            boolean first = true;
            
            while (it.hasNext()) {
                VectorLayer l = (VectorLayer) it.next();
                if (l.isVisibleAnimated()) {
                    RectF cb = l.computeBounds(c, vt);
                    if (!cb.isEmpty()) {
                        if (cb.width() == 0.0F) {
                            cb.right = cb.left + 0.1F;
                        }
                        
                        if (cb.height() == 0.0F) {
                            cb.bottom = cb.top + 0.1F;
                        }
                        
                        if (first) {
                            r.set(cb.left, cb.top, cb.right, cb.bottom);
                            first = false;
                        } else {
                            r.union(cb);
                        }
                    }
                }
            }
            
            if (first) {
                r.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
        }
        
        return r;
    }
    
    @Override
    public final void setLayerTransform(float oMaxX, float oMaxY, float newR, float newB, float dx, float dy, boolean moveSelection, boolean uni, boolean isInvert) {
        // The scale is the ratio of the new extent to the old, measured from the pivot. For
        // example, oMaxX 100, newR 200 and dx 150 give 50/100 = 0.5. An equal pair gives 1, and
        // NaN or infinity also falls back to 1.
        float xScale = newR - oMaxX == 0.0F ? 1.0F : (dx - oMaxX) / (newR - oMaxX);
        float yScale = newB - oMaxY == 0.0F ? 1.0F : (dy - oMaxY) / (newB - oMaxY);
        if (Float.isNaN(xScale) || Float.isInfinite(xScale)) {
            xScale = 1.0F;
        }
        
        if (Float.isNaN(yScale) || Float.isInfinite(yScale)) {
            yScale = 1.0F;
        }
        
        // With moveSelection, the axes are forced to one value. For example, x 0.5 and y 2 with
        // uni and isInvert both true average to 1.25 on both axes. If y is 1, both take x, giving
        // 0.5. Without moveSelection the two axes stay independent.
        if (!uni && moveSelection) {
            xScale = yScale;
        }
        
        if (!isInvert && moveSelection) {
            yScale = xScale;
        }
        
        if (moveSelection) {
            if (yScale != 1.0F) {
                xScale = xScale == 1.0F ? yScale : (xScale + yScale) / 2.0F;
            }
            
            yScale = xScale;
        }
        
        // The pivot passed to setFrame is (oMaxX, oMaxY), and drawing is not requested.
        this.setFrame(xScale, yScale, oMaxX, oMaxY, false);
        this.transformDirty = true;
    }
    
    @Override
    public final void resetRotation() {
        if (this.rotated) {
            Iterator it = this.layers.iterator();
            
            while (it.hasNext()) {
                VectorLayer l = (VectorLayer) it.next();
                // Each rotated child is turned back by its own angle about the group's rotate
                // point, with no view mapping. Its rotation flags are then cleared directly.
                float centerX = this.rotatePoint.point.x;
                float centerY = this.rotatePoint.point.y;
                if (l.rotated) {
                    l.beginRotation((ViewMapper) null, -l.rotationDeg, centerX, centerY);
                    l.rotated = false;
                    l.rotationDeg = 0.0F;
                    l.transformDirty = true;
                }
            }
            
            this.rotated = false;
            this.rotationDeg = 0.0F;
        }
        
    }
    
    @Override
    public final void applyLayerTransform(ViewTransform vt, float viewDx, float viewDy) {
    }
    
    @Override
    public final void setFrame(float scaleX, float scaleY, float dx, float dy, boolean draw) {
        // Scales layoutBounds about (dx, dy) by shifting it to the origin, multiplying, and
        // shifting back. For example, a left of 150 with dx 100 and scale 0.5 becomes 100 + 50 ×
        // 0.5 = 125.
        this.layoutBounds.offset(-dx, -dy);
        this.layoutBounds.left *= scaleX;
        this.layoutBounds.top *= scaleY;
        this.layoutBounds.right *= scaleX;
        this.layoutBounds.bottom *= scaleY;
        this.layoutBounds.offset(dx, dy);
        this.scaledWidth = this.layoutBounds.width();
        this.scaledHeight = this.layoutBounds.height();
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            // Children always get draw=false, whatever value the group was called with.
            l.setFrame(scaleX, scaleY, dx, dy, false);
        }
        
        this.transformDirty = true;
    }
    
    @Override
    public final void clearDirty() {
        // Clears boundsDirty on the whole subtree, which empties the set of children that
        // changedBounds covers.
        this.boundsDirty = false;
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer u = (VectorLayer) it.next();
            u.clearDirty();
        }
        
    }
    
    @Override
    public final void reset() {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            l.reset();
        }
        
    }
    
    @Override
    public final boolean consumeTransformChange() {
        // Returns whether the group was rotated and clears its rotation either way; the children
        // are consumed only when it was rotated.
        boolean r = this.rotated;
        this.rotated = false;
        this.rotationDeg = 0.0F;
        if (r) {
            Iterator it = this.layers.iterator();
            
            while (it.hasNext()) {
                VectorLayer l = (VectorLayer) it.next();
                l.consumeTransformChange();
            }
        }
        
        return r;
    }
    
    @Override
    public final Object getContent() {
        // A deep copy built by serializing and parsing again, so it has the same children but no
        // shared objects.
        JSONObject json = this.toSpecificJson();
        LayerGroup gl = fromJson(json);
        return gl;
    }
    
    @Override
    public final void translateBy(float dx, float dy) {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            // Only forwarded; no dirty flag is set here.
            l.translateBy(dx, dy);
        }
        
    }
    
    @Override
    public final void scaleBy(float s, float anchors) {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            l.scaleBy(s, anchors);
        }
        
    }
    
    @Override
    public final void applyShape(PathHandles handles, AnchorPoint anchor, boolean skipUndo) {
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer l = (VectorLayer) it.next();
            l.applyShape(handles, anchor, skipUndo);
        }
        
        // After forwarding, exactly the handles identical (==) to anchor are selected; a null
        // anchor deselects all of them.
        for (AnchorPoint b : this.allHandles) {
            if (b == anchor) {
                b.selected = true;
            } else {
                b.selected = false;
            }
        }
        
    }
    
    @Override
    public final void markDirtyFrom(VectorLayer source) {
        // The group's own dirty state is handled first, then every child in list order.
        super.markDirtyFrom(source);
        Iterator it = this.layers.iterator();
        
        while (it.hasNext()) {
            VectorLayer u = (VectorLayer) it.next();
            u.markDirtyFrom(source);
        }
        
    }
    
    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original exception propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
