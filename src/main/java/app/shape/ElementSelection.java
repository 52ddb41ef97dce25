package app.shape;

import android.content.Context;

import app.forecast.TapAction;
import app.graphics.RenderState;

/**
 * One placed element of a face or widget: a watch-part document with its link to the matching
 * element of the other display mode, its tap action choice and its list state.
 *
 * <p>Only the members whose types are already in the build are here; the document, its settings,
 * tap action and JSON form join once WatchFaceDocument, ElementSettings and TapAction compile.
 */
public final class ElementSelection extends ComplicationSlot {

    static {
        ChartStyle.partBuilder = ChartParts::build;
    }

    /** An image offset picked in the element's settings. */
    public static final class ElementPosition {
        public float x;
        public float y;
    }

    public String name;
    public String title;
    /** Own id, and the id of the element it was copied from; a duplicate clears both. */
    public String id;
    public String parentId;
    /** Shared by an interactive element and its ambient counterpart. */
    public String linkId;
    public String groupKey;

    public boolean enabled = true;
    /** Set when the element leaves its list; the list diff skips removed rows. */
    public boolean removed;
    public boolean changed;
    public boolean dirty;
    public boolean pendingUpdate;
    /** Whether the element's alpha follows the face's fade. */
    public boolean fadeable;

    /** Catalog entry (app, shortcut...) the element opens; -1 for none. */
    public int catalogId = -1;
    /** Complication data id shown by the element; -1 for none. */
    public int complicationId = -1;
    public int resourceId;
    /** Shared tap-action slot the element uses; -1 means its own custom action. */
    public int selectionIndex = -1;

    public EasingCurve easing = new EasingCurve();
    /** The time an indicator element follows; null for other elements. */
    public IndicatorSlot indicatorSlot;
    /** Style of an indicator group element. */
    public ChartStyle chartStyle = new ChartStyle();

    /** The built-in pointer style of a pointer element; None draws the element's own document. */
    public app.ui.enums.PointerStyle pointerStyle = app.ui.enums.PointerStyle.None;

    /** Colour of the element's row card (0 keeps the layout's) and of its preview pulse (0: none). */
    public int themeColor;
    public int previewColor;
    /** The shape of the element's row card, and the shape appearance it takes (null: the layout's). */
    public geometry shape;
    public com.google.android.material.shape.ShapeAppearanceModel data;
    /** Width and length scale of a pointer element. */
    public float width;
    public float scale = 1f;

    public ElementSelection() {
    }

    /** An element drawing the given watch-part document. */
    public ElementSelection(WatchFaceDocument definition) {
        this.definition = definition;
    }

    public final EasingCurve getEasing() {
        return easing;
    }

    /** Sets the unit an indicator element follows. */
    public final void setMode(IndicatorSlot.Unit mode) {
        indicatorSlot.unit = mode;
    }

    /** The element's key (the slot key). */
    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    /** The watch-part document the element draws. */
    public WatchFaceDocument definition;

    /** Placement, scale and rotation of the element on the face. */
    public ElementSettings settings = new ElementSettings();
    /** Settings of the linked counterpart the element follows; null when it has its own. */
    public ElementSettings linkedSettings;
    /** Settings used for a missing element. */
    public static final ElementSettings DEFAULT_SETTINGS = new ElementSettings();

    /** The custom tap action of the element; null for none. */
    public TapAction tapAction;

    /** Offscreen buffer the renderer caches the element's drawing in. */
    public RenderState renderState = new RenderState();

    public final WatchFaceDocument getDocument() {
        return definition;
    }

    public final WatchFaceDocument getDefinition() {
        return definition;
    }

    /** The element's document (ElementDialogs.loadElement's name for it). */
    public final WatchFaceDocument toDocument() {
        return definition;
    }

    public final ElementSettings getSettings() {
        return settings;
    }

    public final ElementSettings settings() {
        return settings;
    }

    public final boolean hasLinkedSettings() {
        return linkedSettings != null;
    }

    public final RenderState getRenderState() {
        return renderState;
    }

    /** Edits the icon of a tap-target element: its document's font icon or image. */
    public final IconEditor getEditor() {
        IconEditor editor = new IconEditor();
        editor.document = definition;
        return editor;
    }

    public final IconEditor getImageHandler() {
        return getEditor();
    }

    /** The element's tap-action choice: its custom action and the shared slot index (-1 for none). */
    public final StyleChange getValue() {
        return new StyleChange(tapAction, selectionIndex);
    }

    /** Sets the element's tap action and shared slot index; context may be null. */
    public final void updateStyle(Context context, TapAction action, int index) {
        tapAction = action;
        selectionIndex = index;
        changed = true;
    }

