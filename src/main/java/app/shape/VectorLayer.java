/*
 * Abstract base for the layers of a vector document. Each layer holds a style, alignment links to
 * other layers by UUID, script automations and the transform state they drive: rotation, scale,
 * translation and pivot. loadLayer and toJson read and write layers as JSON. A layer can reach
 * other layers in two ways: a group's children through getChildren, which returns null on leaf
 * layers, and a single childLayer chain; each recursive method follows one link or both, and says
 * which. The usual sequence is that prepare runs the automations and setAutomated stores their
 * results. After that, applyTransform, saveTransform, applyMatrix, mapX/mapY and the scale helpers
 * turn those results into geometry or canvas operations. Most of these helpers use a property only
 * when it is animated, and several also require isAutomated. Flags such as transformDirty and
 * rotationDirty are set here and left for callers to read and clear.
 */
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.designer.listeners.LayerViewHolder;
import app.designer.listeners.LayerViewHolder.DragTag;
import app.easing.ui.MultiRoleHelper;
import app.forecast.ComplicationData;
import app.shape.ComplicationPreviewRenderer.ViewMapper;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;

import app.util.SharedHelpers;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as rotated, rotationDeg, rotatePoint, dragging, mappedRect, scaledWidth and
 * scaledHeight are not declared here; they are inherited and used throughout.
 */
public abstract class VectorLayer extends SelectionBox implements AutomationProperty.Target {

    /** Pass-through transform: every mapping returns its input unchanged. */
    public static final class IdentityTransform implements ViewTransform {
        /**
         * Public so the static block below can switch the shared instance on without calling
         * setEnabled.
         */
        public boolean enabled;

        @Override
        public final float scaleToPixels(float value) {
            return value;
        }

        @Override
        public final float toViewY(float value) {
            return value;
        }

        @Override
        public final float toDataX(float value) {
            return value;
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final float toDataY(float value) {
            return value;
        }

        @Override
        public final float toViewX(float value) {
            return value;
        }

        @Override
        public final float fromFraction(float value) {
            return value;
        }

        @Override
        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public final float scaleFromPixels(float value) {
            return value;
        }
    }

    /**
     * One shared instance serves every caller that needs no mapping; the static block below
     * enables it as soon as the class is loaded.
     */
    public static final IdentityTransform IDENTITY_TRANSFORM = new IdentityTransform();

    static {
        IDENTITY_TRANSFORM.enabled = true;
    }

    /**
     * Each constructor takes the current value and then increments it, so layers get layerId 0, 1,
     * 2, … in creation order.
     */
    public static long idCounter = 0;
    public static final Random random = new Random();

    public long layerId = 0;
    public Alignment horAlignment = null;
    public Alignment verAlignment = null;
    /**
     * Starts empty; loadLayer replaces it only when the JSON has a LayerAutomation key.
     */
    public AutomationProperty automation = new AutomationProperty();
    /** The document's global script values the layer's automations last ran with (a tap runs with them too). */
    public AutomationValue automationState;
    public boolean locked = false;
    /**
     * In degrees: applyTransform converts it with PI/180 before rotating points, and Canvas.rotate
     * takes degrees directly.
     */
    public float rotation = 0;
    public float scaleX = 1, scaleY = 1;
    /**
     * In data coordinates; they are mapped to the view through mapX/mapY and the transform. Every
     * setRotation, setScaleX or setScaleY call overwrites them, and setAutomated always passes 0,
     * 0.
     */
    public float pivotX = 0, pivotY = 0;
    /**
     * In data units, converted with scaleToPixels whenever they are applied.
     */
    public float translateX = 0, translateY = 0;
    /**
     * Result of the Visibility automation; the visibility checks prefer it over visible only while
     * automation is applying.
     */
    public boolean visibleAnimated = true;
    /**
     * The last scale stored by setScaleX/setScaleY, compared with each new value to decide whether
     * transformDirty must be set.
     */
    public float animScaleX = 1f, animScaleY = 1f;
    public ScaleOptions scaling = new ScaleOptions();
    public ComplicationStyle style = new ComplicationStyle();
    /**
     * When set, saveTransform and applyMatrix rotate about the centre of mappedRect, even with no
     * Rotation automation.
     */
    public boolean rotateAroundCenter = false;
    public boolean mask = false;
    public boolean visible = true;
    /**
     * Other layers' alignments refer to this layer through this value; getUuid creates one on
     * first use if it is still null.
     */
    public String uuid;
    /**
     * Starts true so the first pass treats the transform as changed.
     */
    public boolean transformDirty = true;
    public boolean rotationDirty = false;

    public RectF bounds = new RectF();
    public final RectF boundsOut = new RectF();
    public final RectF tempBounds = new RectF();
    public String name;
    /**
     * Array reused by getCorners; each call fills it with new PointF objects.
     */
    public PointF[] corners;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a real scale, so the first isCacheStale
     * check against a scale such as 1 reports stale.
     */
    public float cachedScaleX = Float.MIN_VALUE;
    public float cachedScaleY = Float.MIN_VALUE;
    public float cachedOffsetX = 0;
    public float cachedOffsetY = 0;
    /**
     * Next layer in a single-link chain. prepare, draw, applyTransform, mapX/mapY and the
     * visibility and scale helpers all continue down this chain.
     */
    public VectorLayer childLayer = null;
    public int flags = 0;
    public boolean updating = false;
    /** Bounds cached by computeBounds; emptied to have them measured again. */
    public final RectF cachedBounds = new RectF();
    /** Full extent drawn (content, stroke and shadow), in view space; groups unite their children's. */
    public final RectF hitBounds = new RectF();
    /** The bounds changed since the group last collected the area to repaint. */
    public boolean boundsDirty = false;
    /** The layer is being edited in the designer, which shows its frame and handles. */
    public boolean editing = false;

    /**
     * Holds the list row that shows this layer; notifyHost rebinds that row.
     */
    public DragTag callback;

    /**
     * Sets the name and takes a unique layerId from idCounter; style, scaling and automation keep
     * their defaults until loadLayer or a caller fills them.
     */
    public VectorLayer(String name) {
        new PointF();
        this.name = name;
        Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));

