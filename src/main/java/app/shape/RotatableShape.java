/*
 * Base for a layer whose box, held in bounds, can be moved, resized and rotated any number of
 * times while a subclass draws content inside it. Rotation is built in two stages: beginRotation
 * gathers a pending angle about a fixed pivot, and consumeTransformChange commits it to
 * rotationStates. rotatePointBack undoes all rotations so that drags and resizes act on the
 * unrotated box. Edits only set transformDirty; containsPoint, called from drawInto and drawShape,
 * rebuilds the view-space boxes and caches the scale and offset it used, so it can skip work next
 * time. loadFromJson and toJson store the bounds and the committed rotations under the same keys.
 */
package app.shape;

import app.shape.ComplicationPreviewRenderer.ViewMapper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.easing.ui.MultiRoleHelper;
import app.util.SharedHelpers;

/**
 * Subclasses supply prepareContent, which runs before the content box is read in containsPoint and
 * computeBounds, and drawContent, which runs under the canvas scale and rotations.
 */
public abstract class RotatableShape extends VectorLayer {

    /**
     * Content box grown on every side by half the shadow radius; rebuilt by updatePaddedBounds and
     * handed out by getPaddedBounds.
     */
    public final RectF paddedBounds = new RectF();
    /**
     * View-space content box. In containsPoint it is bounds mapped to view space after
     * adjustContentBounds; computeBounds sets it without that adjustment.
     */
    public final RectF drawBounds = new RectF();
    /**
     * Committed rotations, oldest first. Each SizeValues keeps the pivot x in width, the pivot y
     * in height and the angle in radians in scale, saved as Cx, Cy and Angle.
     */
    public final ArrayList<SizeValues> rotationStates = new ArrayList<>();
    /**
     * Scratch points overwritten by each geometry method that uses them, so they carry nothing
     * from one call to the next.
     */
    public PointF workPoint = new PointF();
    public PointF endPoint = new PointF();
    public PointF startPoint = new PointF();
    /** Box of the rotated bounds in view space. */
    public final RectF rotatedBounds = new RectF();
    /** The pending rotation, about (rotationPivotX, rotationPivotY), until it is committed. */
    public float rotationPivotX, rotationPivotY, rotationRad;
    /**
     * Size of bounds; this class sets them only in loadFromJson.
     */
    public float width, height;
    /** While false the drag origin follows the move handle. */
    public boolean moveLocked = false;
    public final Path dragOrigin = new Path();
    /**
     * Set once containsPoint has given dragOrigin a moveTo.
     */
    public boolean dragOriginSet = false;

    public RotatableShape(String name) {
        super(name);
        // Default box is 0.8 by 0.8, centred on the origin.
        this.bounds = new RectF(-0.4f, -0.4f, 0.4f, 0.4f);
    }

    public abstract void drawContent(Canvas layerCanvas, ViewTransform transform, float scale, int alpha);

    public abstract void prepareContent(Context context, ViewTransform transform, float scale);

    /** Lets a layer change the box its content is drawn in; the default keeps it. */
    public void adjustContentBounds(RectF contentBounds) {
    }