    /** The tap action as shown in the element's settings. */
    public final String describe(Context context) {
        if (tapAction != null) {
            return tapAction.getDisplayLabel(context);
        }
        return selectionIndex >= 0 ? "Shared tap action " + (selectionIndex + 1) : "None";
    }

    /**
     * A tap-action choice: a custom action with the shared slot index it replaces (-1 for the
     * element's own action), or a style target with its value.
     */
    public static final class StyleChange {
        public TapAction action;
        public int index;
        public Context context;
        public Object target;
        public Object style;
        public int kind;
        public boolean applyStyle;
        public boolean applyColor;

        public StyleChange(TapAction action, int index) {
            this.action = action;
            this.index = index;
        }

        public StyleChange(Object target, Object style, int index) {
            this.target = target;
            this.style = style;
            this.index = index;
        }
    }

    /** Marker the designer's preview sets on the preset it shows; compared by identity. */
    public Object pendingSelection;

    /** Whether the element is linked to a counterpart of the other display mode. */
    public final boolean isLinked() {
        return linkId != null;
    }

    public final void setLinks(String linkId) {
        this.linkId = linkId;
    }

    /** A copy of the element with the same values and its own copy of the document; styles are shared. */
    public final ElementSelection copy() {
        ElementSelection copy = new ElementSelection();
        copy.name = name;
        copy.title = title;
        copy.id = id;
        copy.parentId = parentId;
        copy.linkId = linkId;
        copy.groupKey = groupKey;
        copy.enabled = enabled;
        copy.fadeable = fadeable;
        copy.catalogId = catalogId;
        copy.complicationId = complicationId;
        copy.resourceId = resourceId;
        copy.selectionIndex = selectionIndex;
        copy.easing = easing;
        copy.indicatorSlot = indicatorSlot;
        copy.chartStyle = chartStyle;
        copy.pointerStyle = pointerStyle;
        copy.width = width;
        copy.scale = scale;
        copy.index = index;
        copy.key = key;
        copy.definition = definition != null ? definition.copy() : null;
        copy.settings = settings.clone();
        copy.linkedSettings = linkedSettings;
        copy.tapAction = tapAction;
        return copy;
    }

    /** The element that holds this one (a composite part's group); null for a top-level element. */
    public ElementSelection owner;
    /** Whether the element's linked counterpart is shown; composite parts draw their circle then. */
    public boolean linkedVisible;

    /** The complication slot whose data the element shows. */
    public final int getComplicationSlot() {
        return index;
    }

    /**
     * Per-layer offsets this element applies to its shared document while it is drawn: apply moves
     * the layers, reset puts them back.
     */
    public static final class LayerOverride {
        public final java.util.LinkedHashMap<VectorLayer, android.graphics.PointF> offsets = new java.util.LinkedHashMap<>();
        private final java.util.LinkedHashMap<VectorLayer, float[]> applied = new java.util.LinkedHashMap<>();

        public void apply(app.graphics.ViewportMapper mapper, float scale) {
            reset();
            for (java.util.Map.Entry<VectorLayer, android.graphics.PointF> entry : offsets.entrySet()) {
                float dx = entry.getValue().x / scale;
                float dy = entry.getValue().y / scale;
                entry.getKey().translateBy(dx, dy);
                applied.put(entry.getKey(), new float[]{dx, dy});
            }
        }

        public void reset() {
            for (java.util.Map.Entry<VectorLayer, float[]> entry : applied.entrySet()) {
                entry.getKey().translateBy(-entry.getValue()[0], -entry.getValue()[1]);
            }
            applied.clear();
        }
    }

    public final LayerOverride override = new LayerOverride();

    public final LayerOverride getOverride() {
        return override;
    }

    /** The arc layer of a progress-ring element and how its ends are drawn. */
    public static final class Ring {
        public final RingLayer layer;

        Ring(RingLayer layer) {
            this.layer = layer;
        }

        public RingLayer getLayer() {
            return layer;
        }

        /** Round stroke caps get their sweep corrected so the caps stay inside the value. */
        public RingStyle style() {
            return layer.style.strokeCap == ComplicationStyle.StrokeCap.ROUND ? RingStyle.RoundCorrected : RingStyle.Flat;
        }
    }

    /** The style and arc of a ring's arc layer. */
    public static final class RingLayer {
        public final ComplicationStyle style;
        public final ArcLayer arc;

        RingLayer(ComplicationStyle style, ArcLayer arc) {
            this.style = style;
            this.arc = arc;
        }
    }

