/*
 * Holds flags that control how a shape is scaled and converts them to and from JSON. fromJson and
 * toJson use the same five key names, so a written object reads back with the same five flags.
 */
package app.shape;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

public final class ScaleOptions {
    public boolean keepAspectRatio = false;
    public boolean calculateCenter = false;
    public boolean scaleFromTop = false;
    public boolean scaleStrokeSize = true;
    public boolean scaleShadowSizes = true;
    /**
     * Not part of the JSON form, so it stays false after fromJson and is left out by toJson.
     */
    public boolean offsetScaling = false;

    public ScaleOptions() {
    }

    public static ScaleOptions fromJson(JSONObject json) {
        try {
            ScaleOptions options = new ScaleOptions();
            // KeepAspectRatio is the one required key; when it is missing, getBoolean throws and
            // the JSONException escapes unchecked through sneakyThrow.
            options.keepAspectRatio = json.getBoolean("KeepAspectRatio");
            // The remaining keys are optional, and their defaults match the field initialisers, so
            // an object without them reads as a fresh instance would.
            options.scaleFromTop    = JsonUtils.optBoolean(json, "ScaleFromTop", false);
            options.scaleStrokeSize = JsonUtils.optBoolean(json, "ScaleStrokeSize", true);
            options.scaleShadowSizes = JsonUtils.optBoolean(json, "ScaleShadowSizes", true);
            options.calculateCenter = JsonUtils.optBoolean(json, "CalculateCenter", false);
            return options;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("KeepAspectRatio", this.keepAspectRatio);
            json.put("ScaleFromTop", this.scaleFromTop);
            json.put("ScaleStrokeSize", this.scaleStrokeSize);
            json.put("ScaleShadowSizes", this.scaleShadowSizes);
            json.put("CalculateCenter", this.calculateCenter);
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        throw (E) error;
    }
}
