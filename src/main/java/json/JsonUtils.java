package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a key of a JSON object with a default: the default comes back when the key is missing,
 * null, or of a type the value cannot be read as.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    private static boolean present(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    public static String optString(JSONObject json, String key, String def) {
        return present(json, key) ? json.optString(key, def) : def;
    }

    public static String getString(JSONObject json, String key, String def) {
        return optString(json, key, def);
    }

    public static String readString(JSONObject json, String key, String def) throws JSONException {
        return optString(json, key, def);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean def) {
        return present(json, key) ? json.optBoolean(key, def) : def;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        return optBoolean(json, key, def);
    }

    public static boolean readBoolean(JSONObject json, String key, boolean def) throws JSONException {
        return optBoolean(json, key, def);
    }

    public static int optInt(JSONObject json, String key, int def) {
        return present(json, key) ? json.optInt(key, def) : def;
    }

    public static int getInt(JSONObject json, String key, int def) {
        return optInt(json, key, def);
    }

    public static int readInt(JSONObject json, String key, int def) throws JSONException {
        return optInt(json, key, def);
    }

    public static long optLong(JSONObject json, String key, long def) {
        return present(json, key) ? json.optLong(key, def) : def;
    }

    public static long getLong(JSONObject json, String key, long def) {
        return optLong(json, key, def);
    }

    public static long readLong(JSONObject json, String key, long def) throws JSONException {
        return optLong(json, key, def);
    }

    public static double getDouble(JSONObject json, String key, double def) {
        return present(json, key) ? json.optDouble(key, def) : def;
    }

    /** A boxed default (null) for keys that may be absent. */
    public static Double getDouble(JSONObject json, String key, Double def) {
        return present(json, key) ? Double.valueOf(json.optDouble(key)) : def;
    }

    public static double readDouble(JSONObject json, String key, double def) throws JSONException {
        return getDouble(json, key, def);
    }

    public static float optFloat(JSONObject json, String key, float def) {
        return (float) getDouble(json, key, def);
    }

    public static float getFloat(JSONObject json, String key, float def) {
        return optFloat(json, key, def);
    }

    public static float readFloat(JSONObject json, String key, float def) throws JSONException {
        return optFloat(json, key, def);
    }

    public static JSONObject optJsonObject(JSONObject json, String key, JSONObject def) {
        JSONObject value = present(json, key) ? json.optJSONObject(key) : null;
        return value != null ? value : def;
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        return optJsonObject(json, key, def);
    }

    public static JSONObject getJsonObject(JSONObject json, String key, JSONObject def) {
        return optJsonObject(json, key, def);
    }

    public static JSONObject readJsonObject(JSONObject json, String key, JSONObject def) throws JSONException {
        return optJsonObject(json, key, def);
    }

    public static List<String> optStringList(JSONObject json, String key, List<String> def) {
        JSONArray array = present(json, key) ? json.optJSONArray(key) : null;
        if (array == null)
            return def;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.optString(i));
        return list;
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> def) {
        return optStringList(json, key, def);
    }

    /** The strings of the array under key; null when it is missing. */
    public static String[] optStringArray(JSONObject json, String key) {
        List<String> list = optStringList(json, key, null);
        return list != null ? list.toArray(new String[0]) : null;
    }

    /** Throws when [start, end) is not a range inside [0, size]. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size)
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
    }
}