    /** The ring of the first arc layer of the element's document (a detached one when it has none). */
    public final Ring getRing() {
        if (definition != null && definition.shapeCollection != null) {
            for (Object shape : definition.shapeCollection.shapes) {
                for (VectorLayer layer : ((VectorLayer) shape).flatten()) {
                    if (layer instanceof ArcElement) {
                        return new Ring(new RingLayer(layer.style, ((ArcElement) layer).arcStyle));
                    }
                }
            }
        }
        return new Ring(new RingLayer(new ComplicationStyle(), new ArcLayer()));
    }

    /**
     * Maps bounds in document units onto the view, placed like the element: scaled by its size
     * (not when unscaled: an indicator group draws its items at their own size), rotated and moved
     * by its offset.
     */
    public final android.graphics.RectF mapBounds(android.graphics.RectF bounds, app.graphics.ScreenMetrics metrics,
                                                  app.graphics.ViewportMapper mapper, boolean unscaled) {
        android.graphics.RectF view = new android.graphics.RectF(mapper.toViewX(bounds.left), mapper.toViewY(bounds.top),
            mapper.toViewX(bounds.right), mapper.toViewY(bounds.bottom));
        ElementSettings placement = (definition != null && definition.ignoreTransform) ? DEFAULT_SETTINGS : settings;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        if (!unscaled) {
            matrix.postScale(placement.size, placement.size, view.centerX(), view.centerY());
        }
        // A group turns about the face centre, a layer about its own centre, as they are drawn.
        matrix.postRotate(placement.rotation, unscaled ? mapper.toViewX(0.0F) : view.centerX(),
            unscaled ? mapper.toViewY(0.0F) : view.centerY());
        matrix.postTranslate(placement.centerX * metrics.minDimension, placement.centerY * metrics.minDimension);
        matrix.mapRect(view);
        return view;
    }

    /** The complication the preview of the element shows: its slot. */
    public final int getComplicationOption() {
        return getComplicationSlot();
    }

    /** The first layer of the element's document with its style (a tap target's icon); a detached one when it has none. */
    public final Ring getLayerGroup() {
        if (definition != null && definition.shapeCollection != null && !definition.shapeCollection.shapes.isEmpty()) {
            VectorLayer layer = (VectorLayer) definition.shapeCollection.shapes.get(0);
            return new Ring(new RingLayer(layer.style, new ArcLayer()));
        }
        return new Ring(new RingLayer(new ComplicationStyle(), new ArcLayer()));
    }

    /** The ring of a progress circle: its first arc layer. */
    public final Ring getDigitalGroup() {
        return getRing();
    }

    /** The first layer of a digital clock's document, whose fill the clock's background takes. */
    public final Ring getGraphicGroup() {
        return getLayerGroup();
    }

    /** The element's part as the element rows read it: its type, title, colours and document. */
    public static final class Part {
        public final ElementType2 type;
        public final Info info;
        public final Colors style;
        private final WatchFaceDocument document;

        Part(ElementSelection element) {
            this.document = element.definition;
            this.type = document != null ? document.watchPart : null;
            this.info = new Info(element.title != null ? element.title : element.name);
            this.style = new Colors(document != null ? document.shapeCollection.getLayers() : new java.util.ArrayList<>());
        }

        public WatchFaceDocument getShape() {
            return document;
        }
    }

    public static final class Info {
        public final String title;

        Info(String title) {
            this.title = title;
        }
    }

    /** The fill colours of the part's layers. */
    public static final class Colors {
        private final java.util.List<Integer> colors;

        Colors(java.util.List<Integer> colors) {
            this.colors = colors;
        }

        public java.util.List<Integer> getColors() {
            return colors;
        }
    }

    /** What the element list's row shows of an element: its type, complication group and name. */
    public static final class Slot {
        public final ElementType2 type;
        public final app.complications.ComplicationType group;
        public final Label element;

        Slot(ElementSelection element) {
            this.element = new Label(element.definition != null ? element.definition.shapeCollection.collectionName : null);
            this.type = element.definition != null ? element.definition.watchPart : null;
            this.group = element.definition != null ? element.definition.complicationType : null;
        }
    }

    /** An element's name as its row shows it: its part's collection name, the one Rename sets. */
    public static final class Label {
        public final String name;

        Label(String name) {
            this.name = name;
        }
    }

    public final Slot getSlot() {
        return new Slot(this);
    }

    /**
     * The element's placement settings for its editor panel (ElementSettings.createProperties of its
     * type); the compact (ambient) panel leaves out the optional rotation of hands and progress circles.
     */
    public final java.util.ArrayList getOptions(Context context, boolean compact) {
        return settings.createProperties(definition != null ? definition.watchPart : null, !compact);
    }

