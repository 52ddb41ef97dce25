/*
 * Holds a document as an ordered list of vector layers and drives how it is loaded, laid out,
 * styled and drawn. fromJson builds the layers and links each to its parent. applyStyles runs the
 * global script and resolves text, images and automation. updateShapes lays the layers out and
 * refreshes the bounding rectangles, and drawShapes paints them either directly or through an
 * offscreen bitmap. Many static helpers walk the layer tree recursively, most acting on layers
 * with dirty3 set or on one kind of layer. Shared state links these steps: invalidate clears
 * visibilityCache, minY and fillColor are computed lazily while boundsValid is false, and
 * drawnToCache tells a cached draw whether its bitmap is current.
 */
package app.shape;

import app.shape.ComplicationPreviewRenderer.ViewMapper;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.EventBus;
import app.scripting.DataItem;
import app.scripting.TaskerVariables;
import app.util.DensityUtils;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.ui4.ComplicationField;
import effects.BlurUtils;
import font.loader.Palette;
import color.SvgParser;
import lombok.SneakyThrows;
import app.forecast.ComplicationData;

public final class ShapeDocument
        extends SelectionBox {


    /**
     * Matches a "(copy N)" suffix, with one or more digits, anywhere in a layer name. duplicate
     * uses it to bump N, so "Dial (copy 2)" becomes "Dial (copy 3)".
     */
    public static final Pattern COPY_SUFFIX_PATTERN = Pattern.compile("\\(copy [0-9]*[0-9]+\\)");



    /**
     * Smallest content top among the visible top-level layers, filled by updateCache. It is read
     * through getMinY, which recomputes it first while boundsValid is false, and it is
     * Float.MAX_VALUE when no layer is visible.
     */
    public float minY;


    /**
     * Memo for cachedContains: maps a search string to whether usesFont found it in the layer
     * tree. invalidate empties it, so every lookup scans again after a layout reset.
     */
    public final HashMap<String, Boolean> visibilityCache = new HashMap<>();
    /**
     * Offscreen bitmap and its canvas, used by drawShapes when caching. Both are recreated
     * together whenever the rounded cache size changes, and clear drops them.
     */
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    /**
     * Used only to blit cacheBitmap; drawShapes sets its alpha on each draw from layerMarkerAge.
     */
    public Paint paint;
    /**
     * True when the last direct painting pass of drawShapes went into cacheCanvas. A pass onto any
     * other canvas sets it false, which forces the next cached draw to render the bitmap again.
     */
    public boolean drawnToCache;


    public String collectionName;
    /**
     * Top-level layers. drawShapes paints from the last index down to index 0, so index 0 ends up
     * on top, and the add methods insert new layers at 0.
     */
    public final ArrayList shapes;
    /**
     * Union of the layers' tempBounds, refreshed by computeRect(dirtyBounds, false) after each
     * layout change found by updateShapes and after each direct draw.
     */
    public final RectF dirtyBounds;
    /**
     * False until updateCache has filled minY and fillColor. getMinY and getFillColor compute on
     * demand, and drawShapes runs updateShapes first while it is false.
     */
    public boolean boundsValid;
    /**
     * Colour of the layer with the largest getCornerRadius, as chosen by findMaxOffset; opaque
     * black until such a layer is found.
     */
    public int fillColor;


    /**
     * Document-wide automation value. Its script runs in applyStyles, refreshShapes hands it to
     * each layer's automation, and usesLinkedItems and usesAnyItem check its bindings. fromJson
     * leaves it null when "GlobalData" is absent.
     */
    public AutomationValue globalData;



    public String getName() {
        return collectionName;
    }

    public void setName(String name) {
        collectionName = name;
    }

    /**
     * The fill colours of the document's layers, as a part row's swatch shows them: a solid fill
     * gives its colour, a gradient its stop colours.
     */
    public List<Integer> getLayers() {
        List<Integer> colors = new ArrayList<>();
        // Only top-level layers are read; the children of groups are not visited.
        for (Object shape : shapes) {
            BlendState fill = ((VectorLayer) shape).style.fill;
            if (fill.mode == BlendState.FillMode.Solid) {
                colors.add(fill.solidColor());
            } else {
                // A gradient adds one entry for each value gradientColors returns, so a layer can
                // add several colours.
                for (int color : fill.gradientColors()) {
                    colors.add(color);
                }
            }
        }
        return colors;
    }

    /**
     * boundsValid starts false, so the first getMinY or getFillColor runs updateCache.
     * drawnToCache starts true, so a cached draw re-renders only for its other reasons.
     */
    public ShapeDocument() {
        shapes = new ArrayList<>();
        collectionName = "";
        dirtyBounds = new RectF();
        minY = 0;
        fillColor = 0xff000000;
        boundsValid = false;
        drawnToCache = true;
        // Filtering smooths the cache bitmap when it is drawn at its position; anti-aliasing stays
        // off.
        if (paint == null) {
            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(false);
        }
    }

    /**
     * Gathers into paths, through DensityUtils.addTo, every colour the visible layer tree uses:
     * fill, stroke and shadow colours, each gradient stop, and the tint of image layers whose
     * complicationMode ordinal is 8. It returns that same list. Groups add no colours of their
     * own, but their children are scanned.
     */
    public static List collectPaths(List shape, List paths) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;

            // A hidden layer is kept only when isAnimated(Visibility) and isAutomated() both hold.
            // Otherwise continue skips the whole subtree, because it comes before the child
            // recursion.
            if (!layer.visible) {
                if (!layer.isAnimated(AutomationProperty.Property.Visibility))
                    continue;

                if (!layer.isAutomated())
                    continue;
            }

            if (!(layer instanceof LayerGroup)) {

                ComplicationStyle style = layer.style;

                if (style.hasFill()) {
                    DensityUtils.addTo(style.fill.getColor(), paths);
                    if (style.fill.mode != BlendState.FillMode.Solid) {
                        for (BlendState.GradientStop stop : style.fill.stops)
                            DensityUtils.addTo(stop.color, paths);
                    }
                }

                if (style.hasStroke()) {
                    DensityUtils.addTo(style.stroke.getColor(), paths);
                    if (style.stroke.mode != BlendState.FillMode.Solid) {
                        for (BlendState.GradientStop stop : style.stroke.stops)
                            DensityUtils.addTo(stop.color, paths);
                    }
                }

                if (style.hasShadow()) {
                    DensityUtils.addTo(style.shadow.getColor(), paths);
                    if (style.shadow.mode != BlendState.FillMode.Solid) {
                        for (BlendState.GradientStop stop : style.shadow.stops)
                            DensityUtils.addTo(stop.color, paths);
                    }
                }

                if (layer instanceof ImageLayer && ((ImageLayer) layer).imageStyle.complicationMode.ordinal() == 8)
                    DensityUtils.addTo(((ImageLayer) layer).imageStyle.tint, paths);
            }
            if (layer.hasChildren())
                paths = collectPaths(layer.getChildren(), paths);
        }

        return paths;
    }

    /**
     * Calls updateShape with the same deltas on every layer at any depth that has dirty3 set. A
     * group without dirty3 is still descended into.
     */
    public static void transformSelected(List selected, float dx, float dy, float sx, float sy, float ux, float uy) {
        for (Object aSelected : selected) {
            VectorLayer layer = (VectorLayer) aSelected;
            if (layer.dirty3)
                layer.updateShape(dx, dy, sx, sy, ux, uy);

            if (layer.hasChildren())
                transformSelected(layer.getChildren(), dx, dy, sx, sy, ux, uy);
        }
    }

    /**
     * Counts dirty3 layers over the whole tree. Example: a dirty3 group holding two dirty3
     * children gives 3, and the same group without dirty3 gives 2.
     */
    public static int countSelected(List ds) {
        int count = 0;

        for (Object d : ds) {
            VectorLayer layer = (VectorLayer) d;
            if (layer.dirty3)
                count++;

            if (layer.hasChildren())
                count = countSelected(layer.getChildren()) + count;
        }
        return count;
    }

    /**
     * Sets each layer's style range by exact name. "Highlight" gets colorStart to colorEnd, "Top"
     * and "Bottom" each get a single value, "Accent" gets accent to accent, and any other name
     * gets the span top to bottom. Children are handled the same way under their own names.
     */
    public static void applyGuideBounds(List selected, int top, int bottom, int colorStart, int colorEnd, int accent) {
        for (Object aSelected : selected) {
            VectorLayer layer = (VectorLayer) aSelected;
            if (layer.name.contentEquals("Highlight")) {
                layer.style.setRange(colorStart, colorEnd);
            } else if (layer.name.contentEquals("Top")) {
                layer.style.setRange(top, top);
            } else if (layer.name.contentEquals("Bottom")) {
                layer.style.setRange(bottom, bottom);
            } else if (layer.name.contentEquals("Accent")) {
                layer.style.setRange(accent, accent);
            } else {
                layer.style.setRange(top, bottom);
            }

            if (layer.hasChildren())
                applyGuideBounds(layer.getChildren(), top, bottom, colorStart, colorEnd, accent);
        }
    }

    /**
     * Appends every dirty3 layer to selected in pre-order, a parent before its children, and
     * returns that list.
     */
    public static List collectSelected(List shape, List selected) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;
            if (layer.dirty3)
                selected.add(layer);

            if (layer.hasChildren())
                selected = collectSelected(layer.getChildren(), selected);
        }

        return selected;
    }

    /** Replaces colour c by color in the layers, as applyColorAt does (previews recolour to the theme). */
    public static void recolor(int c, int color, List shape) {
        applyColorAt(c, color, shape);
    }

    /**
     * Calls hitsPoint(c, color) on the fill, stroke and shadow of each visible layer. It returns
     * true when any call at any depth returned true. An animated part gets no call, and its flag
     * just carries the result of the part before it.
     */
    public static boolean applyColorAt(int c, int color, List shape) {
        boolean applied = false;
        for (Object layer1 : shape) {
            VectorLayer layer = (VectorLayer) layer1;
            // A hidden layer is skipped together with its whole subtree.
            if (!layer.visible) continue;
            ComplicationStyle style = layer.style;
            // each style part replaces the color, even when an earlier part already did
            boolean fill = !layer.isAnimated(AutomationProperty.Property.LayerStyle_Fill)
                    && style.hasFill()
                    && style.fill.hitsPoint(c, color);
            boolean stroke = layer.isAnimated(AutomationProperty.Property.LayerStyle_Stroke)
                    ? fill
                    : (style.hasStroke() && style.stroke.hitsPoint(c, color)) || fill;
            boolean shadow = layer.isAnimated(AutomationProperty.Property.LayerStyle_Shadow)
                    ? stroke
                    : (style.hasShadow() && style.shadow.hitsPoint(c, color)) || stroke;

            // shadow already folds in stroke and fill, so it alone says whether this layer hit.
            applied = shadow
                    || applied;

            // The tint is compared with c directly. On a match, processed is cleared and visible
            // is set, the same pair applyBlendMode sets when it changes a tint.
            if (layer instanceof ImageLayer &&
                    ((ImageLayer) layer).imageStyle.complicationMode.ordinal() == 8 &&
                    ((ImageLayer) layer).imageStyle.tint == c) {
                ((ImageLayer) layer).imageStyle.tint = color;
                ((ImageLayer) layer).imageStyle.processed = false;
                ((ImageLayer) layer).imageStyle.visible = true;
            }

            if (!layer.hasChildren()) continue;

            if (applyColorAt(c, color, layer.getChildren()))
                applied = true;
        }

        return applied;
    }

    /**
     * Returns the first selected anchor of the first visible layer, in pre-order, that has dirty3
     * set or hasShape(). The tool's ordinal decides which anchors are searched, and a layer's
     * children are searched after the layer itself.
     */
    public static AnchorPoint findPointByType(List shape, DrawingTool selected) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;

            if (layer.isVisibleAnimated())
                if (layer.dirty3 || layer.hasShape())
                    switch (selected.ordinal()) {
                        // Ordinals 1 and 2 look in the layer's path points; a null path falls
                        // through to the children instead.
                        case 1:
                        case 2: {
                            PathHandles path = layer.getShape();
                            if (path != null) {
                                for (AnchorPoint point : path.points)
                                    if (point.selected) {
                                        return point;
                                    }
                                // Once a qualifying layer has a path, the search ends here. It
                                // returns null when none of that layer's points is selected,
                                // without looking at later layers.
                                return null;
                            }
                            break;
                        }

                        // Ordinals 4 to 6 look in allHandles and end the search the same way. Any
                        // other ordinal leaves only the child search.
                        case 4:
                        case 5:
                        case 6:
                            for (AnchorPoint point : layer.allHandles)
                                if (point.selected) {
                                    return point;
                                }
                            return null;
                    }

            if (layer.hasChildren()) {
                AnchorPoint contained = findPointByType(layer.getChildren(), selected);
                if (contained != null)
                    return contained;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first layer whose name equals name exactly. A parent is checked
     * before its children, and an earlier sibling's subtree before later siblings.
     */
    public static VectorLayer findByName(String name, List shapes) {
        for (Object s : shapes) {
            VectorLayer layer = (VectorLayer) s;
            if (layer.name.contentEquals(name))
                return layer;

            if (layer.hasChildren()) {
                layer = findByName(name, layer.getChildren());
                if (layer != null)
                    return layer;
            }
        }
        return null;
    }

    /**
     * Returns getShape() of the first visible layer, in pre-order, with dirty3 set or hasShape();
     * that value can itself be null. A null list gives null.
     */
    public static PathHandles findFirstPath(List arr) {
        if (arr != null)
            for (Object ar : arr) {
                VectorLayer layer = (VectorLayer) ar;
                if (layer.isVisibleAnimated())
                    if (layer.dirty3 || layer.hasShape())
                        return layer.getShape();
                PathHandles td = findFirstPath(layer.getChildren());
                if (td != null) return td;
            }
        return null;
    }

    /**
     * Unions getBounds() of every dirty3 layer into total. isFirst threads through the recursion:
     * it stays true until the first non-empty bounds replace total, and the caller gets its final
     * value. When nothing was found, total is zeroed. Empty bounds are skipped, so they never
     * widen the union.
     */
    public static boolean unionSelectedRect(List selected, RectF total, boolean isFirst) {
        for (Object aSelected : selected) {
            VectorLayer layer = (VectorLayer) aSelected;

            if (layer.dirty3) {
                RectF bounds = layer.getBounds();
                if (!bounds.isEmpty()) {
                    if (bounds.width() == 0.0f) bounds.right = bounds.left + 0.1f;
                    if (bounds.height() == 0.0f) bounds.bottom = bounds.top + 0.1f;

                    // The first rectangle found is copied rather than unioned, so whatever total
                    // held before never leaks into the result.
                    if (isFirst) {
                        total.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                        isFirst = false;
                    } else {
                        total.union(bounds);
                    }
                }
            }

            if (layer.hasChildren())
                isFirst = unionSelectedRect(layer.getChildren(), total, isFirst);
        }

        if (isFirst)
            total.set(0f, 0f, 0f, 0f);

        return isFirst;
    }

    /**
     * Like findFirstPath, but without the visibility test and returning the layer itself: the
     * first layer in pre-order with dirty3 set or hasShape().
     */
    public static VectorLayer findFirstHidden(List arr) {
        if (arr != null)
            for (Object ar : arr) {
                VectorLayer layer = (VectorLayer) ar;
                if (layer.dirty3 || layer.hasShape())
                    return layer;
                layer = findFirstHidden(layer.getChildren());
                if (layer != null) return layer;
            }
        return null;
    }

    /**
     * Appends visible layers that have a tap action. Each level is scanned from the last index to
     * the first, with a layer's children visited right after it. At the top level, layers arrive
     * in the order drawShapes paints them, bottom first.
     */
    public static void collectTappable(ArrayList naBuffer, List list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            VectorLayer layer = (VectorLayer) list.get(i);
            if (layer.isEffectivelyVisible() &&
                    layer.isAnimated(AutomationProperty.Property.TapAction))
                naBuffer.add(layer);

            if (layer.hasChildren())
                collectTappable(naBuffer, layer.getChildren());
        }
    }

    /**
     * Returns the first visible tap-action layer whose getBounds() contains (x, y). Scanning
     * starts at index 0, which drawShapes paints last and so on top, and a layer is checked before
     * its children. A layer without a tap action can still yield a hit through its children.
     */
    public static VectorLayer hitTest(float x, float y, List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                VectorLayer layer = (VectorLayer) list.get(i);

                if (layer.isAnimated(AutomationProperty.Property.TapAction)) {
                    if (layer.isEffectivelyVisible())
                        if (layer.getBounds().contains(x, y))
                            return layer;
                }

                if (layer.hasChildren()) {
                    VectorLayer hit = hitTest(x, y, layer.getChildren());
                    if (hit != null) return hit;
                }
            }
        }
        return null;
    }

    /**
     * Collects distinct arc styles into cache.entries, keyed by the style's JSON plus the encoded
     * values of its arc-related automation. Two arcs with the same style and the same automation
     * share one entry. An exception is printed and skips that layer and its children, and the walk
     * goes on with the next sibling.
     */
    public static PathCache collectArcStyles(List shapes, PathCache cache) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            try {
                if (layer instanceof ArcElement) {
                    String json = ((ArcElement) layer).arcStyle.toJson().toString();
                    HashMap values = layer.automation.collectValues(AutomationProperty.Property.arcProperties());
                    String key = json + AutomationProperty.encode(values).toString();
                    if (!cache.entries.containsKey(key))
                        cache.entries.put(key, new CacheEntry(((ArcElement) layer).arcStyle, values));
                }

                if (layer.hasChildren())
                    cache = collectArcStyles(layer.getChildren(), cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Same scheme for image layers, keyed by toStyleJson(false, false) and the values
     * collectValues returns for an empty property list.
     */
    public static PathCache collectImageStyles(List shapes, PathCache cache) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            try {
                if (layer instanceof ImageLayer) {
                    String json = ((ImageLayer) layer).imageStyle.toStyleJson(false, false).toString();
                    HashMap values = layer.automation.collectValues(new ArrayList<>());
                    String key = json + AutomationProperty.encode(values).toString();
                    if (!cache.entries.containsKey(key))
                        cache.entries.put(key, new CacheEntry(((ImageLayer) layer).imageStyle, values));
                }

                if (layer.hasChildren())
                    cache = collectImageStyles(layer.getChildren(), cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Same scheme for the base style of every non-group layer, with the style-related automation
     * values in the key.
     */
    public static PathCache collectLayerStyles(List shapes, PathCache cache) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            try {
                if (!(layer instanceof LayerGroup)) {
                    String json = layer.style.toJson().toString();
                    HashMap values = layer.automation.collectValues(AutomationProperty.Property.styleProperties());
                    String key = json + AutomationProperty.encode(values).toString();
                    if (!cache.entries.containsKey(key))
                        cache.entries.put(key, new CacheEntry(layer.style, values));
                }

                if (layer.hasChildren())
                    cache = collectLayerStyles(layer.getChildren(), cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Same scheme for the font styles of text layers. Only JSONException is caught here, so any
     * other exception ends the walk.
     */
    public static PathCache collectFontStyles(List shapes, PathCache cache) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            try {
                if (layer instanceof TextLayer) {
                    String json = ((TextLayer) layer).fontStyle.toFontJson(false).toString();
                    HashMap values = layer.automation.collectValues(AutomationProperty.Property.fontProperties());
                    String key = json + AutomationProperty.encode(values).toString();
                    if (!cache.entries.containsKey(key))
                        cache.entries.put(key, new CacheEntry(((TextLayer) layer).fontStyle, values));
                }

                if (layer.hasChildren())
                    cache = collectFontStyles(layer.getChildren(), cache);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Running maximum for findMaxOffset. maxOffset starts at Float.MIN_VALUE, the smallest
     * positive float, so a corner radius of zero or below is never picked. color stays opaque
     * black until a candidate with fill mode ordinal 1 to 4 is found.
     */
    public static final class ShadowMetrics {
        public float maxOffset;
        public int color;

        public ShadowMetrics() {
            maxOffset = Float.MIN_VALUE;
            color = 0xff000000;
        }
    }

    /**
     * True as soon as any layer in the tree reports hasShape().
     */
    public static boolean anyLocked(List shape) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;
            if (layer.hasShape())
                return true;

            if (layer.hasChildren() && anyLocked(layer.getChildren()))
                return true;
        }
        return false;
    }

    /**
     * Stores parent in each layer's childLayer, then recurses with each layer as the parent of its
     * own children; top-level layers get null. duplicate reads childLayer to insert a copy beside
     * a nested original.
     */
    public static void setParents(List list, VectorLayer parent) {
        for (Object aList : list) {
            ((VectorLayer) aList).childLayer = parent;
            if (((VectorLayer) aList).hasChildren())
                setParents(((VectorLayer) aList).getChildren(), ((VectorLayer) aList));
        }
    }

    /**
     * Clears every layer's automation.values map throughout the tree.
     */
    public static void clearCaches(List list) {
        for (Object d : list) {
            VectorLayer layer = (VectorLayer) d;
            if (layer.automation.values != null)
                layer.automation.values.clear();
            if (layer.hasChildren())
                clearCaches(layer.getChildren());
        }
    }

    /**
     * Removes hidden layers, each together with its children. After a removal the list has changed
     * under the running iterator, so the method restarts on the same list and then returns rather
     * than iterating further. The restart also revisits the earlier visible siblings.
     */
    public static void removeHidden(List acceptChildrenFrom) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            if (!((VectorLayer) aAcceptChildrenFrom).visible) {
                acceptChildrenFrom.remove(aAcceptChildrenFrom);
                removeHidden(acceptChildrenFrom);
                return;
            }
            if (((VectorLayer) aAcceptChildrenFrom).hasChildren())
                removeHidden(((VectorLayer) aAcceptChildrenFrom).getChildren());
        }
    }

    /**
     * When a layer identical to shape is met, shapes.remove(shape) drops it from that list and the
     * walk at that level ends. A removal inside children leaves the outer list untouched, so its
     * loop continues.
     */
    public static void removeShape(List shapes, VectorLayer shape) {
        for (Object s : shapes) {
            VectorLayer layer = (VectorLayer) s;
            if (layer == shape) {
                shapes.remove(shape);
                return;
            }

            if (layer.hasChildren())
                removeShape(layer.getChildren(), shape);
        }
    }

    /**
     * True when the string appears in the text of any text layer or in any automation expression,
     * at any depth. The test uses contains, so a short string also matches inside longer ones.
     */
    public static boolean usesFont(String fontName, List shapes) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer instanceof TextLayer) {
                if (((TextLayer) layer).fontStyle.text.contains(fontName))
                    return true;
            }

            if (layer.hasAutomation() && layer.automation.values != null)
                for (AutomationValue value : layer.automation.values.values())
                    if (value.expression.contains(fontName))
                        return true;

            if (layer.hasChildren())
                if (usesFont(fontName, layer.getChildren()))
                    return true;
        }
        return false;
    }

    /**
     * Restores image data for image layers whose source was cleared. If imageKey names an entry in
     * images, that entry's base64 data is set back. Layers that still hold a source are left
     * alone.
     */
    public static void relinkImages(List acceptChildrenFrom, HashMap images) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            VectorLayer layer = (VectorLayer) aAcceptChildrenFrom;
            if (layer instanceof ImageLayer) {
                ComplicationImage image = ((ImageLayer) layer).imageStyle;
                if (image.imageSource == null &&
                        image.imageKey != null &&
                        images.containsKey(image.imageKey)) {

                    image.setImageData(((ImageData) images.get(image.imageKey)).base64, ComplicationField.None, false, false);
                }
            }

            if (layer.hasChildren())
                relinkImages(((VectorLayer) aAcceptChildrenFrom).getChildren(), images);
        }
    }

    /**
     * Decrements the count of an image entry once for each image layer that uses its key.
     */
    public static void countImageRefs(List acceptChildrenFrom, HashMap images) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            VectorLayer layer = (VectorLayer) aAcceptChildrenFrom;
            if (layer instanceof ImageLayer) {
                ComplicationImage image = ((ImageLayer) layer).imageStyle;
                if (images.containsKey(image.imageKey))
                    ((ImageData) images.get(image.imageKey)).count--;
            }

            if (layer.hasChildren())
                countImageRefs(((VectorLayer) aAcceptChildrenFrom).getChildren(), images);
        }
    }

    /**
     * Sets BlendState.scale on gradient fills and strokes only: text layers take delta, all other
     * layers take scale. When the value changes, cachedPaint is nulled and dirty is set; an equal
     * value, by Float.compare, leaves both as they are.
     */
    public static void applyScaleDelta(float scale, float delta, List shape) {
        for (Object anI : shape) {
            BlendState color;
            VectorLayer layer = (VectorLayer) anI;
            if (layer instanceof TextLayer) {
                color = layer.style.fill;
                if (color.mode != BlendState.FillMode.Solid &&
                        Float.compare(color.scale, delta) != 0) {
                    color.scale = delta;
                    color.cachedPaint = null;
                    color.dirty = true;
                }

                color = layer.style.stroke;
                if (color.mode != BlendState.FillMode.Solid &&
                        Float.compare(color.scale, delta) != 0) {
                    color.scale = delta;
                    color.cachedPaint = null;
                    color.dirty = true;
                }
            } else {
                color = layer.style.fill;
                if (color.mode != BlendState.FillMode.Solid &&
                        Float.compare(color.scale, scale) != 0) {
                    color.scale = scale;
                    color.cachedPaint = null;
                    color.dirty = true;
                }

                color = layer.style.stroke;
                if (color.mode != BlendState.FillMode.Solid &&
                        Float.compare(color.scale, scale) != 0) {
                    color.scale = scale;
                    color.cachedPaint = null;
                    color.dirty = true;
                }
            }

            if (layer.hasChildren())
                applyScaleDelta(scale, delta, layer.getChildren());
        }
    }

    /**
     * Among visible layers with a fill, finds the largest getCornerRadius(); on a tie the first
     * one stays. Fill mode ordinals 1 to 4 also update the colour. Other modes update only the
     * offset, so the colour can remain from an earlier, smaller layer. Children of a hidden layer
     * are skipped.
     */
    public static ShadowMetrics findMaxOffset(List shape, ShadowMetrics metrics) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;

            if (layer.isVisibleAnimated()) {
                if (layer.style.hasFill()) {
                    float offset = layer.getCornerRadius();
                    if (offset > metrics.maxOffset) {
                        metrics.maxOffset = offset;

                        switch (layer.style.fill.mode.ordinal()) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                metrics.color = layer.style.fill.getColor();
                                break;
                        }
                    }
                }

                if (layer.hasChildren())
                    metrics = findMaxOffset((layer.getChildren()), metrics);
            }
        }
        return metrics;
    }

    /**
     * Sets style.opacity: text layers take opacity, all other layers strokeDelta. style.visible is
     * set only when the value actually changes.
     */
    public static void setOpacity(float strokeDelta, float opacity, List shape) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;
            if (layer instanceof TextLayer) {
                if (Float.compare(opacity, layer.style.opacity) != 0) {
                    layer.style.opacity = opacity;
                    layer.style.visible = true;
                }
            } else {
                if (Float.compare(strokeDelta, layer.style.opacity) != 0) {
                    layer.style.opacity = strokeDelta;
                    layer.style.visible = true;
                }
            }

            if (layer.hasChildren())
                setOpacity(strokeDelta, opacity, layer.getChildren());
        }
    }

    /**
     * Rotates every text layer, at any depth, to angle around its own rotatePoint, after setting
     * rotateAroundCenter.
     */
    public static void updateTextScale(List list, float angle) {
        for (Object aList : list) {
            VectorLayer layer = (VectorLayer) aList;
            if (layer instanceof TextLayer) {
                layer.rotateAroundCenter = true;
                layer.setRotation(angle, layer.rotatePoint.point.x, layer.rotatePoint.point.y);
            }

            if (layer.hasChildren())
                updateTextScale(layer.getChildren(), angle);
        }
    }

    /**
     * Moves embedded image sources into images, keyed by imageKey. The first layer with a new,
     * non-empty key and a source creates an entry, and each later layer with that key increments
     * its count. Every image layer's imageSource is then cleared, including those with an empty
     * key. Example: three layers sharing one key give one entry, counted up twice after it is
     * created.
     */
    public static void collectImageRefs(List acceptChildrenFrom, HashMap images) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            VectorLayer layer = (VectorLayer) aAcceptChildrenFrom;
            if (layer instanceof ImageLayer) {
                ComplicationImage image = ((ImageLayer) layer).imageStyle;
                // A null or empty key never creates an entry.
                if (image.imageKey == null || image.imageKey.contentEquals("") || images.containsKey(image.imageKey)) {
                    if (images.containsKey(image.imageKey))
                        ((ImageData) images.get(image.imageKey)).count++;
                } else if (image.imageSource != null) {
                    images.put(image.imageKey, new ImageData(image.imageSource));
                }
                image.imageSource = null;
            }

            if (layer.hasChildren())
                collectImageRefs(((VectorLayer) aAcceptChildrenFrom).getChildren(), images);
        }
    }

    /**
     * Calls consumeTransformChange on every layer and returns true if any call returned true. The
     * call sits left of the ||, so it runs for each layer even after a true result.
     */
    public static boolean anyVisible(List list) {
        boolean visible = false;
        for (Object aList : list) {
            VectorLayer layer = (VectorLayer) aList;
            visible = layer.consumeTransformChange() || visible;

            if (layer.hasChildren())
                visible = anyVisible(layer.getChildren()) || visible;
        }

        return visible;
    }

    /**
     * True as soon as any layer at any depth reports hasAnimation(true).
     */
    public static boolean hasActive(List shape) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;
            if (layer.hasAnimation(true))
                return true;

            if (layer.hasChildren() && hasActive(layer.getChildren()))
                return true;
        }
        return false;
    }

    /**
     * Calls setBlendMode(mode) on every layer. For image layers whose complicationMode ordinal is
     * 8, the same int also becomes the tint, and the image is flagged only when the tint differs.
     */
    public static void applyBlendMode(int mode, List shape) {
        for (Object anI : shape) {
            VectorLayer layer = (VectorLayer) anI;
            layer.style.setBlendMode(mode);
            if (layer instanceof ImageLayer && ((ImageLayer) layer).imageStyle.complicationMode.ordinal() == 8 && ((ImageLayer) layer).imageStyle.tint != mode) {
                ((ImageLayer) layer).imageStyle.tint = mode;
                ((ImageLayer) layer).imageStyle.processed = false;
                ((ImageLayer) layer).imageStyle.visible = true;
            }

            if (layer.hasChildren())
                applyBlendMode(mode, layer.getChildren());
        }
    }

    /**
     * Loads the font of every text layer, at any depth, from palette.
     */
    public static void applyFont(List acceptChildrenFrom, Palette palette) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            VectorLayer layer = (VectorLayer) aAcceptChildrenFrom;
            if (layer instanceof TextLayer)
                ((TextLayer) layer).fontStyle.loadFont(palette);

            if (layer.hasChildren())
                applyFont(((VectorLayer) aAcceptChildrenFrom).getChildren(), palette);
        }
    }

    @SneakyThrows
    public static ShapeDocument fromJson(JSONObject ob) {
        ShapeDocument sd = new ShapeDocument();
        JSONArray ar = ob.getJSONArray(("Shapes"));
        for (int i = 0; i < ar.length(); i++) {
            switch (VectorLayer.parseLayerType(ar.getJSONObject(i)).ordinal()) {
                case 0:
                    sd.shapes.add(ShapeLayer.fromJson(ar.getJSONObject(i)));
                    break;
                case 1:
                    sd.shapes.add(TextLayer.fromJson(ar.getJSONObject(i)));
                    break;
                case 2:
                    sd.shapes.add(LayerGroup.fromJson(ar.getJSONObject(i)));
                    break;
                case 3:
                    sd.shapes.add(ArcElement.fromJson(ar.getJSONObject(i)));
                    break;
                case 4:
                    sd.shapes.add(ImageLayer.fromJson(ar.getJSONObject(i)));
                    break;
                case 5:
                    sd.shapes.add(FontIconLayer.fromJson2(ar.getJSONObject(i)));
                    break;
            }
        }

        sd.collectionName = ob.getString("CollectionName");


        if (ob.has("GlobalData"))
            sd.globalData = AutomationValue.fromJson(ob.getJSONObject("GlobalData"));

        // Parent links are not stored in the JSON, so they are rebuilt here for nested layers.
        setParents(sd.shapes, null);

        return sd;
    }

    /**
     * Sets the font name of every text layer, at any depth.
     */
    public static void applyFontName(String font, List acceptChildrenFrom) {
        for (Object aAcceptChildrenFrom : acceptChildrenFrom) {
            VectorLayer layer = (VectorLayer) aAcceptChildrenFrom;
            if (layer instanceof TextLayer)
                ((TextLayer) layer).fontStyle.setFontName(font);

            if (layer.hasChildren())
                applyFontName(font, ((VectorLayer) aAcceptChildrenFrom).getChildren());
        }
    }

    /**
     * The colours collectPaths gathers from the visible tree, in a new list.
     */
    public List getPaths() {
        return collectPaths(shapes, new ArrayList());
    }

    /**
     * Prepares each layer for layout. It resolves dynamic text, loads image sources, and either
     * applies automation or resets the transform automation would set. applyAutomation receives
     * forceUpdate from applyStyles. A hidden layer without animated visibility is skipped with its
     * whole subtree.
     */
    public void refreshShapes(Context context, List shapes, ViewTransform viewTransform,
                              ComplicationData complicationData, boolean allowTags,
                              boolean rebuildText, boolean applyAutomation) {

        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (!layer.visible)
                if (!layer.isAnimated(AutomationProperty.Property.Visibility))
                    continue;

            if (layer instanceof TextLayer && layer.isEffectivelyVisible() &&
                    !layer.isAnimated(AutomationProperty.Property.FontStyle_Text)) {
                TextLayer textLayer = ((TextLayer) layer);

                // replaceTags resolves dynamic text, and if it throws, the raw text is used.
                // displayText changes, and transformDirty is set, only when the resolved string
                // differs, for example when it goes from "A1" to "A2".
                if (textLayer.fontStyle.dynamicText) {

                    TextLayer.containsDynamicTag(textLayer.fontStyle.text);
                    String text;
                    try {
                        text = TextLayer.replaceTags(context,
                                textLayer.fontStyle.text,
                                complicationData, allowTags);
                    } catch (Exception e) {
                        text = textLayer.fontStyle.text;
                    }
                    if (textLayer.fontStyle.uppercase) text = text.toUpperCase();

                    if (textLayer.displayText == null || !text.contentEquals(textLayer.displayText)) {
                        textLayer.transformDirty = true;
                        textLayer.displayText = text;
                    }

                    // With rebuildText, rawText follows displayText as well. textChanged is set on
                    // every pass for dynamic text, whether or not the text changed.
                    if (rebuildText && (textLayer.rawText == null ||
                            !textLayer.rawText.contentEquals(textLayer.displayText))) {
                        textLayer.transformDirty = true;
                        textLayer.rawText = textLayer.displayText;
                    }

                    textLayer.textChanged = true;
                }
            }

            // After a successful loadSource, an image layer with empty bounds is sized with
            // fitInside from the image's own width and height. Bounds that are already set are
            // kept.
            if (layer instanceof ImageLayer)
                if (((ImageLayer) layer).imageStyle.loadSource(context, complicationData))
                    if (((ImageLayer) layer).bounds.isEmpty())
                        if (((ImageLayer) layer).imageStyle.hasContent())
                            ImageLayer.fitInside(((ImageLayer) layer).bounds,
                                    ((ImageLayer) layer).imageStyle.getWidth2(),
                                    ((ImageLayer) layer).imageStyle.getHeight2(), ((ImageLayer) layer).bounds);

            // After apply, the layer's automationState is set to globalData.
            if (layer.hasAutomation() && applyAutomation) {
                layer.automation.applying = true;
                layer.automation.apply(context, viewTransform, layer, complicationData, globalData);
                layer.automationState = globalData;

            } else if (layer.automation != null) {
                layer.automation.applying = false;

                if (Float.compare(layer.translateX, 0f) != 0) {
                    layer.translateX = 0f;
                    layer.transformDirty = true;
                }

                if (Float.compare(layer.translateY, 0f) != 0) {
                    layer.translateY = 0f;
                    layer.transformDirty = true;
                }

                if (true != layer.visibleAnimated) {
                    layer.visibleAnimated = true;
                    layer.transformDirty = true;
                }

                layer.setScaleX(1f, 0, 0);
                layer.setScaleY(1f, 0, 0);
                layer.setScaleY(1f, 0, 0);
                layer.setScaleX(1f, 0, 0);
                layer.setRotation(0f, 0, 0);
            }

            if (layer.hasChildren())
                refreshShapes(context, layer.getChildren(), viewTransform,
                        complicationData, allowTags, rebuildText, applyAutomation);
        }
    }

    /**
     * Serialises the top-level layers in list order through toSpecificJson, plus the name and,
     * when present, globalData; fromJson reads the result back.
     */
    @SneakyThrows
    public JSONObject toJson() {
        JSONArray shapeData = new JSONArray();
        for (int i = 0; i < shapes.size(); i++)
            shapeData.put(((VectorLayer) shapes.get(i)).toSpecificJson());
        JSONObject ob = new JSONObject();
        ob.put("Shapes", shapeData);
        ob.put("CollectionName", collectionName);
        if (globalData != null)
            ob.put("GlobalData", globalData.toJson());
        return ob;
    }

    /**
     * Union of getBounds() over the visible top-level layers, in a new RectF, or (0,0,0,0) when
     * none has non-empty bounds. Unlike unionSelectedRect, it ignores dirty3 and does not descend
     * into children.
     */
    public RectF getBounds() {
        RectF bounds = new RectF(0, 0, 0, 0);
        RectF merged = null;

        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            if (layer.isVisibleAnimated()) {
                RectF spr = layer.getBounds();
                if (!spr.isEmpty()) {
                    bounds.set(spr.left, spr.top, spr.right, spr.bottom);

                    if (bounds.width() == 0f) bounds.right = bounds.left + 0.1f;
                    if (bounds.height() == 0f) bounds.bottom = bounds.top + 0.1f;

                    if (merged == null) {
                        merged = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
                    } else {
                        merged.union(bounds);
                    }
                }
            }
        }

        if (merged == null)
            return new RectF(0, 0, 0, 0);

        return merged;
    }

    public int getFillColor() {
        // The first call, or any call while boundsValid is false, runs updateCache.
        if (!boundsValid) updateCache();
        return fillColor;
    }

    public float getMinY() {
        if (!boundsValid) updateCache();
        return minY;
    }

    /**
     * Bounds of all dirty3 layers in the tree, or zero when there are none.
     */
    public void computeBounds(RectF bounds) {
        boolean empty = unionSelectedRect(shapes, bounds, true);
        if (empty)
            bounds.set(0f, 0f, 0f, 0f);
    }

    /**
     * Calls undoRotationAt about the document's rotatePoint on every dirty3 layer in the tree.
     */
    public void updatePoints(List shapes) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer.dirty3)
                layer.undoRotationAt(rotatePoint.point.x,
                        rotatePoint.point.y);

            if (layer.hasChildren())
                updatePoints(layer.getChildren());
        }
    }

    /**
     * Recomputes fillColor through findMaxOffset and minY over the visible top-level layers, then
     * sets boundsValid.
     */
    public void updateCache() {
        ShadowMetrics metrics = findMaxOffset(shapes, new ShadowMetrics());
        fillColor = metrics.color;

        float minY = Float.MAX_VALUE;

        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer.isVisibleAnimated()) {
                float mem = layer.getContentTop();
                if (minY > mem) minY = mem;
            }
        }

        this.minY = minY;

        boundsValid = true;
    }

    public void update(Context context, ViewTransform viewTransform, float posX, float posY,
                       boolean applyStyles, ComplicationData complicationData, boolean forceUpdate) {
        // Lays out with tags allowed and text not rebuilt. posX and posY fill updateShapes'
        // depthScale and translateX slots, and the view origin fills translateY and yAngle.
        updateShapes(context,
                viewTransform,
                posX,
                posY,
                viewTransform.toViewX(0),
                viewTransform.toViewY(0),
                applyStyles,
                true,
                complicationData, false, forceUpdate);
    }

    /** update under the name the shape preview view uses. */
    public void prepare(Context context, ViewTransform viewTransform, float posX, float posY,
                        boolean applyStyles, ComplicationData complicationData, boolean forceUpdate) {
        update(context, viewTransform, posX, posY, applyStyles, complicationData, forceUpdate);
    }

    /**
     * Lays out the layers and reports whether any changed. With applyStyles and forceUpdate,
     * visible layers not yet initialized are laid out first and marked dirty, then styles are
     * applied. containsPoint is then called on every layer with no early exit. A true from any
     * layer triggers updateBounds and a refresh of sourceRect and dirtyBounds.
     */
    public boolean updateShapes(Context context, ViewTransform viewTransform, float depthScale, float translateX,
                                float translateY, float yAngle, boolean applyStyles, boolean allowTags,
                                ComplicationData complicationData, boolean rebuildText, boolean forceUpdate) {
        // minY is read once before the loops, so at most one updateCache runs per call.
        float minYMem = getMinY();

        int count = shapes.size();
        if (applyStyles) {

            if (forceUpdate)
                for (int j = 0; j < count; j++)
                    if (!((VectorLayer) shapes.get(j)).initialized)
                        if (((VectorLayer) shapes.get(j)).isVisibleAnimated()) {

                            ((VectorLayer) shapes.get(j)).containsPoint(context,
                                    viewTransform, depthScale, translateX, translateY, yAngle, minYMem);

                            ((VectorLayer) shapes.get(j)).transformDirty = true;
                        }

            BlurUtils.prepare(context);


            applyStyles(context, viewTransform, complicationData, allowTags, rebuildText, forceUpdate);
        }

        boolean hit = false;
        for (int i = 0; i < count; i++) {
            if (((VectorLayer) shapes.get(i)).containsPoint(context, viewTransform, depthScale,
                    translateX, translateY, yAngle, minYMem))
                hit = true;
        }

        if (hit) {
            updateBounds(viewTransform);
            computeRect(sourceRect, true);
            computeRect(dirtyBounds, false);
        }

        return hit;
    }

    public void removeShapeFrom(VectorLayer shape) {
        removeShape(shapes, shape);
    }

    /**
     * Paints the layers onto canvas, and paints nothing when depthScale or translateX is not
     * positive. With cache set, the layers are rendered into an offscreen bitmap the size of
     * sourceRect, and that bitmap is drawn at sourceRect's position with alpha layerMarkerAge.
     * Otherwise the layers are painted one by one, each clipped by the mask layers at lower
     * indices.
     */
    public void drawShapes(Context context, Canvas canvas, ViewTransform viewTransform,
                           float depthScale, float translateX, float translateY, float yAngle,
                           boolean cache, int layerMarkerAge, boolean includeMarkerOnly,
                           boolean allowTags, ComplicationData complicationData,
                           boolean forceUpdate, boolean skipCacheRebuild) {
        if (depthScale > 0 && translateX > 0) {
            ArrayList drawable = shapes;
            if (drawable == null) return;
            RectF mem = sourceRect;

            if (cache && drawable.size() > 0) {
                // A missing bitmap forces skipCacheRebuild to true, which runs updateShapes below
                // and lets the content be rendered into the new bitmap.
                if (cacheBitmap == null) skipCacheRebuild = true;
                // When skipCacheRebuild is false, layout is not run and cacheUpdated counts as
                // true.
                boolean cacheUpdated = !skipCacheRebuild
                        || updateShapes(context,
                        viewTransform,
                        depthScale,
                        translateX,
                        translateY,
                        yAngle,
                        includeMarkerOnly, allowTags, complicationData, true, forceUpdate);

                // Sizes round to the nearest pixel: a 99.6 by 40.2 rectangle gives a 100 by 40
                // bitmap.
                int id = (int) (mem.width() + 0.5f);
                int count = (int) (mem.height() + 0.5f);
                // outside this size the layers are drawn directly instead of through the cache bitmap
                if (id > 0 && id < 2000 && count > 0 && count < 2000) {
                    // Any one of these conditions makes the bitmap stale.
                    if (!drawnToCache || cacheUpdated || viewTransform.isEnabled() || mem.width() == 0 || cacheBitmap == null) {
                        boolean bitmapRebuilt = false;
                        boolean drawCache;

                        if (cacheBitmap == null || cacheBitmap.getWidth() != id ||
                                cacheBitmap.getHeight() != count) {
                            cacheBitmap = Bitmap.createBitmap((int) (mem.width() + 0.5f),
                                    (int) (mem.height() + 0.5f), Bitmap.Config.ARGB_8888);
                            cacheCanvas = new Canvas(cacheBitmap);
                            bitmapRebuilt = true;
                        }

                        // Content is rendered into the bitmap only when skipCacheRebuild is true;
                        // otherwise the existing bitmap is drawn as it is.
                        drawCache = skipCacheRebuild
                                && (bitmapRebuilt || cacheUpdated || viewTransform.isEnabled() || !drawnToCache);

                        drawCache = drawCache & (cacheCanvas != null);

                        if (drawCache) {
                            // A new bitmap starts transparent, so only a reused one needs
                            // clearing.
                            if (!bitmapRebuilt) cacheCanvas.drawColor(
                                    0x00000000, PorterDuff.Mode.CLEAR);
                            int mode = cacheCanvas.save();
                            // Shifts document coordinates so that sourceRect's top-left corner
                            // lands at the bitmap origin. The bitmap is drawn back at mem.left,
                            // mem.top below.
                            cacheCanvas.translate(-mem.left, -mem.top);

                            // The recursive call paints directly at full alpha 255, with cache and
                            // skipCacheRebuild both false. The fade from layerMarkerAge is applied
                            // once, when the bitmap is drawn.
                            drawShapes(context,
                                    cacheCanvas,
                                    viewTransform,
                                    depthScale,
                                    translateX,
                                    translateY,
                                    yAngle,
                                    false,
                                    255,
                                    false, allowTags, complicationData, forceUpdate, false);
                            cacheCanvas.restoreToCount(mode);
                        }
                    }
                    if (cacheBitmap != null) {
                        paint.setAlpha(layerMarkerAge);
                        canvas.drawBitmap(cacheBitmap, mem.left, mem.top, paint);
                    }
                    // The direct path below is skipped once the bitmap has been drawn.
                    return;
                }
            }

            int size = drawable.size();
            // includeMarkerOnly runs layout when boundsValid is false, applies layer transforms on
            // forceUpdate, and applies styles with text not rebuilt.
            if (includeMarkerOnly) {
                if (!boundsValid)
                    updateShapes(context,
                            viewTransform,
                            depthScale,
                            translateX,
                            translateY,
                            yAngle,
                            includeMarkerOnly, allowTags, complicationData, true, forceUpdate);

                if (forceUpdate)
                    for (int j = 0; j < size; j++)
                        ((VectorLayer) drawable.get(j)).applyLayerTransform(viewTransform, depthScale, translateX);


                BlurUtils.prepare(context);
                applyStyles(context, viewTransform, complicationData, allowTags, false, forceUpdate);
            }

            float minYMem = getMinY();
            // Painting from the last index down to 0 puts index 0 on top. Mask layers are never
            // painted themselves.
            for (int i = size - 1; i >= 0; i--) {
                final VectorLayer shape = (VectorLayer) drawable.get(i);
                if (!shape.mask) {
                    // mask layers below this one clip it; the first saved state is restored afterwards
                    int alphaCheckpoint = -1;
                    for (int j = i - 1; j >= 0; j--)
                        if (((VectorLayer) drawable.get(j)).isPathLayer() && ((VectorLayer) drawable.get(j)).mask) {
                            if (((VectorLayer) drawable.get(j)).isVisibleAnimated()) {

                                ((VectorLayer) drawable.get(j)).containsPoint(context,
                                        viewTransform, depthScale, translateX, translateY, yAngle, minYMem);

                                // canvas.save returns the count to pass to restoreToCount. Keeping
                                // the first one lets a single restore undo every save made for
                                // this layer's masks. Example: masks at indices 1 and 0 save at
                                // counts 1 and 2, and restoreToCount(1) pops both.
                                int salavation = canvas.save();
                                ((VectorLayer) drawable.get(j)).drawExtras(canvas, viewTransform, translateY, yAngle);
                                if (alphaCheckpoint == -1) alphaCheckpoint = salavation;
                            }
                        }
                    shape.drawInto(context, canvas, viewTransform, depthScale, translateX, translateY, yAngle, minYMem, layerMarkerAge);
                    if (alphaCheckpoint > -1) canvas.restoreToCount(alphaCheckpoint);
                }
            }

            updateBounds(viewTransform);
            computeRect(sourceRect, true);
            computeRect(dirtyBounds, false);
            // Records whether this pass went into the cache bitmap; a pass onto any other canvas
            // marks the bitmap stale.
            drawnToCache = canvas == cacheCanvas;
        }
    }

    /**
     * New layers go to index 0, the position painted on top, and are numbered by the current layer
     * count, so "Arc 3" is added when three layers already exist.
     */
    public ArcElement addPath() {
        ArcElement shape = new ArcElement("Arc " + shapes.size());

        shapes.add(0, shape);

        return shape;
    }

    /**
     * Draws the document centred on its layer bounds. On first use it lays the document out with
     * depth scale and translate 1, then invalidates and measures. The centre of tempRect in view
     * coordinates fills drawShapes' translateY and yAngle slots, or the view origin does when
     * pieTapsEnabled is set. strokeOnly is passed on as allowTags.
     */
    public void drawTo(Context context, Canvas canvas, ViewTransform viewTransform, float depthScale,
                       float translateX, boolean cache, int layerMarkerAge, boolean includeMarkerOnly,
                       boolean strokeOnly, ComplicationData complicationData, boolean forceUpdate,
                       boolean skipCacheRebuild, boolean pieTapsEnabled) {
        if (!initialized) {
            updateShapes(context,
                    viewTransform,
                    1,
                    1,
                    viewTransform.toViewX(0),
                    viewTransform.toViewY(0),
                    includeMarkerOnly, strokeOnly, complicationData, false, false);
            invalidateAll();
            getLayerBounds(context, viewTransform);
        }

        // After the first measurement tempRect is non-empty, so this returns at once.
        getLayerBounds(context, viewTransform);

        float mem = viewTransform.toViewX(
                tempRect.centerX());
        float angle = viewTransform.toViewY(
                tempRect.centerY());

        if (pieTapsEnabled) {
            mem = viewTransform.toViewX(0);
            angle = viewTransform.toViewY(0);
        }


        drawShapes(context,
                canvas,
                viewTransform,
                depthScale,
                translateX,
                mem,
                angle,
                cache,
                layerMarkerAge,
                includeMarkerOnly,
                strokeOnly,
                complicationData,
                forceUpdate,
                skipCacheRebuild);
    }

    /**
     * Inserted at index 0 and named from the layer count, as in addPath.
     */
    public ImageLayer addImage() {
        ImageLayer imageLayer = new ImageLayer("Image " + shapes.size());

        shapes.add(0, imageLayer);
        return imageLayer;
    }

    /**
     * True when the tag of the linked or paired item appears in layer text or expressions, using
     * the cached lookup, or when either item is bound in globalData. Each check runs only when the
     * earlier ones failed.
     */
    public boolean usesLinkedItems() {
        ArrayList list = shapes;
        DataItem linked = TaskerVariables.linkedItem;
        if (!cachedContains(linked.tag, list)) {
            DataItem paired = TaskerVariables.pairedItem;
            if (!cachedContains(paired.tag, list)) {
                boolean containsPaired = globalData != null && globalData.bindings != null
                        && globalData.bindings.items.containsKey(paired);
                if (!containsPaired) {
                    boolean containsLinked = globalData != null && globalData.bindings != null
                            && globalData.bindings.items.containsKey(linked);
                    if (!containsLinked)
                        return false;
                }
            }
        }
        return true;
    }

    /** addRoundedRect under the name the rounded-rectangle sheet calls. */
    public ShapeLayer addRoundRect(float radius, float width, float height) {
        return addRoundedRect(radius, width, height);
    }

    /**
     * Builds a closed rounded rectangle centred on the origin from up to eight anchors, placed
     * along the top, right, bottom and left edges in turn. The corner is limited to half the
     * shorter side, and when it reaches half of a side, that side's two anchors merge into one at
     * its middle. Example: radius 10 on 100 by 40 gives anchors at x = ±40 on top and y = ±10 on
     * the right; radius 30 gives corner 20 and one right anchor at (50, 0).
     */
    public ShapeLayer addRoundedRect(float radius, float width, float height) {
        float halfWidth = width / 2f;
        float left = 0f - halfWidth;
        float halfHeight = height / 2f;
        float top = 0f - halfHeight;
        ShapeLayer shape = new ShapeLayer("Rounded rectangle" + shapes.size());
        float right = left + width;
        float bottom = top + height;
        float centerX = left + halfWidth;
        float centerY = top + halfHeight;
        float corner = Math.min(radius, Math.min(halfWidth, halfHeight));
        // Bezier handle length that approximates a quarter circle
        float handle = (float) (corner * 0.551915024494);

        if (halfWidth > corner) {
            float x = left + corner;
            // Each edge anchor carries handles along its edge, so the curve between the two
            // anchors nearest a corner forms the rounded corner.
            shape.addAnchor(new PathHandles(x, top, x - handle, top, x + handle, top));
            x = right - corner;
            shape.addAnchor(new PathHandles(x, top, x - handle, top, x + handle, top));
        } else {
            shape.addAnchor(new PathHandles(centerX, top, centerX - handle, top, centerX + handle, top));
        }

        if (halfHeight > corner) {
            float y = top + corner;
            shape.addAnchor(new PathHandles(right, y, right, y - handle, right, y + handle));
            y = bottom - corner;
            shape.addAnchor(new PathHandles(right, y, right, y - handle, right, y + handle));
        } else {
            shape.addAnchor(new PathHandles(right, centerY, right, centerY - handle, right, centerY + handle));
        }

        if (halfWidth > corner) {
            float x = right - corner;
            shape.addAnchor(new PathHandles(x, bottom, x + handle, bottom, x - handle, bottom));
            x = left + corner;
            shape.addAnchor(new PathHandles(x, bottom, x + handle, bottom, x - handle, bottom));
        } else {
            shape.addAnchor(new PathHandles(centerX, bottom, centerX + handle, bottom, centerX - handle, bottom));
        }

        if (halfHeight > corner) {
            float y = bottom - corner;
            shape.addAnchor(new PathHandles(left, y, left, y + handle, left, y - handle));
            y = top + corner;
            shape.addAnchor(new PathHandles(left, y, left, y + handle, left, y - handle));
        } else {
            shape.addAnchor(new PathHandles(left, centerY, left, centerY + handle, left, centerY - handle));
        }

        shape.markClosed();
        shapes.add(0, shape);
        return shape;
    }

    /**
     * True when the base item's tag is used in the layers or the base item is bound in globalData,
     * or else when usesLinkedItems holds.
     */
    public boolean usesAnyItem() {
        ArrayList list = shapes;
        DataItem base = TaskerVariables.baseItem;
        if (!cachedContains(base.tag, list)) {
            boolean containsBase = globalData != null && globalData.bindings != null
                    && globalData.bindings.items.containsKey(base);
            if (!containsBase && !usesLinkedItems())
                return false;
        }
        return true;
    }

    /**
     * Copies layer, gives the copy and all its descendants fresh UUIDs, clears editing on each,
     * and names the copy with a bumped copy suffix. The copy goes in at the original's index, so
     * it is drawn above the original. When layer.hasChild() holds, it goes into layer.childLayer's
     * children; otherwise it goes into shapes, at index 0 if the original is not found there.
     */
    public VectorLayer duplicate(VectorLayer layer) {
        VectorLayer copy = (VectorLayer) layer.getContent();
        List<VectorLayer> copies = copy.flatten();
        for (VectorLayer item : copies)
            item.editing = false;
        copy.regenerateUuids(copies);

        String name = layer.name;
        String newName;
        try {
            Matcher matcher = COPY_SUFFIX_PATTERN.matcher(name);
            // Example: "Hand (copy 9)" becomes "Hand (copy 10)", and "Hand" becomes "Hand (copy
            // 1)". replace swaps every occurrence of the matched suffix text.
            if (matcher.find()) {
                String suffix = matcher.group(0);
                newName = name.replace(suffix, "(copy " + (Integer.parseInt(suffix.replace("(copy ", "").replace(")", "")) + 1) + ")");
            } else {
                newName = name + " (copy 1)";
            }
        } catch (Exception e) {
            // A number too large for int makes parseInt throw, so the plain " (copy 1)" suffix is
            // appended instead.
            newName = name.concat(" (copy 1)");
        }
        copy.name = newName;

        int index = shapes.indexOf(layer);
        copies.indexOf(layer);
        int insertAt = 0;
        if (index != -1)
            insertAt = index;

        if (layer.hasChild()) {
            int parentIndex = layer.childLayer.getChildren().indexOf(layer);
            layer.childLayer.getChildren().add(parentIndex, copy);
        } else {
            shapes.add(insertAt, copy);
        }
        return copy;
    }

    /**
     * Memoises usesFont per key in visibilityCache. After the first lookup of a key, the shapes
     * argument is not read again until invalidate clears the cache.
     */
    public Boolean cachedContains(String key, ArrayList shapes) {
        if (!visibilityCache.containsKey(key) || visibilityCache.get(key) == null) {
            visibilityCache.put(key, usesFont(key, shapes));
        }
        return visibilityCache.get(key);
    }

    /**
     * Adds a layer parsed from an SVG path string at index 0 and moves it so its bounds are
     * centred on the origin. It then passes setLayerTransform the offset of the top-right corner
     * from the centre, together with that offset times 1/max(width, height). Example: bounds 0 to
     * 200 by 0 to 100 give centre (100, 50), offset (100, -50) and scaled offset (0.5, -0.25).
     */
    public ShapeLayer addImageFile(String source) {
        ShapeLayer shape = SvgParser.parsePath(source);
        shapes.add(0, shape);

        RectF n = shape.computeBounds(null, null);
        float cX = n.centerX();
        float cY = n.centerY();
        shape.moveSelected(-cX, -cY, false);
        float scaleFactor = 1f / Math.max(n.width(), n.height());
        float fm0 = n.right - cX;
        float fm3 = n.top - cY;
        shape.setLayerTransform(shape.rotatePoint.point.x, shape.rotatePoint.point.y, fm0, fm3,
                fm0 * scaleFactor, fm3 * scaleFactor,
                true, true, true);


        return shape;
    }

    public TextLayer addText() {

        // Inserted at index 0 and named from the layer count, as in addPath.
        TextLayer textLayer = new TextLayer("Text " + shapes.size());

        shapes.add(0, textLayer);
        return textLayer;
    }

    /**
     * strokeDelta reaches non-text layers and opacity reaches text layers, through
     * applyScaleDelta's scale and delta parameters.
     */
    public void scaleStrokes(float strokeDelta, float opacity) {
        applyScaleDelta(strokeDelta, opacity, shapes);
    }

    /**
     * Refreshes the complication data, then runs the global script. Its setup runs first when it
     * has never run, is not of Global type or has no script, and execute follows. A script error
     * is printed and the layers are still refreshed. After refreshShapes, which applies automation
     * only with forceUpdate, the global bindings are flushed to EventBus and globalData is marked
     * clean.
     */
    public void applyStyles(Context context, ViewTransform viewTransform, ComplicationData complicationData,
                            boolean allowTags, boolean rebuildText, boolean forceUpdate) {
        if (complicationData != null)
            complicationData.refresh(context);

        if (globalData != null) {
            try {
                if (globalData.runCount == 0 || globalData.type != AutomationValue.ExampleType.Global || globalData.script == null)
                    AutomationProperty.runScript(context, globalData, null, complicationData);
                globalData.execute(context, complicationData);
            } catch (ScriptExecutor.IllegalScriptException e) {
                e.printStackTrace();
            }
        }

        refreshShapes(context, shapes, viewTransform, complicationData, allowTags, rebuildText, forceUpdate);

        if (globalData != null && globalData.bindings != null) {
            globalData.dirty = false;
            EventBus.flush(globalData.bindings.items, true);
        }
    }

    /**
     * Unions the boundsOut (when isSource) or the tempBounds of the visible top-level layers into
     * target. target becomes (0,0,0,0) when none of them is non-empty. updateShapes and drawShapes
     * fill sourceRect and dirtyBounds this way.
     */
    public void computeRect(RectF target, boolean isSource) {
        boolean isFirst = true;
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer.isVisibleAnimated()) {
                RectF bounds;
                if (isSource)
                    bounds = layer.boundsOut;
                else
                    bounds = layer.tempBounds;
                if (!bounds.isEmpty()) {
                    if (bounds.width() == 0) bounds.right = bounds.left + 0.1f;
                    if (bounds.height() == 0) bounds.bottom = bounds.top + 0.1f;

                    if (isFirst) {
                        target.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                        isFirst = false;
                    } else {
                        target.union(bounds);
                    }
                }
            }
        }

        if (isFirst) {
            target.set(0f, 0f, 0f, 0f);
        }
    }

    /**
     * Non-text layers get opacity strokeDelta and text layers get opacity, through setOpacity.
     */
    public void offsetStrokes(float strokeDelta, float opacity) {
        setOpacity(strokeDelta, opacity, shapes);
    }

    /**
     * Measures the union of computeBounds over the visible top-level layers and caches it in
     * tempRect. A non-empty tempRect is returned without measuring again, and a null context or
     * view returns it as it is. An all-empty result zeroes it, so the next call measures again.
     */
    public RectF getLayerBounds(Context context, ViewTransform viewTransform) {
        RectF bounds = tempRect;

        if (!bounds.isEmpty()) return bounds;
        if (context == null || viewTransform == null) return bounds;

        boolean isFirst = true;
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer.isVisibleAnimated()) {
                RectF newBounds = layer.computeBounds(context, viewTransform);
                if (!newBounds.isEmpty()) {
                    if (newBounds.width() == 0)
                        newBounds.right = newBounds.left + 0.1f;
                    if (newBounds.height() == 0)
                        newBounds.bottom = newBounds.top + 0.1f;

                    if (isFirst) {
                        bounds.set(newBounds.left, newBounds.top, newBounds.right, newBounds.bottom);
                        isFirst = false;
                    } else {
                        bounds.union(newBounds);
                    }
                }
            }
        }

        if (isFirst) {
            bounds.set(0f, 0f, 0f, 0f);
        }

        return bounds;
    }

    /**
     * Rotates every text layer in the tree to angle.
     */
    public void offsetShapes(float angle) {
        updateTextScale(shapes, angle);
    }

    /**
     * Each dirty3 layer that is rotated is turned back by -rotationDeg about the document's
     * rotatePoint. Its rotation state is then reset and it is marked for layout.
     */
    public void applyPendingOffset(List shapes) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;

            if (layer.dirty3) {
                float px = rotatePoint.point.x;
                float py = rotatePoint.point.y;
                if (layer.rotated) {
                    layer.beginRotation(null, -layer.rotationDeg, px, py);
                    layer.rotated = false;
                    layer.rotationDeg = 0;
                    layer.transformDirty = true;
                }
            }

            if (layer.hasChildren())
                applyPendingOffset(layer.getChildren());
        }
    }

    /**
     * Rotates each dirty3 layer by mem about the document's rotatePoint. The document's
     * rotationDeg takes the value of the last such layer visited.
     */
    public void transformPoints(List shapes, ViewMapper decorator, float mem) {
        for (Object shape : shapes) {
            VectorLayer path = (VectorLayer) shape;

            if (path.dirty3) {
                path.beginRotation(decorator, mem,
                        rotatePoint.point.x,
                        rotatePoint.point.y);
                rotationDeg = path.rotationDeg;
            }

            if (path.hasChildren()) transformPoints(path.getChildren(), decorator, mem);
        }
    }

    /**
     * Closed ellipse with anchors at the top, right, bottom and left of the centre, each handle
     * scaled by its own radius; a radius of 10 gives handles about 5.52 long. Unlike addText or
     * addPath, it is not inserted into shapes.
     */
    public ShapeLayer addCircle(float centerX, float centerY, float radiusX, float radiusY) {
        ShapeLayer shape = new ShapeLayer("Circle " + shapes.size());

        // Bezier handle length that approximates a quarter circle
        float pixelX = (float) (radiusX * 0.551915024494);
        float pixelY = (float) (radiusY * 0.551915024494);
        float x = centerX - radiusX;
        float x1 = centerX + radiusX;
        float y = centerY - radiusY;
        float y1 = centerY + radiusY;
        shape.addAnchor(new PathHandles(centerX, y, centerX - pixelX, y, centerX + pixelX, y));
        shape.addAnchor(new PathHandles(x1, centerY, x1, centerY - pixelY, x1, centerY + pixelY));
        shape.addAnchor(new PathHandles(centerX, y1, centerX + pixelX, y1, centerX - pixelX, y1));
        shape.addAnchor(new PathHandles(x, centerY, x, centerY + pixelY, x, centerY - pixelY));

        shape.markClosed();

        return shape;
    }

    /**
     * Like transformPoints, but each dirty3 layer is turned through rotateToward with the extra
     * width arguments.
     */
    public void transformPointsScaled(List shapes, ViewMapper decorator, float mem, float decodedWidth, float lowACacheWidth, float lowBCacheWidth) {
        for (Object shape : shapes) {
            VectorLayer anI = (VectorLayer) shape;
            if (anI.dirty3) {
                anI.rotateToward(decorator, mem, decodedWidth, lowACacheWidth,
                        lowBCacheWidth,
                        rotatePoint.point.x,
                        rotatePoint.point.y);

                rotationDeg = anI.rotationDeg;
            }

            if (anI.hasChildren())
                transformPointsScaled(anI.getChildren(), decorator, mem,
                        decodedWidth,
                        lowACacheWidth,
                        lowBCacheWidth);
        }
    }

    /**
     * Open two-anchor line from (start, pixelY) to (end, pixelX), not inserted into shapes.
     */
    public ShapeLayer addLine(float start, float pixelY, float end, float pixelX) {
        ShapeLayer shape = new ShapeLayer("Line " + shapes.size());
        shape.addAnchor(new PathHandles(start, pixelY, 0));
        shape.addAnchor(new PathHandles(end, pixelX, 0));
        return shape;
    }

    /**
     * Measures the dirty3 layers into cropRect and calls setFrame on each dirty3 layer only when
     * both scaled sides exceed 0.003125. Example: width 0.1 at pixelX 0.02 gives 0.002, so nothing
     * is framed. The measurement and the test are repeated at each recursion level.
     */
    public void scaleIfVisible(List shapes, float pixelX, float height, float sourcePreviewCacheWidth, float arcHeight) {
        RectF mem = cropRect;
        computeBounds(mem);

        float width = mem.width();
        float pixelY = mem.height();
        if (width * pixelX > 0.003125f && pixelY * height > 0.003125f)
            for (Object shape : shapes) {
                VectorLayer layer = (VectorLayer) shape;
                if (layer.dirty3)
                    layer.setFrame(pixelX,
                            height,
                            sourcePreviewCacheWidth,
                            arcHeight,
                            false);


                if (layer.hasChildren())
                    scaleIfVisible(layer.getChildren(), pixelX, height, sourcePreviewCacheWidth, arcHeight);
            }
    }

    /**
     * Closed rectangle whose top-left is (startX, endX), with width startY and height endY; it is
     * named "Square" when width equals height. Example: (10, 20, 30, 40) gives corners (10,20),
     * (40,20), (40,60) and (10,60). It is not inserted into shapes.
     */
    public ShapeLayer addRect(float startX, float endX, float startY, float endY) {
        ShapeLayer shape = new ShapeLayer((startY == endY ? "Square " : "Rectangle ") + shapes.size());
        shape.addAnchor(new PathHandles(startX, endX, 0));
        shape.addAnchor(new PathHandles(startY + startX, endX, 0));
        shape.addAnchor(new PathHandles(startY + startX, endX + endY, 0));
        shape.addAnchor(new PathHandles(startX, endX + endY, 0));

        shape.markClosed();

        return shape;
    }

    /**
     * applyShape reaches the top-level layers only.
     */
    public void transformPath(PathHandles original, AnchorPoint point, boolean upScale) {
        for (Object shape : shapes) {
            ((VectorLayer) shape).applyShape(original, point, upScale);
        }
    }

    /**
     * clearDirty runs on top-level layers only.
     */
    public void refreshAll() {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            layer.clearDirty();
        }
    }

    /**
     * markDirtyFrom(layer) runs on top-level layers only, unlike setSelectedLayer, which reaches
     * every layer in each flattened tree.
     */
    public void applyTo(VectorLayer layer) {
        for (Object shape : shapes) {
            VectorLayer selected = (VectorLayer) shape;
            selected.markDirtyFrom(layer);
        }
    }

    public void invalidateAll() {
        invalidate(shapes);
    }

    /** The zoom the document's layers are measured at (1: document units), and the view an import last measured them in. */
    public float zoom = 1f;
    public ViewTransform view;

    public float getZoom() {
        return zoom;
    }

    public void setView(ViewTransform view) {
        this.view = view;
    }

    /** Selects the one layer (null: none); every other layer, children included, is deselected. */
    public void setSelectedLayer(VectorLayer layer) {
        for (Object shape : shapes)
            for (VectorLayer each : ((VectorLayer) shape).flatten())
                each.markDirtyFrom(layer);
    }

    /** Applies the pending rotations of the layers and marks them all for a new layout. */
    public void commit() {
        applyPendingOffset(shapes);
        invalidateAll();
    }

    /** True when no layer animates and no layer shows the element's items, so a redraw changes nothing. */
    public boolean isStatic() {
        return !hasActive(shapes) && !usesAnyItem();
    }

    /** Drops the cached bitmap and marks every layer for a new layout, so the next draw builds it again. */
    public void clear() {
        cacheCanvas = null;
        // The canvas reference is dropped before the bitmap it draws into is recycled.
        app.graphics.CanvasUtils.recycleBitmap(cacheBitmap);
        cacheBitmap = null;
        invalidateAll();
    }

    /** drawTo under the name the scaled layer renderer calls. */
    public void draw(Context context, Canvas canvas, ViewTransform viewTransform, float depthScale,
                     float translateX, boolean cache, int layerMarkerAge, boolean includeMarkerOnly,
                     boolean strokeOnly, ComplicationData complicationData, boolean forceUpdate,
                     boolean skipCacheRebuild, boolean pieTapsEnabled) {
        drawTo(context, canvas, viewTransform, depthScale, translateX, cache, layerMarkerAge, includeMarkerOnly,
                strokeOnly, complicationData, forceUpdate, skipCacheRebuild, pieTapsEnabled);
    }

    /**
     * Sets transformDirty and style.visible on every layer in the tree, and empties
     * visibilityCache so that tag lookups scan again.
     */
    public void invalidate(List shapes) {
        for (Object shape : shapes) {
            VectorLayer layer = (VectorLayer) shape;
            layer.transformDirty = true;
            if (layer.style != null)
                layer.style.visible = true;

            if (layer.hasChildren())
                invalidate(((VectorLayer) shape).getChildren());
        }

        visibilityCache.clear();
    }

    /**
     * When rotated is set, innerRect is mapped to view coordinates; otherwise the dirty3 layers
     * are measured into cropRect. Either rectangle then feeds updateFromView.
     */
    public void updateBounds(ViewTransform viewTransform) {
        if (rotated) {
            RectF mem = viewRect;

            mem.set(viewTransform.toViewX(innerRect.left),
                    viewTransform.toViewY(innerRect.top),
                    viewTransform.toViewX(innerRect.right),
                    viewTransform.toViewY(innerRect.bottom));
            updateFromView(viewTransform, mem, true, true);
        } else {
            RectF mem = cropRect;
            computeBounds(mem);

            updateFromView(viewTransform, mem, true, true);
        }
    }

    /**
     * Marks every top-level layer for layout, but only when dragging actually changes value.
     */
    public void setLocked(boolean locked) {
        boolean changed = dragging != locked;

        dragging = locked;

        if (changed)
            for (Object shape : shapes) {
                ((VectorLayer) shape).transformDirty = true;
            }
    }


    /**
     * A style paired with the automation values collected for it. key() rebuilds the
     * JSON-plus-values string and turns a serialisation failure into a RuntimeException.
     */
    public static final class CacheEntry {
        public final JsonConvertible shape;
        public final HashMap<AutomationProperty.Property, AutomationValue> attributes;

        public CacheEntry(JsonConvertible shape, HashMap attributes) {
            this.shape = shape;
            this.attributes = attributes;
        }

        public String key() {
            try {
                return shape.toJson().toString() + AutomationProperty.encode(attributes).toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * As an inner class, a PathCache is created through a document instance, as doc.new
     * PathCache(). entries maps key strings to CacheEntry objects.
     */
    public final class PathCache {
        public final HashMap entries = new HashMap();
    }

}