    /**
     * Fills a layer from the keys toJson writes. Rotation states are appended, so entries already
     * in the list are kept. A missing or non-numeric key makes getDouble throw, and the
     * JSONException leaves unchecked through sneakyThrow, with any earlier fields already set.
     */
    public static void loadFromJson(RotatableShape layer, JSONObject obj) {
        JSONObject boundsObject;
        try {
            float f = (float) obj.getDouble("BoundsL");
            layer.bounds.left = f;
            float f2 = (float) obj.getDouble("BoundsT");
            layer.bounds.top = f2;
            float f3 = (float) obj.getDouble("BoundsB");
            layer.bounds.bottom = f3;
            float f4 = (float) obj.getDouble("BoundsR");
            layer.bounds.right = f4;
            JSONArray jSONArray = obj.getJSONArray("RotationStates");
            for (int i = 0; i < jSONArray.length(); i++) {
                boundsObject = jSONArray.getJSONObject(i);
                SizeValues rotationState = new SizeValues();
                float fi = (float) boundsObject.getDouble("Cx");
                rotationState.width = (float) fi;
                float fi2 = (float) boundsObject.getDouble("Cy");
                rotationState.height = (float) fi2;
                float fi3 = (float) boundsObject.getDouble("Angle");
                rotationState.scale = (float) fi3;
                layer.rotationStates.add(rotationState);
            }
            // BoundsL -0.4 and BoundsR 0.4 give width 0.8. These are taken before loadLayer reads
            // the base-class keys.
            layer.width = layer.bounds.width();
            layer.height = layer.bounds.height();
            loadLayer(layer, obj);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final JSONObject toJson(JSONObject jsonobject) {
        try {
            JSONObject boundsObject;
            boundsObject = jsonobject.put("BoundsL", this.bounds.left);
            boundsObject = jsonobject.put("BoundsT", this.bounds.top);
            boundsObject = jsonobject.put("BoundsB", this.bounds.bottom);
            boundsObject = jsonobject.put("BoundsR", this.bounds.right);
            JSONArray rotationStatesArray = new JSONArray();
            for (int i = 0; i < this.rotationStates.size(); i++) {
                SizeValues rotationState = this.rotationStates.get((int) i);
                boundsObject = new JSONObject();
                boundsObject.put("Cx", rotationState.width);
                boundsObject.put("Cy", rotationState.height);
                boundsObject.put("Angle", rotationState.scale);
                rotationStatesArray.put(boundsObject);
            }
            jsonobject.put("RotationStates", rotationStatesArray);
            super.toJson(jsonobject);
            return jsonobject;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void transformShape(Matrix transform) {

    }

    @Override
    public final boolean containsPoint(Context ctx, ViewTransform transform, float scaleX, float scaleY, float offsetX, float offsetY, float scale) {
        if (!isVisibleAnimated()) {
            return false;
        }
        // Cheap path: nothing was edited, the transform isn't enabled, the scale and offset match
        // the cached ones, and shouldSkipUpdate is false. The boxes are then only re-derived, and
        // only when the style has been prepared or automation applies.
        if (!transformDirty && !transform.isEnabled() && !isCacheStale(scaleX, scaleY, offsetX, offsetY) && !shouldSkipUpdate()) {
            if (style.ready || hasAutomationInChain()) {
                updatePaddedBounds(transform);
                updateFillBounds(transform, offsetX, offsetY);
                updateHandleBounds(transform, scaleX, scaleY, offsetX, offsetY);
                measureBounds(transform, scaleX, scaleY, offsetX, offsetY);
            }
            return rotationDirty;
        }

        // Bounding box of the rotated bounds, in view space
        rotatedBounds.set(transform.toViewX(bounds.left), transform.toViewY(bounds.top), transform.toViewX(bounds.right), transform.toViewY(bounds.bottom));
        float left = rotatedBounds.left;
        float top = rotatedBounds.top;
        float right = rotatedBounds.right;
        float bottom = rotatedBounds.bottom;
        // Each view corner goes back to data space and through the committed and pending
        // rotations, with pivots used as stored. The box then grows to hold all four rotated
        // corners.
        workPoint.x = transform.toDataX(left);
        workPoint.y = transform.toDataY(top);
        applyRotationsRaw(workPoint);
        rotatedBounds.set(workPoint.x, workPoint.y, workPoint.x, workPoint.y);
        includeX(workPoint.x, rotatedBounds);
        includeY(workPoint.y, rotatedBounds);
        workPoint.x = transform.toDataX(right);
        workPoint.y = transform.toDataY(top);
        applyRotationsRaw(workPoint);
        includeX(workPoint.x, rotatedBounds);
        includeY(workPoint.y, rotatedBounds);
        workPoint.x = transform.toDataX(right);
        workPoint.y = transform.toDataY(bottom);
        applyRotationsRaw(workPoint);
        includeX(workPoint.x, rotatedBounds);
        includeY(workPoint.y, rotatedBounds);
        workPoint.x = transform.toDataX(left);
        workPoint.y = transform.toDataY(bottom);
        applyRotationsRaw(workPoint);
        includeX(workPoint.x, rotatedBounds);
        includeY(workPoint.y, rotatedBounds);
        // The box returns to view space, and each edge is scaled about the offset. With offsetX 10
        // and scaleX 2, an edge at 15 becomes (15 - 10) * 2 + 10 = 20.
        rotatedBounds.set(transform.toViewX(rotatedBounds.left), transform.toViewY(rotatedBounds.top), transform.toViewX(rotatedBounds.right), transform.toViewY(rotatedBounds.bottom));
        rotatedBounds.offset(-offsetX, -offsetY);
        rotatedBounds.left *= scaleX;
        rotatedBounds.right *= scaleX;
        rotatedBounds.top *= scaleY;
        rotatedBounds.bottom *= scaleY;
        rotatedBounds.offset(offsetX, offsetY);

        // drawBounds must hold the new content box before prepareContent runs, because
        // getContentBounds returns it by default.
        drawBounds.set(bounds);
        adjustContentBounds(drawBounds);
        drawBounds.set(transform.toViewX(drawBounds.left), transform.toViewY(drawBounds.top), transform.toViewX(drawBounds.right), transform.toViewY(drawBounds.bottom));
        prepareContent(ctx, transform, scaleX);
        updateFromView(transform, drawBounds, false, false);
        if (hasAutomation()) {
            hasAutomationInChain();
        }
        // Stored rotations are replayed oldest first, in degrees, about their mapped pivots, and
        // the pending rotation comes last: the same order applyRotations uses.
        for (int i = 0; i < rotationStates.size(); i++) {
            rotateAll(mapX(rotationStates.get(i).width), mapY(rotationStates.get(i).height), (float) Math.toDegrees(rotationStates.get(i).scale));
        }
        if (rotated) {
            rotateAll(rotationPivotX, rotationPivotY, (float) Math.toDegrees(rotationRad));
        }
        // While moveLocked is false, every full rebuild adds a moveTo at the move handle's
        // position to dragOrigin.
        if (!moveLocked) {
            dragOrigin.moveTo(movePoint.point.x, movePoint.point.y);
            dragOriginSet = true;
        }
        updateFillBounds(transform, offsetX, offsetY);
        updateHandleBounds(transform, scaleX, scaleY, offsetX, offsetY);
        measureBounds(transform, scaleX, scaleY, offsetX, offsetY);
        updatePaddedBounds(transform);
        // Recording these inputs and clearing transformDirty lets the next call with the same
        // scale and offset take the cheap path.
        style.ready = true;
        cachedScaleX = scaleX;
        cachedScaleY = scaleY;
        cachedOffsetX = offsetX;
        cachedOffsetY = offsetY;
        transformDirty = false;
        return true;
    }

    @Override
    public final RectF computeBounds(Context ctx, ViewTransform host) {
        RectF out = cachedBounds;
        if (!out.isEmpty()) {
            return out;
        }
        drawBounds.set(host.toViewX(bounds.left), host.toViewY(bounds.top), host.toViewX(bounds.right), host.toViewY(bounds.bottom));
        prepareContent(ctx, host, 1);
        RectF contentBounds = getContentBounds();
        fillRect(host, contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom, out);
        out.set(host.toDataX(out.left), host.toDataY(out.top), host.toDataX(out.right), host.toDataY(out.bottom));
        return out;
    }

    @Override
    public final void drawInto(Context context, Canvas canvas, ViewTransform ViewTransform, float scaleX, float scaleY, float offsetX, float offsetY, float targetWidth, int alpha) {
        if (!isVisibleAnimated()) {
            return;
        }
        containsPoint(context, ViewTransform, scaleX, scaleY, offsetX, offsetY, targetWidth);
        if (getContentBounds().width() > 0 && getContentBounds().height() > 0) {
            Shader.TileMode tileMode = Shader.TileMode.MIRROR;
            style.prepare(ViewTransform, getContentBounds(), getPaddedBounds(), scaleX, false, false);
        } else {
            // Marking the style unprepared also stops the cheap path in containsPoint from
            // re-deriving bounds.
            style.ready = false;
        }
        int saveCount = canvas.save();
        scaling.offsetScaling = false;
        // Keeping the aspect ratio makes the y scale follow the x scale.
        if (scaling.keepAspectRatio) {
            scaleY = scaleX;
        }
        scaling.offsetScaling = false;
        canvas.scale(scaleX, scaleY, offsetX, offsetY);
        saveTransform(canvas, ViewTransform, scaleX, scaleY, offsetX, offsetY);
        // Canvas calls act on drawn content in reverse order. Setting the pending rotation first
        // and the stored ones newest to oldest makes the content see the oldest rotation first and
        // the pending one last, as in applyRotations. 57.295776 converts radians to degrees.
        if (rotated) canvas.rotate(rotationRad * 57.295776F,
                ViewTransform.toViewX(rotationPivotX), ViewTransform.toViewY(rotationPivotY));

        for (int i = rotationStates.size() - 1; i >= 0; i--)
            canvas.rotate((float) (rotationStates.get(i).scale * 57.29577951308232),
                    ViewTransform.toViewX(mapX(rotationStates.get(i).width)), ViewTransform.toViewY(mapY(rotationStates.get(i).height)));
        style.setAlpha(alpha);
        drawContent(canvas, ViewTransform, scaleX, alpha);
        if (saveCount != -1)
            canvas.restoreToCount(saveCount);

        // From here the cheap path in containsPoint returns false until rotationDirty is set
        // again.
        rotationDirty = false;
    }

    @Override
    public final void updateShape(float startX, float startY, float prevX, float prevY, float currX, float currY) {
        workPoint.set(prevX, prevY);
        endPoint.set(currX, currY);
        rotatePointBack(workPoint);
        rotatePointBack(endPoint);
        bounds.offset(endPoint.x - workPoint.x, endPoint.y - workPoint.y);
        transformDirty = true;
    }

    @Override
    public final void setLayerTransform(float initialX, float initialY, float layerX, float layerY, float prevX, float prevY,
                                  boolean initialFlipX, boolean affectedX, boolean affectedY) {
        workPoint.set(layerX, layerY);
        endPoint.set(prevX, prevY);
        startPoint.set(initialX, initialY);
        rotatePointBack(workPoint);
        rotatePointBack(endPoint);
        rotatePointBack(startPoint);
        float scaleX = affectedX ? (endPoint.x - startPoint.x) / (workPoint.x - startPoint.x) : 1;
        float scaleY = affectedY ? (endPoint.y - startPoint.y) / (workPoint.y - startPoint.y) : 1;


        // A handle on the anchor line divides by zero, and the NaN or infinity that results falls
        // back to 1, so that axis is left unchanged.
        if (Float.isNaN(scaleX) || Float.isInfinite(scaleX)) {
            scaleX = 1;
        }
        if (Float.isNaN(scaleY) || Float.isInfinite(scaleY)) {
            scaleY = 1;
        }
        // When initialFlipX is set the scale becomes uniform. An unaffected axis copies the other,
        // and two factors are averaged unless scaleX is 1. Factors 2 and 4 give 3; factors 1 and 4
        // give 4.
        if (!affectedX && initialFlipX) scaleX = scaleY;
        if (!affectedY && initialFlipX) scaleY = scaleX;
        if (initialFlipX) {
            if (scaleY != 1) {
                if (scaleX == 1) {
                    scaleX = scaleY;
                } else {
                    scaleX = (scaleX + scaleY) / 2;
                }
            }
            scaleY = scaleX;
        }

        setFrame(scaleX, scaleY, initialX, initialY, true);
    }

    @Override
    public final void setFrame(float scaleX, float scaleY, float anchorX, float anchorY, boolean clampToSafeBounds) {
        workPoint.set(anchorX, anchorY);
        rotatePointBack(workPoint);
        bounds.offset(-workPoint.x, -workPoint.y);
        bounds.left *= scaleX;
        bounds.top *= scaleY;
        bounds.right *= scaleX;
        bounds.bottom *= scaleY;
        bounds.offset(workPoint.x, workPoint.y);
        // A negative width counts as too small. Anchor x 5, bounds 5 to 6 and scaleX -1 give left
        // 5 and right 4, so right becomes 5.003125.
        if (clampToSafeBounds && bounds.width() < 0.003125F) {
            if (Float.compare(bounds.left, workPoint.x) == 0) {
                bounds.right = workPoint.x + 0.003125F;
            } else if (Float.compare(bounds.right, workPoint.x) == 0) {
                bounds.left = workPoint.x - 0.003125F;
            } else {
                bounds.left = workPoint.x - 0.0015625F;
                bounds.right = workPoint.x + 0.0015625F;
            }
        }
        if (clampToSafeBounds && bounds.height() < 0.003125F) {
            if (Float.compare(bounds.top, workPoint.y) == 0) {
                bounds.bottom = workPoint.y + 0.003125F;
            } else if (Float.compare(bounds.bottom, workPoint.y) == 0) {
                bounds.top = workPoint.y - 0.003125F;
            } else {
                bounds.top = workPoint.y - 0.0015625F;
                bounds.bottom = workPoint.y + 0.0015625F;
            }
        }

        transformDirty = true;
    }

    @Override
    public final void applyShape(PathHandles selectionManager, AnchorPoint anchor, boolean AddToSelection) {
        // Selects only the given anchor among allHandles, matched by identity; a null anchor, or
        // one not in the list, leaves every handle unselected.
        for (AnchorPoint point : allHandles) {
            if (point == anchor) {
                point.selected = true;
            } else point.selected = false;
        }
    }

    @Override
    public final void applyLayerTransform(ViewTransform transform, float scaleX, float scaleY) {
        if (!transformDirty && !transform.isEnabled() && !isCacheStale(scaleX, scaleY, 0, 0)) {
            shouldSkipUpdate();
        }
    }

    @Override
    public final boolean beginRotation(ViewMapper transform, float rotationRad, float pivotX, float pivotY) {
        boolean first = !rotated;
        if (!rotated) {
            rotationPivotX = pivotX;
            rotationPivotY = pivotY;
        }
        rotated = true;
        this.rotationRad += rotationRad;
        transformDirty = true;
        return first;
    }

    @Override
    public final boolean consumeTransformChange() {
        boolean hadChange = rotated;
        rotated = false;
        SizeValues rotationState = new SizeValues(0);
        rotationState.width = rotationPivotX;
        rotationState.height = rotationPivotY;
        rotationState.scale = rotationRad;
        this.rotationStates.add(rotationState);
        rotationRad = 0f;
        if (hadChange) transformDirty = true;
        return hadChange;
    }

    // Shifts the bounds horizontally by twice the distance from the move point to the given point, in unrotated space
    @Override
    public void translateBy(float offsetX, float offsetY) {
        // With no rotations, a move point at x 1 and a given point at x 3 shift bounds by +4 in x;
        // the y values play no part.
        workPoint.set(offsetX, offsetY);
        endPoint.set(movePoint.point.x, movePoint.point.y);
        rotatePointBack(workPoint);
        rotatePointBack(endPoint);
        // The expression simplifies to twice the difference workPoint.x minus endPoint.x.
        bounds.offset(-(endPoint.x - (-(endPoint.x - workPoint.x) + workPoint.x)), 0);
        transformDirty = true;
    }

    // Vertical counterpart of translateBy
    @Override
    public void scaleBy(float scaleX, float scaleY) {
        // With no rotations, a move point at y 1 and a given point at y 3 shift bounds by +4 in y;
        // the x values play no part.
        workPoint.set(scaleX, scaleY);
        endPoint.set(movePoint.point.x, movePoint.point.y);
        rotatePointBack(workPoint);
        rotatePointBack(endPoint);
        // The expression simplifies to twice the difference workPoint.y minus endPoint.y.
        bounds.offset(0, -(endPoint.y - (-(endPoint.y - workPoint.y) + workPoint.y)));
        transformDirty = true;
    }

    /**
     * Returning true forces containsPoint into the full rebuild on every call, since the cheap
     * path needs this to be false.
     */
    public boolean shouldSkipUpdate() {
        return false;
    }

    // Undoes the pending rotation and then the stored ones, newest first
    public final void rotatePointBack(PointF point) {
        // This is the inverse of applyRotations: the same mapped pivots, the angles negated, and
        // the order reversed.
        if (rotated) SharedHelpers.rotatePoint(point, -rotationRad, rotationPivotX, rotationPivotY);
        for (int i = rotationStates.size() - 1; i >= 0; i--)
            SharedHelpers.rotatePoint(point, -rotationStates.get(i).scale,
                    mapX(rotationStates.get(i).width), mapY(rotationStates.get(i).height));
    }

    /**
     * Like applyRotations, but the stored pivots are used as stored, without mapX and mapY;
     * containsPoint uses it for rotatedBounds.
     */
    public final void applyRotationsRaw(PointF outPoint) {
        for (int i = 0; i < rotationStates.size(); i++)
            SharedHelpers.rotatePoint(outPoint, rotationStates.get(i).scale,
                    rotationStates.get(i).width, rotationStates.get(i).height);
        if (rotated) SharedHelpers.rotatePoint(outPoint, rotationRad, rotationPivotX, rotationPivotY);
    }

    /**
     * Applies the committed rotations oldest first about their mapped pivots, then the pending
     * rotation about its pivot as stored.
     */
    public final void applyRotations(PointF outPoint) {
        for (int i = 0; i < rotationStates.size(); i++)
            SharedHelpers.rotatePoint(outPoint, rotationStates.get(i).scale,
                    mapX(rotationStates.get(i).width), mapY(rotationStates.get(i).height));
        if (rotated) SharedHelpers.rotatePoint(outPoint, rotationRad, rotationPivotX, rotationPivotY);
    }

    @Override
    public final void fillRect(ViewTransform coordinateTransform, float l, float t, float r, float b, RectF outBounds) {
        workPoint.x = coordinateTransform.toDataX(l);
        workPoint.y = coordinateTransform.toDataY(t);
        applyRotations(workPoint);
        outBounds.set(workPoint.x, workPoint.y, workPoint.x, workPoint.y);
        includeX(workPoint.x, outBounds);
        includeY(workPoint.y, outBounds);
        workPoint.x = coordinateTransform.toDataX(r);
        workPoint.y = coordinateTransform.toDataY(t);
        applyRotations(workPoint);
        includeX(workPoint.x, outBounds);
        includeY(workPoint.y, outBounds);
        workPoint.x = coordinateTransform.toDataX(r);
        workPoint.y = coordinateTransform.toDataY(b);
        applyRotations(workPoint);
        includeX(workPoint.x, outBounds);
        includeY(workPoint.y, outBounds);
        workPoint.x = coordinateTransform.toDataX(l);
        workPoint.y = coordinateTransform.toDataY(b);
        applyRotations(workPoint);
        includeX(workPoint.x, outBounds);
        includeY(workPoint.y, outBounds);
        outBounds.set(coordinateTransform.toViewX(outBounds.left), coordinateTransform.toViewY(outBounds.top), coordinateTransform.toViewX(outBounds.right), coordinateTransform.toViewY(outBounds.bottom));
    }

    /**
     * Sets tempBounds, which getBounds returns, to the view-space box around the four scale
     * handles. Its corners then go through applyTransform with unit scale and the given offset,
     * and the box around them is taken again.
     */
    public final void updateFillBounds(ViewTransform transform, float offsetX, float offsetY) {
        float px = transform.toViewX(scalePointLt.point.x);
        float py = transform.toViewY(scalePointLt.point.y);
        tempBounds.set(px, py, px, py);
        px = transform.toViewX(scalePointRt.point.x);
        py = transform.toViewY(scalePointRt.point.y);
        includeX(px, tempBounds);
        includeY(py, tempBounds);
        px = transform.toViewX(scalePointRb.point.x);
        py = transform.toViewY(scalePointRb.point.y);
        includeX(px, tempBounds);
        includeY(py, tempBounds);
        px = transform.toViewX(scalePointLb.point.x);
        py = transform.toViewY(scalePointLb.point.y);
        includeX(px, tempBounds);
        includeY(py, tempBounds);
        PointF[] corners = getCorners(tempBounds);
        applyTransform(transform, corners, 1, 1, offsetX, offsetY);
        boundsOfPoints(corners, tempBounds);
    }

    /**
     * Builds hitBounds from the rotated content box, grown by the stroke extent and by the shadow.
     * Each edge is then passed to MultiRoleHelper.scaleValue with the offset and scale.
     */
    public final void updateHandleBounds(ViewTransform transform, float scaleX, float scaleY, float offsetX, float offsetY) {
        RectF contentBounds = getContentBounds();
        float cornerRadius = bounds.top;
        scaling.offsetScaling = false;
        if (scaling.keepAspectRatio) {
            scaleY = scaleX;
        }
        scaling.offsetScaling = false;
        float l = contentBounds.left;
        float t = contentBounds.top;
        float r = contentBounds.right;
        float b = contentBounds.bottom;
        RectF outBounds = hitBounds;
        fillRect(transform, l, t, r, b, outBounds);
        PointF[] corners = getCorners(outBounds);
        applyTransform(transform, corners, 1, 1, offsetX, offsetY);
        boundsOfPoints(corners, outBounds);
        float inflate = strokeExtent(transform, 1);
        scaling.offsetScaling = false;
        float shx = transform.fromFraction(style.hasShadow() ? style.shadowDx * 1 : 0);
        float shy = transform.fromFraction(style.hasShadow() ? style.shadowDy * 1 : 0);
        float shr = transform.fromFraction(style.hasShadow() ? style.shadowRadius * 1 : 0);
        // A shadow grows the side it falls toward by its offset plus its radius, and the other
        // side only where the radius outreaches the offset. shx 4 and shr 3 leave the left edge
        // alone, since min(0, 1) is 0, and add 7 on the right. shx -4 adds 7 on the left and
        // nothing on the right.
        outBounds.left = outBounds.left - inflate + (shx > 0 ? Math.min(0f, shx - shr) : shx - shr);
        outBounds.top = outBounds.top - inflate + (shy > 0 ? Math.min(0f, shy - shr) : shy - shr);
        outBounds.right = outBounds.right + inflate + (shx < 0 ? Math.max(0f, shx + shr) : shx + shr);
        float bottom = outBounds.bottom + inflate + (shy < 0 ? Math.max(0f, shy + shr) : shr + shy);
        outBounds.left = MultiRoleHelper.scaleValue(outBounds.left, offsetX, scaleX, offsetX);
        outBounds.right = MultiRoleHelper.scaleValue(outBounds.right, offsetX, scaleX, offsetX);
        outBounds.top = MultiRoleHelper.scaleValue(outBounds.top, offsetY, scaleY, offsetY);
        outBounds.bottom = MultiRoleHelper.scaleValue(bottom, offsetY, scaleY, offsetY);
    }

    public final void updatePaddedBounds(ViewTransform transform) {
        // The padding is fromFraction of half the shadow radius, or fromFraction of 0 when there
        // is no shadow.
        float blurPad = style.hasShadow() ? style.shadowRadius / 2 : 0;
        blurPad = transform.fromFraction(blurPad);
        paddedBounds.set(getContentBounds().left - blurPad, getContentBounds().top - blurPad, getContentBounds().right + blurPad, getContentBounds().bottom + blurPad);
    }

    @Override
    public void drawShape(Context context, Canvas canvas, ViewMapper transform, float scale,
                          Paint linePaint, Paint selectionPaint, DrawingTool editMode, boolean nodeMode, boolean showHandles) {
        // Nothing is drawn unless the layer is visible and being edited.
        if (!isVisibleAnimated() || !editing) {
            return;
        }
        // Geometry is refreshed here at unit scale and zero offset, so the outline matches the
        // unscaled view.
        containsPoint(context, transform, 1, 1, 0, 0, scale);
        // The first tool shows only the outline; tools 4 to 6 may add handles
        int ordinal = editMode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 4 || ordinal == 5 || ordinal == 6) {
                drawHandles(canvas, transform, showHandles, linePaint, selectionPaint, editMode);
            }
        } else {
            drawHandles(canvas, transform, false, linePaint, selectionPaint, editMode);
        }
    }

    public final void drawHandles(Canvas canvas, ViewMapper transform, boolean showHandles, Paint linePaint, Paint handlePaint, DrawingTool editMode) {
        // Draws the outline through the four scale handles, left-top to right-top to right-bottom
        // to left-bottom and back. Handles for the tool are drawn only when showHandles is true.
        float ax = transform.toViewX(scalePointLt.point.x);
        float ay = transform.toViewY(scalePointLt.point.y);
        float bx = transform.toViewX(scalePointRt.point.x);
        float by = transform.toViewY(scalePointRt.point.y);
        canvas.drawLine(ax, ay, bx, by, linePaint);
        ax = transform.toViewX(scalePointRt.point.x);
        ay = transform.toViewY(scalePointRt.point.y);
        bx = transform.toViewX(scalePointRb.point.x);
        by = transform.toViewY(scalePointRb.point.y);
        canvas.drawLine(ax, ay, bx, by, linePaint);
        ax = transform.toViewX(scalePointRb.point.x);
        ay = transform.toViewY(scalePointRb.point.y);
        bx = transform.toViewX(scalePointLb.point.x);
        by = transform.toViewY(scalePointLb.point.y);
        canvas.drawLine(ax, ay, bx, by, linePaint);
        ax = transform.toViewX(scalePointLb.point.x);
        ay = transform.toViewY(scalePointLb.point.y);
        bx = transform.toViewX(scalePointLt.point.x);
        by = transform.toViewY(scalePointLt.point.y);
        canvas.drawLine(ax, ay, bx, by, linePaint);
        if (!showHandles) return;
        AnchorPoint[] handles = getHandles(editMode);
        for (AnchorPoint handle : handles) {
            PathHandles.drawHandle(canvas, transform, handle, linePaint, handlePaint);
        }
    }

    @Override
    public final RectF getBounds() {
        return tempBounds;
    }

    @Override
    public RectF getContentBounds() {
        return drawBounds;
    }

    @Override
    public final float getContentTop() {
        return bounds.top;
    }

    @Override
    public final ScaleOptions getScaling() {
        ScaleOptions scaleOptions = scaling;
        scaleOptions.offsetScaling = false;
        return scaleOptions;
    }

    @Override
    public final float getCornerRadius() {
        return 0;
    }

    @Override
    public final PathHandles getShape() {
        return null;
    }

    public RectF getPaddedBounds() {
        return paddedBounds;
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
