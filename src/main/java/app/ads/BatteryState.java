/*
 * Holds one battery snapshot as raw integer codes and strings, and reads and writes it as JSON
 * under the same keys, so toJson output fed back to parseJson restores every field.
 * getBatteryPercent turns level and scale into a percent. toNativeObject turns the codes into
 * readable text, converts the temperature and packs the result into a Rhino object for scripts.
 */
package app.ads;

import app.ui.enums.TemperatureUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

import json.JsonUtils;

public final class BatteryState {
    public boolean present = false;
    public String technology = "Unknown";
    public int plugged = -1; // 1=ac, 2=usb, other=unknown
    public int scale = 100;
    public int health = 0;
    public int status = 0;
    public int level = 38;
    public int voltage = 0;
    public int temperature = 0; // tenths of a degree celsius
    public String deviceId = "Unknown";
    public String deviceModel = "Unknown";

    /**
     * Each read passes the field's initial value as its default, so those defaults match the
     * declarations above. A null object leaves every field as it was. A JSONException is rethrown
     * unchecked, so unlike in toJson a bad value reaches the caller.
     */
    public final void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.present = JsonUtils.readBoolean(jsonObject, "present", false);
                this.technology = JsonUtils.readString(jsonObject, "technology", "Unknown");
                this.plugged = JsonUtils.readInt(jsonObject, "plugged", -1);
                this.scale = JsonUtils.readInt(jsonObject, "scale", 100);
                this.health = JsonUtils.readInt(jsonObject, "health", 0);
                this.status = JsonUtils.readInt(jsonObject, "status", 0);
                this.level = JsonUtils.readInt(jsonObject, "level", 38);
                this.voltage = JsonUtils.readInt(jsonObject, "voltage", 0);
                this.temperature = JsonUtils.readInt(jsonObject, "temperature", 0);
                this.deviceId = JsonUtils.readString(jsonObject, "device-id", "Unknown");
                this.deviceModel = JsonUtils.readString(jsonObject, "device-model", "Unknown");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final int getBatteryPercent() {
        int currentScale;
        // Gives a truncated integer percent: level 38 with scale 100 gives 38, and level 3 with
        // scale 4 gives 75. A negative level, or a scale of zero or less, yields 0, which also
        // keeps the division from dividing by zero.
        return (this.level < 0 || (currentScale = this.scale) <= 0) ? 0 : (this.level * 100) / currentScale;
    }

    /** The charge in percent, as the script tags read it. */
    public final int percent() {
        return getBatteryPercent();
    }

    public final String getStatusText() {
        int statusCode = this.status;
        // Maps status 2 to Charging, 3 to Discharging, 4 to Not Charging and 5 to Full, and every
        // other code to Unknown.
        return statusCode != 2 ? statusCode != 3 ? statusCode != 4 ? statusCode != 5 ? "Unknown" : "Full" : "Not Charging" : "Discharging" : "Charging";
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("present", this.present);
            json.put("technology", this.technology);
            json.put("plugged", this.plugged);
            json.put("scale", this.scale);
            json.put("health", this.health);
            json.put("status", this.status);
            json.put("level", this.level);
            json.put("voltage", this.voltage);
            json.put("temperature", this.temperature);
            json.put("device-id", this.deviceId);
            json.put("device-model", this.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final NativeObject toNativeObject(TemperatureUnit temperatureUnit) {
        NativeObject nativeObject = new NativeObject();
        try {
            nativeObject.put("level", nativeObject, Integer.valueOf(getBatteryPercent()));
            // The stored tenths are scaled first, so 250 becomes 25.0. Any unit other than
            // Celsius, null included, is then converted to Fahrenheit, so 25.0 becomes 77.0.
            float celsius = (float) this.temperature / 10.0f;
            if (temperatureUnit != TemperatureUnit.Celsius) {
                celsius = (celsius * 1.8f) + 32.0f;
            }
            nativeObject.put("temperature", nativeObject, Float.valueOf(celsius));
            nativeObject.put("status", nativeObject, getStatusText());
            int healthCode = this.health;
            // Health 2 is Good, 3 Over Heat, 4 Dead, 5 Over Voltage and 6 Failure; anything else
            // is Unknown.
            nativeObject.put("health", nativeObject, healthCode != 2 ? healthCode != 3 ? healthCode != 4 ? healthCode != 5 ? healthCode != 6 ? "Unknown" : "Failure" : "Over Voltage" : "Dead" : "Over Heat" : "Good");
            int pluggedCode = this.plugged;
            nativeObject.put("plugged", nativeObject, pluggedCode != 1 ? pluggedCode != 2 ? "Unknown" : "USB" : "AC");
            nativeObject.put("technology", nativeObject, this.technology);
            nativeObject.put("device", nativeObject, this.deviceModel);
            // A summary such as "38% (Charging)", built from the same percent and status text as
            // the keys above.
            nativeObject.put("info", nativeObject, getBatteryPercent() + "% (" + getStatusText() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeObject;
    }
}
