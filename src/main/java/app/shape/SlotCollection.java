package app.shape;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/** The tick (or complication) layers of one display state, in drawing order. */
public final class SlotCollection {
    public final ArrayList<ComplicationSlot> items = new ArrayList<>();

    public JSONArray toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (ComplicationSlot item : items) {
            array.put(item.toJson());
        }
        return array;
    }
}
