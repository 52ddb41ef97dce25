/*
 * Keeps a bounded undo list for a WatchFaceDocument. Each state is the shape collection serialized
 * to JSON and compressed, newest at index 0, while image data sits in imageStore with a count per
 * entry. recordState trims entries before undoLevel, adds a state and caps the list at 100.
 * restoreState parses a state and relinks its images from the store. removeState drops a state and
 * prunes store entries whose count is zero or below.
 */
package app.shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.forecast.ImageCodec;
import app.forecast.PrefsUtil;
import json.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UndoHistory {
    public ArrayList<String> undoStates;
    /**
     * Index of the current state within undoStates; recordState discards the entries before it.
     */
    public int undoLevel;

    public WatchFaceDocument shapes;
    public HashMap<String, ImageData> imageStore;

    public UndoHistory(WatchFaceDocument shapes) {
        this.shapes = new WatchFaceDocument();
        this.undoStates = new ArrayList<>();
        this.undoLevel = 0;
        this.imageStore = new HashMap<>();
        this.shapes = shapes;
    }
    public UndoHistory() {
        this.undoStates = new ArrayList<>();
        this.undoLevel = 0;
        this.imageStore = new HashMap<>();
        this.shapes = new WatchFaceDocument();
    }

    // Creates an instance with none of its fields initialized.
    public UndoHistory(int i) {
    }

    public static UndoHistory fromJson(String json) throws JSONException {
        if (json == null) {
            return null;
        } else {
            return fromJsonObject(new JSONObject(json));
        }
    }

    public static UndoHistory fromJsonObject(JSONObject jSONObject) throws JSONException {
        UndoHistory undoInfo = new UndoHistory();
        // getJSONArray and getInt throw JSONException when their key is missing, while ImageStore
        // is optional.
        JSONArray jSONArray = jSONObject.getJSONArray("UndoShapeCollection");
        for (int i = 0; i < jSONArray.length(); i++) {
            undoInfo.undoStates.add(jSONArray.getString(i));
        }
        undoInfo.undoLevel = jSONObject.getInt("CurrentUndoLevel");
        undoInfo.shapes = WatchFaceDocument.fromJson(jSONObject.getJSONObject("FinalShapeCollection"));
        JSONObject obj2 = JsonUtils.optJsonObject(jSONObject, "ImageStore", null);
        if (obj2 != null) {
            Iterator<String> keys = obj2.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject obj3 = (JSONObject) obj2.get(key);
                ImageData image = new ImageData("");
                image.base64 = obj3.getString("Base64");
                image.count = obj3.getInt("Count");
                undoInfo.imageStore.put(key, image);
            }
        }
        return undoInfo;
    }

    public static ShapeDocument parseShapes(String jsonShapes) throws JSONException, IOException {
        // Input containing the text Shapes is parsed as plain JSON. Anything else is decompressed
        // first, and a null decompression result is returned as null.
        if (jsonShapes.contains("Shapes")) {
            return ShapeDocument.fromJson(new JSONObject(jsonShapes));
        }
        // Compressed data
        String decompressed = ImageCodec.decompress(jsonShapes);
        if (decompressed == null) {
            return null;
        }
        return ShapeDocument.fromJson(new JSONObject(decompressed));
    }

    /**
     * Add the current shapes to the list of previous shapes, and remove the last one if it exceeds the maximum number of undos
     */
    public final void recordState() {
        try {
            // Drops entries below undoLevel one at a time. With undoLevel 2, the two newest states
            // go and the old index 2 moves to index 0.
            while (this.undoLevel > 0) {
                removeState(0);
                this.undoLevel--;
            }
            ShapeDocument current = this.shapes.shapeCollection;
            HashMap<String, ImageData> images = this.imageStore;
            ShapeDocument.collectImageRefs(current.shapes, images);
            // Serialization happens between collectImageRefs and relinkImages, both run on the
            // same imageStore that restoreState later relinks from.
            String state = ImageCodec.compress(this.shapes.shapeCollection.toJson().toString());
            ShapeDocument.relinkImages(this.shapes.shapeCollection.shapes, images);
            this.undoStates.add(0, state);
            // Caps the list at 100. With 101 entries, index 100, the oldest, goes through
            // removeState, so its images are counted and pruned too.
            while (this.undoStates.size() > 100) {
                removeState(this.undoStates.size() - 1);
            }
            this.undoLevel = 0;
        } catch (IOException e) {
            PrefsUtil.logException(e, "addToUndo", "InProgressShapeCollection");
        }
    }

    /**
     * Set 'in progress' shape collection to shapes at the specified undo level.
     */
    public final void restoreState(int i) {
        try {
            // The current collection name is read first and copied onto the restored document, so
            // restoring leaves the name unchanged.
            String collectionName = this.shapes.shapeCollection.collectionName;

            ShapeDocument restored = parseShapes(undoStates.get(i));
            if (restored == null) {
                // A state that cannot be decompressed leaves the current shapes untouched;
                // undoLevel is not changed anywhere in this method.
                return;
            }
            ShapeDocument.relinkImages(
                    restored.shapes,
                    this.imageStore
            );

            this.shapes.shapeCollection = restored;
            restored.collectionName = collectionName;
        } catch (JSONException | IOException e) {
            PrefsUtil.logException(e, "applyFromUndoCollection", "InProgressShapeCollection");
        }

    }

    public final void removeState(int i) {
        String imageHash;
        try {
            ShapeDocument shapeCollection = parseShapes(undoStates.get(i));
            HashMap<String, ImageData> hashMap = this.imageStore;

            // If parsing gave null, counting is skipped but the sweep below still runs on the
            // current counts.
            if (shapeCollection != null) {
                ShapeDocument.countImageRefs(
                        shapeCollection.shapes,
                        hashMap
                );
            }
            // Removing through the map while iterating would break the iterator, so each pass
            // finds one key with a count of zero or below, removes it and starts again. For counts
            // 1, 0 and -1, this takes three passes, and the last finds nothing.
            while (true) {
                Iterator<Map.Entry<String, ImageData>> it = hashMap.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        imageHash = null;
                        break;
                    }
                    Map.Entry<String, ImageData> next = it.next();
                    if (next.getValue().count <= 0) {
                        imageHash = next.getKey();
                        break;
                    }
                }
                if (imageHash == null) {
                    break;
                }
                hashMap.remove(imageHash);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // The state is removed even when parsing failed and the exception was only printed.
        this.undoStates.remove(i);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < this.undoStates.size(); i++) {
            jSONArray.put(this.undoStates.get(i));
        }
        obj.put("UndoShapeCollection", jSONArray);
        obj.put("FinalShapeCollection",  this.shapes.toJson(false, false));
        obj.put("CurrentUndoLevel", undoLevel);
        JSONObject imageStoreJson = new JSONObject();
        for (Map.Entry<String, ImageData> entry : imageStore.entrySet()) {
            imageStoreJson.put(entry.getKey(), entry.getValue().toJson(false));
        }
        obj.put("ImageStore", imageStoreJson);
        return obj;
    }
}
