package helpers;

import org.json.JSONObject;

import app.util.DensityUtils;
import json.JsonUtils;

/** The JSON reads and the unit conversion the watch library's forecast uses (JsonUtils and DensityUtils). */
public final class Utils {
    private Utils() {
    }

    public static double optDouble(JSONObject json, String key, double def) {
        return JsonUtils.getDouble(json, key, def);
    }

    public static float optFloat(JSONObject json, String key, float def) {
        return JsonUtils.optFloat(json, key, def);
    }

    public static int optInt(JSONObject json, String key, int def) {
        return JsonUtils.optInt(json, key, def);
    }

    public static long optLong(JSONObject json, String key, long def) {
        return JsonUtils.optLong(json, key, def);
    }

    public static String optString(JSONObject json, String key, String def) {
        return JsonUtils.optString(json, key, def);
    }

    public static float toFahrenheit(float celsius) {
        return DensityUtils.toFahrenheit(celsius);
    }
}
