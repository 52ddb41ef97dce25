package wearsync;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The values of a data item to be sent to the watch, by key. */
public final class DataItemMap {
    public final HashMap<String, Object> entries = new HashMap<>();

    /** Copies the values into a Wearable DataMap, each by its type; other values are left out. */
    @SuppressWarnings("unchecked")
    public void writeTo(DataMap map) {
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                map.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                map.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                map.putDouble(key, (Double) value);
            } else if (value instanceof byte[]) {
                map.putByteArray(key, (byte[]) value);
            } else if (value instanceof Asset) {
                map.putAsset(key, (Asset) value);
            } else if (value instanceof String[]) {
                map.putStringArray(key, (String[]) value);
            } else if (value instanceof ArrayList) {
                map.putStringArrayList(key, (ArrayList<String>) value);
            }
        }
    }
}
