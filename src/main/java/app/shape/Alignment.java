package app.shape;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A layer's alignment to another layer, named by that layer's UUID. The other keys of the stored
 * object are kept as they were read, so saving writes them back unchanged.
 */
public final class Alignment {
    public String uuid;
    public final JSONObject json;

    public Alignment(String uuid, JSONObject json) {
        this.uuid = uuid;
        this.json = json;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject out = new JSONObject(json.toString());
        out.put("UUID", uuid);
        return out;
    }

    public static Alignment fromJson(JSONObject json) throws JSONException {
        return new Alignment(json.getString("UUID"), new JSONObject(json.toString()));
    }
}
