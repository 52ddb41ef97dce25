// Stand-in for Play services' Wearable DataMap: typed key/value map carried by a data item.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataMap {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public DataMap() {
    }

    /** A copy whose nested maps are copies too, as if it had crossed the data layer. */
    DataMap copy() {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof DataMap) {
                v = ((DataMap) v).copy();
            } else if (v instanceof byte[]) {
                v = ((byte[]) v).clone();
            } else if (v instanceof String[]) {
                v = ((String[]) v).clone();
            } else if (v instanceof ArrayList) {
                v = new ArrayList<>((ArrayList<?>) v);
            }
            copy.values.put(e.getKey(), v);
        }
        return copy;
    }

    /** The assets of this map and its nested maps. */
    void collectAssets(String prefix, Map<String, Asset> out) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof Asset) {
                out.put(prefix + e.getKey(), (Asset) e.getValue());
            } else if (e.getValue() instanceof DataMap) {
                ((DataMap) e.getValue()).collectAssets(prefix + e.getKey() + "/", out);
            }
        }
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void clear() {
        values.clear();
    }

    public void putAll(DataMap other) {
        values.putAll(other.copy().values);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        values.put(key, value);
    }

    public void putStringArray(String key, String[] value) {
        values.put(key, value);
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public void putDataMap(String key, DataMap value) {
        values.put(key, value);
    }

    private <T> T typed(String key, Class<T> type) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    public String getString(String key) {
        return typed(key, String.class);
    }

    public String getString(String key, String defaultValue) {
        String v = getString(key);
        return v == null ? defaultValue : v;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean v = typed(key, Boolean.class);
        return v == null ? defaultValue : v;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Integer v = typed(key, Integer.class);
        return v == null ? defaultValue : v;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Long v = typed(key, Long.class);
        return v == null ? defaultValue : v;
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        Float v = typed(key, Float.class);
        return v == null ? defaultValue : v;
    }

    public double getDouble(String key) {
        return getDouble(key, 0d);
    }

    public double getDouble(String key, double defaultValue) {
        Double v = typed(key, Double.class);
        return v == null ? defaultValue : v;
    }

    public byte[] getByteArray(String key) {
        return typed(key, byte[].class);
    }

    public String[] getStringArray(String key) {
        return typed(key, String[].class);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getStringArrayList(String key) {
        return typed(key, ArrayList.class);
    }

    public Asset getAsset(String key) {
        return typed(key, Asset.class);
    }

    public DataMap getDataMap(String key) {
        return typed(key, DataMap.class);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
