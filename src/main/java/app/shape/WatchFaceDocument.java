/*
 * Reads and writes a layered watch-face part. In the encoded form, encode passes UTF-8 JSON
 * through ImageCodec.compress, XORs it with a fixed key and Base64-encodes it; parseEncoded runs
 * the matching steps in reverse order and hands the text to fromJson. Reading and writing both
 * pass the image store to the ShapeDocument helpers alongside the layer list, and fromJson empties
 * it afterwards. getOutlineLayer caches its result in outlineLayer and outlineSearched, so code
 * that renames layers must reset both. The static helpers walk layer trees recursively through
 * hasChildren and getChildren.
 */
package app.shape;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;

import app.automation.AutomationProperty;
import app.complications.ComplicationType;
import app.ui4.ComplicationUtils;
import app.forecast.ImageCodec;
import app.forecast.TypefaceListener;
import app.graphics.CanvasUtils;
import json.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layered watch-face document: the shape collection, its image store, the
 * grid style, the version used, the watch part type and the complication
 * type, read from and written to JSON or an encoded string.
 *
 * <p>Owns:
 * <ul>
 *   <li>{@link #shapeCollection} — the {@link ShapeDocument}
 *       tree.</li>
 *   <li>{@link #imageStore} — image data keyed by string id, filled while
 *       (de)serialising.</li>
 *   <li>{@link #gridStyle} — the grid settings carried alongside the
 *       document.</li>
 * </ul>
 */
public final class WatchFaceDocument {
    public ShapeDocument shapeCollection;
    public ElementType2 watchPart;
    public ComplicationType complicationType;
    /**
     * Raw map from image id to ImageData; fromJson fills it from the ImageStore key and clears it
     * once the shapes are relinked, while toJson hands it to collectImageRefs before writing.
     */
    public HashMap imageStore;
    public CanvasModel gridStyle;
    /**
     * Cache for getOutlineLayer: outlineLayer holds a hit, and outlineSearched records a search
     * that found nothing.
     */
    public ShapeLayer outlineLayer;
    public boolean outlineSearched;
    /**
     * Written into the JSON; encode overwrites it with its argument first, and a missing key reads
     * back as 0.
     */
    public int versionUsed;
    public boolean modified;
    /** The part is drawn where its layers sit, without the element's offset, scale and rotation. */
    public boolean ignoreTransform;

    /** The layers of an indicator, bottom to top, in the order of the indicator group's colours. */
    public enum Layer { Bed, BottomBed, Back, Line, Icon, Fore }

    /**
     * True when any layer at any depth has exactly this class (subclasses do not count) and is
     * visible; an ImageLayer must also have a complication mode other than none. Children are
     * searched even under a layer that matched the class but failed the other tests.
     */
    public static boolean containsLayerOfType(Class expectedClass, List list) {
        for (VectorLayer layer : (List<VectorLayer>) list) {
            if (layer.getClass() == expectedClass) {
                if (layer instanceof ImageLayer) {
                    ImageLayer imageLayer = (ImageLayer) layer;
                    if (layer.isVisibleAnimated() && !ComplicationUtils.isNone(imageLayer.imageStyle.complicationMode)) {
                        return true;
                    }
                } else if (layer.isVisibleAnimated()) {
                    return true;
                }
            }
            if (layer.hasChildren() && containsLayerOfType(expectedClass, layer.getChildren())) {
                return true;
            }
        }
        return false;
    }

    /** A part from its encoded (share-code) form; null when it cannot be read. */
    public static WatchFaceDocument parse(String str) {
        return parseEncoded(str);
    }

    public static WatchFaceDocument parseEncoded(String str) {
        // A null string gives null without an exception; every failure in the steps below is
        // printed and also gives null.
        if (str == null) {
            return null;
        }
        try {
            // Mirrors encode in reverse order: Base64 decoding with the same flags, XOR with the
            // same key, then reading through ImageCodec.openInput into UTF-8 JSON text.
            byte[] decode = Base64.decode(str, 11);
            ImageCodec.xorInPlace(decode, "Brask".getBytes());
            ImageCodec.ImageCodecConfig byteArrayInputStream = ImageCodec.openInput(decode);
            byte[] byteArray = byteArrayInputStream.toByteArray();
            byteArrayInputStream.close();
            return fromJsonString(new String(byteArray, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static WatchFaceDocument fromJsonString(String str) {
        try {
            // An empty or null string yields no document; malformed JSON is rethrown unchecked,
            // and parseEncoded's catch turns that into null.
            if (str == null || str.contentEquals("")) {
                return null;
            }
            return fromJson(new JSONObject(str));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /** Parses a document from its JSON text (the library picker's copy of a part). */
    public static WatchFaceDocument fromJson(String str) throws JSONException {
        return fromJson(new JSONObject(str));
    }

    public static WatchFaceDocument fromJson(JSONObject jSONObject) {
        try {
            WatchFaceDocument sc = new WatchFaceDocument();
            // The image store is read first, so it is ready for relinkImages as soon as
            // ShapeCollection has been parsed.
            JSONObject optJSONObject = JsonUtils.optJSONObject(jSONObject, "ImageStore", null);
            if (optJSONObject != null) {
                Iterator<String> it = optJSONObject.keys();
                while (it.hasNext()) {
                    String obj = it.next();
                    JSONObject imageStore = (JSONObject) optJSONObject.get(obj);
                    ImageData imageData = new ImageData("");
                    imageData.base64 = imageStore.getString("Base64");
                    imageData.count = imageStore.getInt("Count");
                    sc.imageStore.put(obj, imageData);
                }
            }
            ShapeDocument shapeCollection = ShapeDocument.fromJson(jSONObject.getJSONObject("ShapeCollection"));
            sc.shapeCollection = shapeCollection;
            ShapeDocument.relinkImages(shapeCollection.shapes, sc.imageStore);
            // Emptied once relinked; toJson hands it to collectImageRefs again before the next
            // write.
            sc.imageStore.clear();
            // GridStyle and its first four keys are required; the colours and the radial count
            // fall back to the grid default colour, -1 and 12.
            JSONObject jSONObject3 = jSONObject.getJSONObject("GridStyle");
            CanvasModel aeVar = new CanvasModel();
            if (jSONObject3 != null) {
                aeVar.gridLinesX = jSONObject3.getInt("NGridLinesX");
                aeVar.gridLinesY = jSONObject3.getInt("NGridLinesY");
                aeVar.snapToGrid = jSONObject3.getBoolean("SnapToGrid");
                aeVar.visible = jSONObject3.getBoolean("Visible");
                aeVar.gridLinesColor = JsonUtils.optInt(jSONObject3, "GridLinesColor", CanvasModel.defaultGridColor);
                aeVar.backgroundColor = JsonUtils.optInt(jSONObject3, "BackgroundColor", -1);
                aeVar.gridLinesRadial = JsonUtils.optInt(jSONObject3, "NGridLinesRadial", 12);
            }
            sc.gridStyle = aeVar;
            sc.versionUsed = jSONObject.has("VersionUsed") ? jSONObject.getInt("VersionUsed") : 0;
            // WatchPartType is an index into ElementTypes.allTypes, default 0, and an index
            // outside the array throws instead of being mapped.
            sc.watchPart = ElementTypes.allTypes[JsonUtils.optInt(jSONObject, "WatchPartType", 0)];
            String optString = JsonUtils.optString(jSONObject, "ComplicationType", null);
            if (optString != null) {
                // valueOf needs the exact constant name; an unknown name throws
                // IllegalArgumentException, which the JSONException catch below does not handle.
                sc.complicationType = ComplicationType.valueOf(optString);
            } else {
                sc.complicationType = null;
            }
            return sc;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True when any layer at any depth animates its shadow, fill or stroke layer style.
     */
    public static boolean containsLayerStyle(List list) {
        for (VectorLayer layer : (List<VectorLayer>) list) {
            if (layer.isAnimated(AutomationProperty.Property.LayerStyle_Shadow)
                    || layer.isAnimated(AutomationProperty.Property.LayerStyle_Fill)
                    || layer.isAnimated(AutomationProperty.Property.LayerStyle_Stroke)
                    || (layer.hasChildren() && containsLayerStyle(layer.getChildren()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any layer at any depth animates the TapAction property; TapActionBinding uses it
     * to block external tap actions.
     */
    public static boolean containsTapAction(List list) {
        for (VectorLayer layer : (List<VectorLayer>) list) {
            if (layer.isAnimated(AutomationProperty.Property.TapAction) || (layer.hasChildren() && containsTapAction(layer.getChildren()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a typeface load for every TextLayer in the tree; the listener ignores both success
     * and failure, so callers get no notice of either.
     */
    public static void loadTypefaces(Context context, List list) {
        for (VectorLayer layer : (List<VectorLayer>) list) {
            if (layer instanceof TextLayer) {
                ((TextLayer) layer).fontStyle.loadTypeface(context, new TypefaceListener() {
                    public final void onTypefaceLoaded(Typeface typeface, boolean z) {
                    }

                    public final void onTypefaceFailed() {
                    }
                });
            }
            if (layer.hasChildren()) {
                loadTypefaces(context, layer.getChildren());
            }
        }
    }

    /** The fill colour of the document's shapes (a stored background's colour). */
    public final int getColor() {
        return shapeCollection.getFillColor();
    }

    /**
     * Counts only visible ImageLayers whose complication mode is not none, as containsLayerOfType
     * checks.
     */
    public final boolean hasImageLayer() {
        return containsLayerOfType(ImageLayer.class, this.shapeCollection.shapes);
    }

    /**
     * Deep copy made by a JSON round trip that includes the image store; a JSONException gives
     * null, and other exceptions propagate.
     */
    public final WatchFaceDocument copy() {
        try {
            return fromJson(toJson(false, false));
        } catch (Exception e) {
            if (!(e instanceof JSONException)) {
                throw e;
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts empty with watchPart null; toJson calls watchPart.ordinal(), so a part type must be
     * assigned before the document is written or encoded.
     */
    public WatchFaceDocument() {
        this.watchPart = null;
        this.complicationType = null;
        this.imageStore = new HashMap();
        this.shapeCollection = new ShapeDocument();
        this.gridStyle = new CanvasModel();
        this.outlineLayer = null;
        this.outlineSearched = false;
        this.versionUsed = 0;
        this.modified = false;
    }

    public WatchFaceDocument(String str) {
        this.watchPart = null;
        this.complicationType = null;
        this.imageStore = new HashMap();
        this.shapeCollection = new ShapeDocument();
        // Like the no-argument form, but the new shape collection takes the given name.
        this.shapeCollection.collectionName = str;
        this.gridStyle = new CanvasModel();
        this.outlineLayer = null;
        this.outlineSearched = false;
        this.versionUsed = 0;
        this.modified = false;
    }

    /**
     * Drops the collection's cache canvas, recycles and forgets its cache bitmap, and calls reset
     * on each top-level layer; a null collection is skipped.
     */
    public final void release() {
        ShapeDocument clVar = this.shapeCollection;
        if (clVar != null) {
            clVar.cacheCanvas = null;
            CanvasUtils.recycleBitmap(clVar.cacheBitmap);
            clVar.cacheBitmap = null;
            Iterator it = clVar.shapes.iterator();
            while (it.hasNext()) {
                ((VectorLayer) it.next()).reset();
            }
        }
    }

    /**
     * Looks for the outline in two passes over every flattened layer tree: first a ShapeLayer
     * whose outline flag is set, then the first ShapeLayer whose name contains outline in any
     * case. After IconEditor renames a layer to Outline and clears the cache, the second pass can
     * find that layer when none is flagged. A hit is cached; a miss sets outlineSearched, and
     * later calls return null without searching until that flag is cleared.
     */
    public final ShapeLayer getOutlineLayer() {
        if (this.outlineLayer != null) {
            return this.outlineLayer;
        }
        if (!this.outlineSearched) {
            ArrayList arrayList = this.shapeCollection.shapes;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                for (VectorLayer layer : ((VectorLayer) it.next()).flatten()) {
                    if (layer instanceof ShapeLayer) {
                        ShapeLayer shapeLayer = (ShapeLayer) layer;
                        if (shapeLayer.outline) {
                            this.outlineLayer = shapeLayer;
                            return shapeLayer;
                        }
                    }
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                for (VectorLayer layer2 : ((VectorLayer) it2.next()).flatten()) {
                    if (layer2 instanceof ShapeLayer) {
                        if (layer2.name.toLowerCase().contains("outline")) {
                            ShapeLayer shapeLayer2 = (ShapeLayer) layer2;
                            this.outlineLayer = shapeLayer2;
                            return shapeLayer2;
                        }
                    }
                }
            }
        }
        this.outlineSearched = true;
        return null;
    }

    public final boolean isSameAs(WatchFaceDocument waVar) {
        try {
            // Cheap structural checks run before the full comparison: top-level layer count, each
            // layer's uuid in order, and child counts when both layers have children.
            if (this.shapeCollection.shapes.size() != waVar.shapeCollection.shapes.size()) {
                return false;
            }
            for (int i = 0; i < this.shapeCollection.shapes.size(); i++) {
                if (!((VectorLayer) this.shapeCollection.shapes.get(i)).getUuid().contentEquals(((VectorLayer) waVar.shapeCollection.shapes.get(i)).getUuid())) {
                    return false;
                }
                if (((VectorLayer) this.shapeCollection.shapes.get(i)).hasChildren() && ((VectorLayer) waVar.shapeCollection.shapes.get(i)).hasChildren() && ((VectorLayer) this.shapeCollection.shapes.get(i)).getChildren().size() != ((VectorLayer) waVar.shapeCollection.shapes.get(i)).getChildren().size()) {
                    return false;
                }
            }
            // Compares the JSON without the image store; both toJson calls also pass each
            // document's imageStore to collectImageRefs. Any exception counts as a difference.
            return toJson(false, true).toString().equals(waVar.toJson(false, true).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String encode(int i) {
        try {
            // Stored before serialising, so the version is inside the encoded JSON and also stays
            // on this document.
            this.versionUsed = i;
            byte[] compress = ImageCodec.compress(toJson(false, false).toString().getBytes("UTF-8"));
            ImageCodec.xorInPlace(compress, "Brask".getBytes());
            return Base64.encodeToString(compress, 11);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            if (!(e instanceof JSONException)) {
                throw e;
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * z is passed to each ImageData.toJson, and z2 true leaves out the ImageStore key, as isSameAs
     * uses. The image store goes to collectImageRefs before it is written and to relinkImages
     * after ShapeCollection is written, the same relink step fromJson ends with; unlike fromJson,
     * the store is not cleared here.
     */
    public final JSONObject toJson(boolean z, boolean z2) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (this.shapeCollection != null) {
                ShapeDocument.collectImageRefs(this.shapeCollection.shapes, this.imageStore);
            }
            if (!z2) {
                JSONObject jSONObject2 = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) this.imageStore.entrySet()) {
                    jSONObject2.put((String) entry.getKey(), ((ImageData) entry.getValue()).toJson(z));
                }
                jSONObject.put("ImageStore", jSONObject2);
            }
            if (this.shapeCollection != null) {
                jSONObject.put("ShapeCollection", this.shapeCollection.toJson());
            }
            if (this.shapeCollection != null) {
                ShapeDocument.relinkImages(this.shapeCollection.shapes, this.imageStore);
            }
            if (this.gridStyle != null) {
                jSONObject.put("GridStyle", this.gridStyle.toJson());
            }
            jSONObject.put("VersionUsed", this.versionUsed);
            jSONObject.put("WatchPartType", this.watchPart.ordinal());
            if (this.complicationType != null) {
                jSONObject.put("ComplicationType", this.complicationType.name());
            }
            return jSONObject;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Moves textLayer horizontally so that it sits f away from textLayer2,
     * on its left side when z is set and on its right side otherwise.
     * Returns whether the layer was moved.
     */
    public static boolean alignHorizontally(TextLayer textLayer, TextLayer textLayer2, float f, boolean z) {
        // Worked example with z set: textLayer2 left 100 and gap 10 give a target of 90; with
        // textLayer's right edge at 70 the shift is 20, and that edge ends at 90.
        if (z) {
            float target = textLayer2.transformedBounds.left - f;
            float right = textLayer.transformedBounds.right;
            float f3 = target - right;
            // Shifts within 1e-4 are treated as already aligned: nothing moves and false is
            // returned.
            if (Math.abs(f3) > 1.0E-4d) {
                textLayer.updateShape(target, 0.0f, right, 0.0f, target, 0.0f);
                textLayer.transformedBounds.offset(f3, 0.0f);
            }
            if (Math.abs(f3) > 1.0E-4d) {
                return true;
            }
            return false;
        }
        // Right side: textLayer2 right 50 and gap 10 give a target of 60, so a left edge at 65
        // gives a shift of -5.
        float target = textLayer2.transformedBounds.right + f;
        float left = textLayer.transformedBounds.left;
        float f4 = target - left;
        if (Math.abs(f4) > 1.0E-4d) {
            textLayer.updateShape(target, 0.0f, left, 0.0f, target, 0.0f);
            textLayer.transformedBounds.offset(f4, 0.0f);
        }
        if (Math.abs(f4) > 1.0E-4d) {
            return true;
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        // The unchecked cast is erased, so the original exception leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (E) error;
    }
}
