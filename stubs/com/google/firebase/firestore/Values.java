// Part of the Cloud Firestore stand-in: how stored values are normalised, merged, read by field
// path and ordered (Firestore's type order: null, booleans, numbers, timestamps, strings, others).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {
    }

    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float) {
            return ((Float) v).doubleValue();
        }
        if (v instanceof Date) {
            return new Timestamp((Date) v);
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(normalize(o));
            }
            return out;
        }
        if (v instanceof Object[]) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Object[]) v) {
                out.add(normalize(o));
            }
            return out;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> m) {
        return (Map<String, Object>) copy(m);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(copy(o));
            }
            return out;
        }
        return v;
    }

    /**
     * Applies written fields to a document. With dotted, keys are field paths (update); else a
     * non-null old document is deep-merged (set with merge).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> merge(Map<String, Object> old, Map<String, Object> data, boolean dotted) {
        Map<String, Object> out = old == null ? new LinkedHashMap<>() : copyMap(old);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String[] path = dotted ? e.getKey().split("\\.") : new String[]{e.getKey()};
            Map<String, Object> target = out;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = target.get(path[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    target.put(path[i], next);
                }
                target = (Map<String, Object>) next;
            }
            String key = path[path.length - 1];
            Object value = e.getValue();
            if (!dotted && old != null && value instanceof Map && target.get(key) instanceof Map) {
                target.put(key, merge((Map<String, Object>) target.get(key), (Map<String, Object>) value, false));
            } else if (value instanceof FieldValue && ((FieldValue) value).kind.equals("delete")) {
                target.remove(key);
            } else {
                target.put(key, resolve(target.get(key), value));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object resolve(Object current, Object value) {
        if (value instanceof Map) {
            return merge(null, (Map<String, Object>) value, false);
        }
        if (!(value instanceof FieldValue)) {
            return normalize(value);
        }
        FieldValue fv = (FieldValue) value;
        switch (fv.kind) {
            case "serverTimestamp":
                return Timestamp.now();
            case "increment": {
                Number by = (Number) fv.operand;
                if (by instanceof Long && (current instanceof Long || !(current instanceof Number))) {
                    return (current instanceof Long ? (Long) current : 0L) + (Long) by;
                }
                double base = current instanceof Number ? ((Number) current).doubleValue() : 0;
                return base + by.doubleValue();
            }
            case "arrayUnion": {
                List<Object> list = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
                for (Object o : fv.elements()) {
                    Object n = normalize(o);
                    if (!list.contains(n)) {
                        list.add(n);
                    }
                }
                return list;
            }
            default: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
                for (Object o : fv.elements()) {
                    list.remove(normalize(o));
                }
                return list;
            }
        }
    }

    static final Object MISSING = new Object();

    /** The value at a dotted field path, or MISSING. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String fieldPath) {
        if (data == null) {
            return MISSING;
        }
        if (data.containsKey(fieldPath)) {
            return data.get(fieldPath);
        }
        Object cur = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(part)) {
                return MISSING;
            }
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 5;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    static boolean sameType(Object a, Object b) {
        return rank(normalize(a)) == rank(normalize(b));
    }

    static boolean same(Object a, Object b) {
        return rank(normalize(a)) == rank(normalize(b)) && compare(a, b) == 0;
    }
}