    /** The element's part, read at call time from its document and title. */
    public final Part getElement() {
        return new Part(this);
    }

    /** The complication data type the element shows: its slot's preview option, read and written through the element. */
    public static final class DataType {
        public final ElementSelection element;

        DataType(ElementSelection element) {
            this.element = element;
        }

        public int get() {
            return element.index;
        }

        public void set(int type) {
            element.index = type;
        }
    }

    /** The complication the element shows. */
    public static final class Complication {
        private final ElementSelection element;

        Complication(ElementSelection element) {
            this.element = element;
        }

        public DataType getDataType() {
            return new DataType(element);
        }
    }

    public final Complication getComplication() {
        return new Complication(this);
    }

    /** The document whose complication group lists the data types the element can show. */
    public final WatchFaceDocument getSupportedTypes() {
        return definition;
    }

    /** Takes a new data type: the element is marked changed and its cached drawing dropped. */
    public final void bind() {
        changed = true;
        renderState = new RenderState();
    }

    /**
     * The element as its list ("Collection" of LiveText and LiveTextDimmed) stores it:
     * the slot's tick fields, then its document, placement, links and tap choice.
     */
    @Override
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = super.toJson();
        json.put("Name", name);
        json.put("Title", title);
        json.put("Id", id);
        json.put("ParentId", parentId);
        json.put("LinkId", linkId);
        json.put("GroupKey", groupKey);
        json.put("Enabled", enabled);
        json.put("Fadeable", fadeable);
        json.put("CatalogId", catalogId);
        json.put("ComplicationId", complicationId);
        json.put("Slot", index);
        json.put("SelectionIndex", selectionIndex);
        json.put("PointerStyle", pointerStyle.name());
        json.put("Width", (double) width);
        json.put("Scale", (double) scale);
        json.put("Easing", easing.toJson());
        json.put("Settings", settings.toJson());
        if (indicatorSlot != null) {
            json.put("Unit", indicatorSlot.unit.name());
        }
        if (definition != null) {
            json.put("Document", definition.toJson(false, false));
        }
        if (tapAction != null) {
            json.put("TapAction", tapAction.toJson(null, false));
        }
        return json;
    }

    /** An element read back from what toJson writes (the slot's tick fields, then the element's own). */
    public static ElementSelection fromJson(org.json.JSONObject json) throws org.json.JSONException {
        ElementSelection element = new ElementSelection();
        element.name = json.optString("Name", null);
        element.title = json.optString("Title", null);
        element.id = json.optString("Id", null);
        element.parentId = json.optString("ParentId", null);
        element.linkId = json.optString("LinkId", null);
        element.groupKey = json.optString("GroupKey", null);
        element.enabled = json.optBoolean("Enabled", true);
        element.fadeable = json.optBoolean("Fadeable", false);
        element.catalogId = json.optInt("CatalogId", -1);
        element.complicationId = json.optInt("ComplicationId", -1);
        element.index = json.optInt("Slot", -1);
        element.selectionIndex = json.optInt("SelectionIndex", -1);
        element.pointerStyle = app.ui.enums.PointerStyle.valueOf(json.optString("PointerStyle", "None"));
        element.width = (float) json.optDouble("Width", 0.0);
        element.scale = (float) json.optDouble("Scale", 1.0);
        if (json.has("Easing")) {
            element.easing = EasingCurve.fromJson(json.getJSONObject("Easing"));
        }
        if (json.has("Settings")) {
            element.settings = ElementSettings.fromJson(json.getJSONObject("Settings"));
        }
        if (json.has("Unit")) {
            element.indicatorSlot = new IndicatorSlot();
            element.indicatorSlot.unit = IndicatorSlot.Unit.valueOf(json.getString("Unit"));
        }
        if (json.has("Document")) {
            element.definition = WatchFaceDocument.fromJson(json.getJSONObject("Document"));
        }
        if (json.has("TapAction")) {
            element.tapAction = TapAction.fromJson(json.getJSONObject("TapAction"));
        }
        element.key = json.optString("key", null);
        element.tickConfig.markType = app.ui.enums.TickMarkType.valueOf(json.getString("type"));
        element.tickConfig.length = json.getInt("length");
        element.tickConfig.width = json.getInt("width");
        element.tickConfig.color = json.getInt("color");
        element.tickConfig.scale = (float) json.getDouble("scale");
        element.tickConfig.numberType = json.getInt("numberType");
        org.json.JSONArray marks = json.getJSONArray("marks");
        for (int i = 0; i < marks.length(); i++) {
            element.tickConfig.addMark(marks.getInt(i));
        }
        return element;
    }
}