        layerId = idCounter++;
    }

    /**
     * Depth-first, parent before children, appending into layerList and returning that same list.
     * For [A(B, C), D] the result is A, B, C, D. Only getChildren is followed, not childLayer.
     */
    public static List<VectorLayer> flattenLayers(List<VectorLayer> layers, List<VectorLayer> layerList) {
        for (VectorLayer layer : layers) {
            layerList.add(layer);
            if (layer.hasChildren())
                flattenLayers(layer.getChildren(), layerList);
        }

        return layerList;
    }

    /**
     * A missing key defaults to ShapeLayer, and the short name "Shape" is mapped to ShapeLayer.
     * Any other string must match a LayerType constant exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public static LayerType parseLayerType(JSONObject obj) {
        String layerType = JsonUtils.optString(obj, "LayerType", "ShapeLayer");

        return LayerType.valueOf(layerType.contentEquals("Shape") ? "ShapeLayer" : layerType);
    }

    /**
     * Widens rect just enough to include x and leaves it unchanged when x is already inside; this
     * expects left <= right.
     */
    public static void includeX(float x, RectF rect) {
        if (x < rect.left)
            rect.left = x;
        if (x > rect.right )
            rect.right = x;
    }

    public static void includeY(float y, RectF rect) {
        if (y < rect.top)
            rect.top = y;
        if (y > rect.bottom )
            rect.bottom = y;
    }

    /**
     * Starts from a zero-size rect at the first point and grows it over the rest, giving the
     * axis-aligned box of all points. The array must have at least one element.
     */
    public static void boundsOfPoints(PointF[] points, RectF rect) {
        PointF topLeft = points[0];
        rect.set(topLeft.x, topLeft.y, topLeft.x, topLeft.y);

        for (int i = 1; i < points.length; i++) {
            PointF point = points[i];
            includeX(point.x, rect);
            includeY(point.y, rect);
        }
    }

    /**
     * Follows getChildren only; layers reached through childLayer are not cleared here.
     */
    public static void clearDirtyAll(List<VectorLayer> layers) {
        for (VectorLayer layer : layers) {
            layer.clearDirty();
            if (layer.hasChildren())
                clearDirtyAll(layer.getChildren());
        }
    }

    /**
     * ShapeStyle, StrokeWidth, StrokeCap, ShapeName and Visible are required, and getJSONObject,
     * getDouble, getString or getBoolean throws JSONException when one is missing. The remaining
     * keys fall back to defaults. Unknown StrokeCap, StrokeJoin or FillType names make valueOf
     * throw; only ShadowBlur is caught.
     */
    public static void loadLayer(VectorLayer layer, JSONObject jsonLayer) throws JSONException {
        JSONObject shapeStyle = jsonLayer.getJSONObject("ShapeStyle");
        ComplicationStyle style = new ComplicationStyle();

        // A missing shader gives a fresh BlendState, so style.stroke, fill and shadow are never
        // null after loading.
        JSONObject strokeShader = JsonUtils.optJsonObject(shapeStyle, "StrokeShader", null);
        style.stroke = strokeShader == null ? new BlendState() : BlendState.fromJson(strokeShader);

        JSONObject fillShader = JsonUtils.optJsonObject(shapeStyle, "FillShader", null);
        style.fill = fillShader == null ? new BlendState() : BlendState.fromJson(fillShader);

        JSONObject shadowShader = JsonUtils.optJsonObject(shapeStyle, "ShadowShader", null);
        style.shadow = shadowShader == null ? new BlendState() : BlendState.fromJson(shadowShader);

        // HasFill and HasStroke are applied after the shaders are read, so a false flag turns the
        // mode to None even when a shader was stored.
        if (shapeStyle.has("HasFill") && !shapeStyle.getBoolean("HasFill"))
            style.fill.setMode(BlendState.FillMode.None);

        if (shapeStyle.has("HasStroke") && !shapeStyle.getBoolean("HasStroke"))
            style.stroke.setMode(BlendState.FillMode.None);

        style.strokeWidth = (float) shapeStyle.getDouble("StrokeWidth");
        style.strokeCap = ComplicationStyle.StrokeCap.valueOf(shapeStyle.getString("StrokeCap"));
        style.strokeJoin = ComplicationStyle.StrokeJoin.valueOf(JsonUtils.optString(shapeStyle, "StrokeJoin", "MITER"));
        style.shadowDx = JsonUtils.optFloat(shapeStyle, "ShadowDx", (float) 0);
        style.shadowDy = JsonUtils.optFloat(shapeStyle, "ShadowDy", (float) 0);
        style.shadowRadius = JsonUtils.optFloat(shapeStyle, "ShadowRadius", (float) 2);
        style.fillType = ComplicationStyle.FillType.valueOf(JsonUtils.optString(shapeStyle, "FillType", "WINDING"));
        try {
            // An unknown ShadowBlur name falls back to NORMAL instead of failing the whole load.
            style.shadowBlur = ComplicationStyle.ShadowBlur.valueOf(JsonUtils.optString(shapeStyle, "ShadowBlur", "NORMAL"));
        } catch (Exception ex) {
            style.shadowBlur = ComplicationStyle.ShadowBlur.NORMAL;
        }

        // HasShadow false overrides whatever ShadowBlur was read above.
        if (shapeStyle.has("HasShadow") && !shapeStyle.getBoolean("HasShadow"))
            style.shadowBlur = ComplicationStyle.ShadowBlur.NONE;

        // Only for JSON without a ShadowBlur key, for a layer that has a shadow but neither fill
        // nor stroke. The stroke becomes Solid at opacity 0, so the layer has a stroke that shows
        // nothing.
        if (!shapeStyle.has("ShadowBlur") && !style.hasFill() && !style.hasStroke() && style.hasShadow()){
            style.stroke.setMode(BlendState.FillMode.Solid);
            style.stroke.setOpacity(0f);
        }

        // Stays null, not an empty array, when the key is absent.
        float[] strokeDashIntervals = null;
        if (shapeStyle.has("StrokeDashIntervals")) {
            JSONArray dashIntervals = shapeStyle.getJSONArray("StrokeDashIntervals");
            strokeDashIntervals = new float[dashIntervals.length()];
            for (int i = 0; i < dashIntervals.length(); i++)
                strokeDashIntervals[i] = (float) dashIntervals.getDouble(i);
        }

        style.strokeDashIntervals = strokeDashIntervals;
        style.strokeDashOffset = JsonUtils.optFloat(shapeStyle, "StrokeDashOffset", (float) 0);
        style.configured = true;

        layer.style = style;
        layer.name = jsonLayer.getString("ShapeName");
        layer.visible = jsonLayer.getBoolean("Visible");

        final JSONObject jsonScaling = JsonUtils.optJsonObject(jsonLayer, "ScalingProperties", null);
        layer.scaling = jsonScaling == null ? new ScaleOptions() : ScaleOptions.fromJson(jsonScaling);

        // A UUID from the JSON wins; otherwise any uuid the layer already holds is kept, and a
        // random one is made only when there is none.
        String uuid;
        if ((uuid = JsonUtils.optString(jsonLayer, "UUID", null)) != null)
            layer.uuid = uuid;

        if (layer.uuid == null)
            layer.uuid = java.util.UUID.randomUUID().toString();

        // A missing alignment leaves the field null, which toJson reads as "write nothing".
        final JSONObject jsonHorAlignment = JsonUtils.optJsonObject(jsonLayer, "HorAlignment", null);
        layer.horAlignment = jsonHorAlignment == null ? null : Alignment.fromJson(jsonHorAlignment);

        final JSONObject jsonVerAlignment = JsonUtils.optJsonObject(jsonLayer, "VerAlignment", null);
        layer.verAlignment = jsonVerAlignment == null ? null : Alignment.fromJson(jsonVerAlignment);

        layer.locked = JsonUtils.optBoolean(jsonLayer, "Locked", false);

        // Each key in LinkedValues must be a Property constant name, or valueOf throws
        // IllegalArgumentException.
        if (jsonLayer.has("LayerAutomation")) {
            JSONObject jsonAutomation = jsonLayer.getJSONObject("LayerAutomation");
            AutomationProperty automation = new AutomationProperty();

            if (jsonAutomation.has("LinkedValues")) {
                JSONObject jsonLinkedValues = jsonAutomation.getJSONObject("LinkedValues");
                Iterator<String> keys = jsonLinkedValues.keys();

                while (keys.hasNext()) {
                    AutomationProperty.Property automationProperty = AutomationProperty.Property.valueOf(keys.next());
                    // Reads by automationProperty.name(), which is the same string as the key just
                    // read.
                    AutomationValue value = AutomationValue.fromJson(jsonLinkedValues.getJSONObject(automationProperty.name()));

                    // The map is created lazily, so a LinkedValues with no keys leaves values null
                    // and hasAutomation() false.
                    if (automation.values == null)
                        automation.values = new HashMap<>();

                    automation.values.put(automationProperty, value);
                }
            }

            layer.automation = automation;
        }

        layer.mask = JsonUtils.optBoolean(jsonLayer, "IsMask", false);

        // The JSON object may be absent, and null is passed to fromJson in that case. A non-null
        // result restores the rotation centre and sets dragging, which is the flag toJson checks
        // before writing RotationCenter back.
        final AnchorPoint jsonAnchorPoint = AnchorPoint.fromJson(JsonUtils.optJsonObject(jsonLayer, "RotationCenter", null));
        if(jsonAnchorPoint != null){
            layer.rotatePoint.set(jsonAnchorPoint.point.x, jsonAnchorPoint.point.y);
            layer.dragging = true;
        }
    }

    /**
     * Computes mappedRect: content bounds go through fillRect, into corners, and through the
     * automated transform with factor 1. The box of those corners is then widened by the stroke
     * extent and scaled about the anchor. Example: content left 0, right 10, extent 3, scaleX 2,
     * anchorX 0 gives left (0−3)·2 = −6 and right (10+3)·2 = 26. The layer must be a
     * RotatableShape, or the cast throws ClassCastException.
     */
    public void measureBounds(ViewTransform transform, float scaleX, float scaleY, float anchorX, float anchorY) {
        RectF contentBounds = getContentBounds();
        RotatableShape self = (RotatableShape) this;
        float boundsTop = self.bounds.top;
        self.scaling.scaleShadowSizes = false;
        // Keeping the aspect ratio makes the vertical factor copy the horizontal one.
        if (self.scaling.keepAspectRatio)
            scaleY = scaleX;
        self.scaling.scaleShadowSizes = false;

        fillRect(transform, contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom, mappedRect);
        PointF[] corners = getCorners(mappedRect);
        applyTransform(transform, corners, 1f, 1f, anchorX, anchorY);
        boundsOfPoints(corners, mappedRect);
        float lineWidth = strokeExtent(transform, 1);
        mappedRect.left = (mappedRect.left - lineWidth - anchorX) * scaleX + anchorX;
        mappedRect.right = (mappedRect.right + lineWidth - anchorX) * scaleX + anchorX;
        mappedRect.top = (mappedRect.top - lineWidth - anchorY) * scaleY + anchorY;
        mappedRect.bottom = (mappedRect.bottom + lineWidth - anchorY) * scaleY + anchorY;
    }

    /**
     * Returns the live field, so changes made by the caller change this layer.
     */
    public RectF getBounds() {
        return bounds;
    }

    public abstract void drawInto(Context context, Canvas canvas, ViewTransform transform, float drawX, float drawY, float scale,
                                  float fontScale, float scaleX, int layerAlpha);

    public abstract boolean containsPoint(Context context, ViewTransform transform, float canvasX, float canvasY, float tolerance, float anchorX, float anchorY);

    public abstract void transformShape(Matrix matrix);

    public abstract void setLayerTransform(
            float posX, float posY,
            float width, float height,
            float rotation,
            float magnification,
            boolean mirrored,
            boolean strokeScaling,
            boolean syncScaling);

    public abstract float getCornerRadius();

    public abstract void updateShape(float canvasX, float rotation, float dragX, float dragY, float pointerX, float pointerY);

    public abstract RectF getContentBounds();

    public abstract float getContentTop();

    public abstract LayerType getLayerType();

    public abstract PathHandles getShape();

    public abstract JSONObject toSpecificJson();

    /**
     * Writes into the given object and returns it. Optional keys are written only when they differ
     * from loadLayer's defaults, so a save followed by a load gives the same values. getUuid makes
     * sure a UUID is always written.
     */
    public JSONObject toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("LayerType", getLayerType().name());
        jsonObject.put("ShapeStyle", style.toJson());
        jsonObject.put("ShapeName", name);
        jsonObject.put("Visible", visible);
        jsonObject.put("UUID", getUuid());
        jsonObject.put("ScalingProperties", scaling.toJson());

        if (horAlignment != null)
            jsonObject.put("HorAlignment", horAlignment.toJson());

        if (verAlignment != null)
            jsonObject.put("VerAlignment", verAlignment.toJson());

        if (locked)
            jsonObject.put("Locked", locked);

        if (automation != null)
            jsonObject.put("LayerAutomation", AutomationProperty.toJson(automation.values));

        if (mask)
            jsonObject.put("IsMask", mask);

        // dragging marks that a rotation centre was set, which matches the way loadLayer restores
        // it.
        if (dragging)
            jsonObject.put("RotationCenter", rotatePoint.toJson());

        return jsonObject;
    }

    /**
     * Raises factor so that scaledWidth·factor stays above 0.003125. Example: width 10 and factor
     * 0.0001 give 0.001, so factor becomes 0.0031251/10 = 0.00031251. Each child may raise the
     * factor further, and the largest value needed is returned. Zero or negative factors are also
     * replaced, because their product is at or below the limit.
     */
    public final float clampScaleX(float factor) {
        if ((scaledWidth * factor) <= 0.003125f)
            factor = 0.0031251f / scaledWidth;

        if (hasChildren()) {
            for (VectorLayer child : getChildren())
                factor = child.clampScaleX(factor);
        }

        return factor;
    }

    /**
     * Same rule as clampScaleX, applied to scaledHeight.
     */
    public final float clampScaleY(float factor) {
        if ((scaledHeight * factor) <= 0.003125f)
            factor = 0.0031251f / scaledHeight;

        if (hasChildren()) {
            for (VectorLayer child : getChildren())
                factor = child.clampScaleY(factor);
        }

        return factor;
    }

    public final boolean isEditing() {
        return editing;
    }

    public boolean isClipping() {
        return false;
    }

    /**
     * Saves the canvas and shifts it by the shadow offset, so the next drawing lands where the
     * shadow falls. The offset is multiplied by sx only when scaleShadowSizes is on: ShadowDx 4
     * with sx 2 gives 8 before fromFraction. The caller restores with the returned count.
     */
    public final int saveWithOffset(Canvas canvas, ViewTransform transform, float sx) {

        final int count = canvas.save();
        float shadowOffsetX = style.getShadowDx() * (getScaling().scaleShadowSizes ? sx : 1);
        float shadowOffsetY = style.getShadowDy() * (getScaling().scaleShadowSizes ? sx : 1);
        float dx = transform.fromFraction(shadowOffsetX);
        float dy = transform.fromFraction(shadowOffsetY);

        canvas.translate(dx, dy);

        return count;
    }

    public abstract boolean beginRotation(ViewMapper mapping, float angle, float dest, float lerp);

    public ScaleOptions getScaling() {
        return scaling;
    }

    /**
     * Returns how far drawing can spread beyond the geometry. Half the stroke width (0 with no
     * stroke) is mapped by fromFraction and multiplied by scale. Square caps multiply it by √2 for
     * the corner diagonal. Miter joins on a stroked layer triple it; in every other case 2 is
     * added. Example, width 4 with identity mapping: round join gives 2+2 = 4, miter gives 6,
     * square cap with miter gives about 8.49.
     */
    public final float strokeExtent(ViewTransform transform, float scale) {
        float extent = transform.fromFraction(style.hasStroke() ? style.strokeWidth / 2 : 0) * scale;
        if (extent > 0 && style.strokeCap == ComplicationStyle.StrokeCap.SQUARE)
            extent = (float) Math.sqrt(extent * extent + extent * extent);

        if (style.hasStroke() && style.strokeJoin == ComplicationStyle.StrokeJoin.MITER)
            extent = extent * 3;
        else
            extent += 2;

        return extent;
    }

    public abstract RectF computeBounds(Context context, ViewTransform transform);

    /**
     * Leaf layers return null; groups override this. hasChildren checks only for null, so an empty
     * list still counts as having children.
     */
    public List<VectorLayer> getChildren() {
        return null;
    }

    public final String getUuid() {
        if (uuid == null)
            uuid = java.util.UUID.randomUUID().toString();

        return uuid;
    }

    public abstract void applyLayerTransform(ViewTransform transform, float dx, float dy);

    public abstract void setFrame(float canvasX, float x, float rotation, float mapping, boolean dragging);

    /**
     * True only when the values map exists and holds at least one entry.
     */
    public final boolean hasAutomation() {
        return automation != null && (automation.values != null ? automation.values.size() : 0) > 0;
    }

    public final boolean isAnimated(AutomationProperty.Property automationProperty) {
        return automation != null && automation.hasProperty(automationProperty);
    }

    /** Whether the layer has an automation for that property. */
    public final boolean hasAutomation(AutomationProperty.Property automationProperty) {
        return isAnimated(automationProperty);
    }

    /**
     * True when any stored automation value has a value greater than 0; null entries are skipped.
     */
    public final boolean hasAnimatedValue(){
        if(automation != null && automation.values != null){
            for(AutomationProperty.Property property : automation.values.keySet()){
                if(automation.values.containsKey(property) && automation.values.get(property) != null && automation.values.get(property).value > 0)
                    return true;
            }
        }

        return false;
    }

    public final boolean hasChild() {
        return childLayer != null;
    }

    public abstract Object getContent();

    public boolean hasShape() {
        return getShape() != null;
    }

    public final boolean hasChildren() {
        return getChildren() != null;
    }

    /**
     * Counts only transform, visibility and tap-action automations; style automations do not make
     * a layer animated here. The childLayer chain is always checked, with false, because each
     * layer in the chain checks its own chain. Group children are searched only when checkChildren
     * is set.
     */
    public final boolean hasAnimation(boolean checkChildren) {
        if (isAnimated(AutomationProperty.Property.Rotation)
                || isAnimated(AutomationProperty.Property.TranslateX)
                || isAnimated(AutomationProperty.Property.TranslateY)
                || isAnimated(AutomationProperty.Property.ScaleX)
                || isAnimated(AutomationProperty.Property.ScaleY)
                || isAnimated(AutomationProperty.Property.Scale)
                || isAnimated(AutomationProperty.Property.Visibility)
                || isAnimated(AutomationProperty.Property.TapAction)
                || (hasChild() && childLayer.hasAnimation(false)))
            return true;

        if (checkChildren && hasChildren()) {
            for (VectorLayer child : getChildren()) {
                if (child.hasAnimation(true))
                    return true;
            }
        }

        return false;
    }

    /**
     * Rotates back by the recorded angle about the stored rotation centre. Unlike resetRotation,
     * it leaves rotated and rotationDeg as they are.
     */
    public void undoRotation() {
        if (rotated) {
            beginRotation(null, -rotationDeg, rotatePoint.point.x, rotatePoint.point.y);
        }
    }

    public void undoRotationAt(float px, float py) {
        if (rotated) {
            beginRotation(null, -rotationDeg, px, py);
        }
    }

    /** True when this layer or any layer down its child chain has automation. */
    public final boolean hasAutomationInChain() {
        if (hasAutomation())
            return true;

        if (hasChild())
            return childLayer.hasAutomationInChain();

        return false;
    }

    /** Tells whether the given scale and offsets differ from the cached ones; offsets only count when scaled. */
    public final boolean isCacheStale(float newScaleX, float newScaleY, float newOffsetX, float newOffsetY) {
        if (Float.compare(newScaleX, cachedScaleX) != 0)
            return true;

        if (Float.compare(newScaleY, cachedScaleY) != 0)
            return true;

        if (newScaleY != 1f || newScaleX != 1f) {
            if (Float.compare(newOffsetX, cachedOffsetX) != 0)
                return true;

            if (Float.compare(newOffsetY, cachedOffsetY) != 0)
                return true;
        }

        return false;
    }

    /** True when this layer or any of its descendants is locked. */
    public final boolean isLockedInTree() {
        if (locked)
            return true;

        if (hasChildren()) {
            for (VectorLayer child : getChildren()) {
                if (child.isLockedInTree())
                    return true;
            }
        }

        return false;
    }

    public abstract void reset();

    public abstract void applyShape(PathHandles path, AnchorPoint point, boolean liveShape);

    public abstract void scaleBy(float value, float value1);

    public abstract void translateBy(float dx, float dy);

    public abstract void drawShape(Context context, Canvas canvas, ViewMapper map, float index, Paint data,
                                   Paint paint, DrawingTool map2, boolean selectIndex, boolean fill);

    /**
     * The automated value counts only while automation is applying; at any other time the stored
     * visible flag is used.
     */
    public final boolean isVisibleAnimated() {
        if (isAnimated(AutomationProperty.Property.Visibility) && isAutomated())
            return visibleAnimated;

        return visible;
    }

    /**
     * Also requires every layer down the childLayer chain to be visible; once visibility is false,
     * the && skips the chain.
     */
    public final boolean isEffectivelyVisible() {
        boolean visible;
        if (isAnimated(AutomationProperty.Property.Visibility) && isAutomated())
            visible = visibleAnimated;
        else
            visible = this.visible;

        if (hasChild())
            visible = visible && childLayer.isEffectivelyVisible();

        return visible;
    }

    /**
     * Generate new UUID for this layer and remap all alignment references
     * that pointed to the old UUID to the new one.
     */
    public final void regenerateUuids(List<VectorLayer> allLayers) {
        String oldUuid = this.uuid;
        this.uuid = java.util.UUID.randomUUID().toString();
        Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        String newUuid = this.uuid;

        // Fix every layer that references this layer's old UUID
        for (VectorLayer ol : allLayers) {
            if (ol.horAlignment != null && ol.horAlignment.uuid.contentEquals(oldUuid))
                ol.horAlignment.uuid = newUuid;
            if (ol.verAlignment != null && ol.verAlignment.uuid.contentEquals(oldUuid))
                ol.verAlignment.uuid = newUuid;
        }

        // Children generate their own new UUIDs and remap references to them
        if (hasChildren()) {
            for (VectorLayer child : getChildren())
                child.regenerateUuids(allLayers);
        }
    }

    /** Rebinds the layer row that hosts this layer, if any. */
    public final void notifyHost() {
        // Rebinds the row with the binder and listener it already holds, so it shows the layer's
        // current state.
        if (callback != null) {
            LayerViewHolder holder = callback.holder;
            holder.bind(holder.binder, holder.listener);
        }
    }

    /**
     * Changes points in place, and only while automation is applying. Rotation comes first: the
     * pivot is mapped to the view and scaled about the anchor, so px 110 with anchor 100 and
     * factor 2 becomes 120. Translations come next, ignoring the factor for RotatableShape. The
     * childLayer chain then applies its own changes to the same points.
     */
    public final void applyTransform(ViewTransform transform, PointF[] points, float factorX, float factorY, float anchorX, float anchorY) {
        if (hasAutomation() && isAutomated()) {
            if (isAnimated(AutomationProperty.Property.Rotation)) {
                float px = transform.toViewX(mapX(pivotX));
                float py = transform.toViewY(mapY(pivotY));

                px = (px - anchorX) * factorX + anchorX;
                py = (py - anchorY) * factorY + anchorY;

                float angle = (float) (rotation * (Math.PI / 180f));
                for (PointF point : points) {
                    SharedHelpers.rotatePoint(point, angle, px, py);
                }
            }

            if (isAnimated(AutomationProperty.Property.TranslateX)) {
                float translationFactor = (this instanceof RotatableShape) ? 1f : factorX;
                float translation = transform.scaleToPixels(translateX * translationFactor);
                for (PointF point : points) {
                    point.x += translation;
                }
            }

            if (isAnimated(AutomationProperty.Property.TranslateY)) {
                float translationFactor = (this instanceof RotatableShape) ? 1f : factorY;
                float translation = transform.scaleToPixels(translateY * translationFactor);
                for (PointF point : points) {
                    point.y += translation;
                }
            }
        }

        if (hasChild())
            childLayer.applyTransform(transform, points, factorX, factorY, anchorX, anchorY);
    }

    /**
     * Clears the pending rotation and reports whether there was one, marking transformDirty only
     * in that case. Unlike resetRotation, it does not rotate the shape back.
     */
    public boolean consumeTransformChange() {
        boolean wasRotated = rotated;
        rotated = false;
        rotationDeg = 0;
        if (wasRotated)
            transformDirty = true;

        return wasRotated;
    }

    /** The style was copied from the enclosing group of an imported SVG. */
    public boolean inheritsStyle;

    /** A copy of the layer (getContent's deep copy), for the SVG importer's clip masks. */
    public final Object duplicate() throws org.json.JSONException {
        return getContent();
    }

    /** Puts the result of one of the layer's automations on the property it drives. */
    @Override
    public void setAutomated(AutomationProperty.Property property, Object result, float number) {
        switch (property) {
            case Visibility: {
                // Rhino's toBoolean follows JavaScript truthiness, so 0, "" and undefined hide the
                // layer.
                boolean shown = org.mozilla.javascript.Context.toBoolean(result);
                if (shown != visibleAnimated) {
                    visibleAnimated = shown;
                    transformDirty = true;
                }
                break;
            }
            case Rotation: setRotation(number, 0, 0); break;
            case TranslateX: translateX = number; transformDirty = true; break;
            case TranslateY: translateY = number; transformDirty = true; break;
            case Scale: setScaleX(number, 0, 0); setScaleY(number, 0, 0); break;
            case ScaleX: setScaleX(number, 0, 0); break;
            case ScaleY: setScaleY(number, 0, 0); break;
            case LayerStyle_Fill: style.fill.setColor(automatedColor(result, style.fill.getColor())); style.notifyChanged(); break;
            case LayerStyle_Stroke: style.stroke.setColor(automatedColor(result, style.stroke.getColor())); style.notifyChanged(); break;
            case LayerStyle_Shadow: style.shadow.setColor(automatedColor(result, style.shadow.getColor())); style.notifyChanged(); break;
            case LayerStyle_Stroke_Size: style.setStrokeWidth(number); break;
            case LayerStyle_Stroke_Opacity: style.stroke.setOpacity(number); style.notifyChanged(); break;
            case LayerStyle_Stroke_Gradient_Angle: style.stroke.setGradientAngle(number); style.notifyChanged(); break;
            case LayerStyle_Stroke_DashOffset: style.setDashOffset(number); break;
            case FontStyle_Text:
                // Only text layers take this result; a null result shows as an empty string and
                // textChanged requests a redraw of the text.
                if (this instanceof TextLayer) {
                    ((TextLayer) this).displayText = result == null ? "" : org.mozilla.javascript.Context.toString(result);
                    ((TextLayer) this).textChanged = true;
                }
                break;
            default:
                // A tap action's script runs for what it does; nothing is stored on the layer.
                break;
        }
    }

    /**
     * A Number is used directly as a colour int. A string is trimmed and parsed by
     * Color.parseColor, so " #ff0000 " gives opaque red. A script colour object goes through
     * ColorValue. Parse errors and any other type return fallback, the colour already set.
     */
    private static int automatedColor(Object result, int fallback) {
        if (result instanceof Number) return ((Number) result).intValue();
        if (result instanceof CharSequence || result instanceof org.mozilla.javascript.NativeObject) {
            try {
                // A colour object ([color].rgb or .hsl) is read as the code's other colour values are.
                return result instanceof CharSequence ? android.graphics.Color.parseColor(result.toString().trim())
                        : color.ColorValue.fromJsObject(result).toAndroidColor();
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Runs the childLayer chain first, then this layer's own automations; automation must not be
     * null here.
     */
    public final void prepare(Context context, ViewMapper pivot, ComplicationData complication, AutomationValue tapAction) {
        if (hasChild())
            childLayer.prepare(context, pivot, complication, tapAction);

        automation.apply(context, pivot, this, complication, tapAction);
    }

    /**
     * Handles the childLayer chain before this layer, then applies this layer's canvas transform
     * with unit factors and anchor 0, 0.
     */
    public final void draw(Canvas canvas, ViewMapper pivot) {
        if (hasChild())
            childLayer.draw(canvas, pivot);

        saveTransform(canvas, pivot, 1.0F, 1.0F, 0, 0);
    }

    /**
     * Saves the canvas only when the first change is needed and returns −1 if nothing was applied,
     * so the caller must restore only when the result is not −1. This checks only whether a
     * property is animated, not isAutomated. Canvas operations act on later drawing in reverse
     * order, so content is rotated first and translated after.
     */
    public final int saveTransform(Canvas canvas, ViewTransform transform, float factorX, float factorY, float anchorX, float anchorY) {
        int count = -1;
        if (isAnimated(AutomationProperty.Property.TranslateX)) {
            if (count == -1)
                count = canvas.save();

            float translationFactor = (this instanceof RotatableShape) ? 1f : factorX;
            float translation = transform.scaleToPixels(translateX) * translationFactor;
            canvas.translate(translation, 0);
        }

        if (isAnimated(AutomationProperty.Property.TranslateY)) {
            if (count == -1)
                count = canvas.save();

            float translationFactor = (this instanceof RotatableShape) ? 1f : factorY;
            float translation = transform.scaleToPixels(translateY) * translationFactor;
            canvas.translate(0, translation);
        }

        if (isAnimated(AutomationProperty.Property.Rotation) || rotateAroundCenter) {
            if (count == -1)
                count = canvas.save();

            if (rotateAroundCenter) {
                canvas.rotate(rotation, mappedRect.centerX(), mappedRect.centerY());
            } else {
                float px = transform.toViewX(mapX(pivotX));
                float py = transform.toViewY(mapY(pivotY));
                px = (px - anchorX) * factorX + anchorX;
                py = (py - anchorY) * factorY + anchorY;

                canvas.rotate(rotation, px, py);
            }
        }

        return count;
    }

    /**
     * Takes the triangle formed by (posX, posY), (dest, lerp) and the drag point, and finds the
     * angle at the drag point in radians by the law of cosines. Example: drag (0,0), pos (1,0),
     * (dest, lerp) (0,1): sides 1, 1 and √2 give cos 0, so the angle is π/2. The cross product
     * there is 1, so the angle stays positive. A zero-length side or a cosine pushed past ±1 by
     * rounding gives NaN, which is turned into 0.
     */
    public final boolean rotateToward(ViewMapper mapping, float posX, float posY, float dest, float lerp, float dragX, float dragY) {
        final double dPos = Math.pow(dest - posX, 2);
        final double pos = Math.sqrt(dPos + Math.pow(lerp - posY, 2));

        final double dDrag = Math.pow(dragX - posX, 2);
        final double drag = Math.sqrt(dDrag + Math.pow(dragY - posY, 2));

        final double dPosDrag = Math.pow(dragX - dest, 2);
        final double posDrag = Math.sqrt(dPosDrag + Math.pow(dragY - lerp, 2));

        float angle = (float) Math.acos((drag * drag + posDrag * posDrag - pos * pos) / (2 * drag * posDrag));

        // Sign of the cross product decides the rotation direction
        float cross = (lerp - dragY) * (posX - dragX) - (dest - dragX) * (posY - dragY);
        if (!(cross > 0))
            angle = -angle;

        if (Float.isNaN(angle) || Float.isInfinite(angle))
            angle = 0;

        return beginRotation(mapping, angle, dragX, dragY);
    }

    /**
     * Empty hook for subclasses that draw more on top of the layer.
     */
    public void drawExtras(Canvas canvas, ViewTransform transform, float factor, float scale) {
    }

    /**
     * During a scale automation, scales the main point and both handles of every path about the
     * pivot, then lets the childLayer chain apply its scale to the same paths.
     */
    public final void applyScaleToShapes(ArrayList<PathHandles> shapes) {
        if ((isAnimated(AutomationProperty.Property.Scale)
                || isAnimated(AutomationProperty.Property.ScaleX)
                || isAnimated(AutomationProperty.Property.ScaleY))
                && isAutomated()) {

            for (PathHandles shapePath : shapes) {
                shapePath.mainPoint.setScale(scaleX, scaleY, pivotX, pivotY);
                shapePath.rightHandle.setScale(scaleX, scaleY, pivotX, pivotY);
                shapePath.leftHandle.setScale(scaleX, scaleY, pivotX, pivotY);
            }
        }

        if (hasChild())
            childLayer.applyScaleToShapes(shapes);
    }

    /**
     * Reads the automation's applying flag; most transform helpers use automated values only while
     * it is set.
     */
    public final boolean isAutomated() {
        return automation != null && automation.applying;
    }

    /** Whether the layer has an automation for that property (isAnimated, as the layer rows call it). */
    public final boolean isAutomated(AutomationProperty.Property automationProperty) {
        return isAnimated(automationProperty);
    }

    /**
     * The base version ignores transform and copies the coordinates unchanged; subclasses may
     * override it to map them.
     */
    public void fillRect(ViewTransform transform, float left, float top, float right, float bottom, RectF rect) {
        rect.set(left, top, right, bottom);
    }

    /**
     * During a scale automation, scales rect about the pivot when a rotation centre is set
     * (dragging), or about its own centre otherwise. Example: 0..10 scaled by 2 about centre 5
     * gives −5..15. A zero factor skips the scaling, and the childLayer chain is applied after.
     */
    public final void applyScaleToBounds(RectF rect) {
        if ((isAnimated(AutomationProperty.Property.Scale) || isAnimated(AutomationProperty.Property.ScaleY) || isAnimated(AutomationProperty.Property.ScaleX)) && isAutomated()) {
            float factorX = scaleX;
            float factorY = scaleY;
            float minX = dragging ? pivotX : rect.centerX();
            float minY = dragging ? pivotY : rect.centerY();

            if (factorX != 0 && factorY != 0) {
                rect.offset(-minX, -minY);
                rect.left *= factorX;
                rect.right *= factorX;
                rect.top *= factorY;
                rect.bottom *= factorY;
                rect.offset(minX, minY);
            }
        }

        if (hasChild())
            childLayer.applyScaleToBounds(rect);
    }

    /**
     * Corners are returned clockwise from top-left on a y-down canvas. The array is shared, so the
     * next call overwrites it and each caller must finish with it first.
     */
    public final PointF[] getCorners(RectF rect) {
        if (corners == null)
            corners = new PointF[4];

        corners[0] = new PointF(rect.left, rect.top);
        corners[1] = new PointF(rect.right, rect.top);
        corners[2] = new PointF(rect.right, rect.bottom);
        corners[3] = new PointF(rect.left, rect.bottom);

        return corners;
    }

    /**
     * Scales the value about pivotX during a Scale or ScaleX automation, skipping a zero factor,
     * then passes the result through the childLayer chain.
     */
    public final float mapX(float value) {
        if ((isAnimated(AutomationProperty.Property.Scale)
                || isAnimated(AutomationProperty.Property.ScaleX))
                && isAutomated()
                && scaleX != 0)
            value = MultiRoleHelper.scaleValue(value, pivotX, scaleX, pivotX);


        return hasChild() ? childLayer.mapX(value) : value;
    }

    public final float mapY(float value) {
        if ((isAnimated(AutomationProperty.Property.Scale)
                || isAnimated(AutomationProperty.Property.ScaleY))
                && isAutomated()
                && scaleY != 0)
            value = MultiRoleHelper.scaleValue(value, pivotY, scaleY, pivotY);

        return hasChild() ? childLayer.mapY(value) : value;
    }

    /**
     * True only for FontIconLayer instances; subclasses can override it.
     */
    public boolean isPathLayer() {
        return this instanceof FontIconLayer;
    }

    /** Only path layers clip the layers above them (the mask pass of LayerGroup and ShapeDocument). */
    public boolean canBeMask() {
        return isPathLayer();
    }

    public boolean supportsMask() {
        return canBeMask();
    }

    public final boolean isMask() {
        return mask;
    }

    public final LayerType layerType() {
        return getLayerType();
    }

    /**
     * Rotates the shape back about the stored centre, then clears the pending rotation and marks
     * the transform dirty.
     */
    public void resetRotation() {
        if (rotated) {
            beginRotation(null, -rotationDeg, rotatePoint.point.x, rotatePoint.point.y);
            rotated = false;
            rotationDeg = 0;
            transformDirty = true;
        }
    }

    /**
     * Set by markDirtyFrom only on the layer given as source.
     */
    public boolean dirty3;

    /**
     * Called on each layer with the same source, it leaves only that one layer marked.
     */
    public void markDirtyFrom(VectorLayer source) {
        if (this == source)
            dirty3 = true;
        else
            clearDirty();
    }

    public void clearDirty() {
        dirty3 = false;
    }

    /**
     * Changes the style flag and any paints already created only when the value differs; null
     * paints are skipped. Recurses into group children and returns true if any layer changed.
     */
    public final boolean setAntiAlias(boolean aliasing) {
        boolean changed = false;
        if (style != null && style.antiAlias != aliasing) {
            style.antiAlias = aliasing;

            if (style.fillPaint != null)
                style.fillPaint.setAntiAlias(aliasing);

            if (style.strokePaint != null)
                style.strokePaint.setAntiAlias(aliasing);

            if (style.shadowPaint != null)
                style.shadowPaint.setAntiAlias(aliasing);

            changed = true;
        }

        if (hasChildren()) {
            for (VectorLayer child : getChildren()) {
                changed |= child.setAntiAlias(aliasing);
            }
        }

        return changed;
    }

    /**
     * Does nothing when the angle is unchanged, so a new pivot with the same angle is not stored.
     * It sets rotationDirty rather than transformDirty.
     */
    public final void setRotation(float value, float pivotX, float pivotY) {
        if (rotation != value) {
            rotation = value;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            rotationDirty = true;
        }
    }

    /**
     * Always stores the value and pivot, but flags transformDirty and returns true only when the
     * value differs from animScaleX.
     */
    public final boolean setScaleX(float value, float pivotX, float pivotY) {
        scaleX = value;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        if (Float.compare(animScaleX, value) != 0) {
            animScaleX = value;
            transformDirty = true;

            return true;
        }

        return false;
    }

    public final boolean setScaleY(float value, float pivotX, float pivotY) {
        scaleY = value;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        if (Float.compare(animScaleY, value) != 0) {
            animScaleY = value;
            transformDirty = true;
            return true;
        }

        return false;
    }

    /**
     * The translations are pre-concatenated, so they reach points before the existing matrix does.
     * A pivot rotation is also pre-concatenated after them, so points are rotated first. A centre
     * rotation is post-concatenated, so it acts last, about mappedRect's centre in view space.
     */
    public final void applyMatrix(ViewTransform transform, float pivotX, float pivotY, Matrix matrix) {
        if (isAnimated(AutomationProperty.Property.TranslateX)) {
            float x = transform.scaleToPixels(translateX);
            matrix.preTranslate(x, 0);
        }

        if (isAnimated(AutomationProperty.Property.TranslateY)) {
            float y = transform.scaleToPixels(translateY);
            matrix.preTranslate(0, y);
        }

        if (isAnimated(AutomationProperty.Property.Rotation) || rotateAroundCenter) {
            if (rotateAroundCenter) {
                matrix.postRotate(rotation, mappedRect.centerX(), mappedRect.centerY());
            } else {
                float px = transform.toViewX(mapX(this.pivotX));
                float py = transform.toViewY(mapY(this.pivotY));

                px = (px - pivotX) + pivotX;
                py = (py - pivotY) + pivotY;

                matrix.preRotate(rotation, px, py);
            }
        }
    }

    /**
     * The child's operations are added first and this layer's after. Because applyMatrix
     * pre-concatenates, this layer's translation and rotation reach points before the child's do.
     */
    public final void applyMatrixChain(ViewTransform transform, float pivotX, float pivotY, Matrix matrix) {
        if (childLayer != null) {
            childLayer.applyMatrixChain(transform, pivotX, pivotY, matrix);
        }

        applyMatrix(transform, pivotX, pivotY, matrix);
    }

    /** This layer followed by all of its descendants. */
    public final List<VectorLayer> flatten() {
        // Includes group children only; layers on the childLayer chain are not listed.
        List<VectorLayer> layerList = new ArrayList<>();
        layerList.add(this);

        return hasChildren() ? flattenLayers(getChildren(), layerList) : layerList;
    }

    /** flatten() under the name the layer menu calls. */
    public final List<VectorLayer> flattenTree() {
        return flatten();
    }

    /** Mirrors the layer left to right about the point (x, y). */
    public final void flipHorizontal(float x, float y) {
        Matrix matrix = new Matrix();
        // Scale −1 about x maps each point to 2x − px: with x = 50, a point at 80 moves to 20
        // while y stays. transformShape then applies it to the subclass geometry.
        matrix.setScale(-1f, 1f, x, y);
        transformShape(matrix);
    }

    /** Mirrors the layer top to bottom about the point (x, y). */
    public final void flipVertical(float x, float y) {
        Matrix matrix = new Matrix();
        // Scale −1 about y maps each point to 2y − py, leaving x unchanged.
        matrix.setScale(1f, -1f, x, y);
        transformShape(matrix);
    }
}
