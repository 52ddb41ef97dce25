// Part of the Cloud Firestore stand-in: turns what the code writes (a map, or an object whose
// public fields and getters are its fields) into a field map.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

final class Pojos {
    private Pojos() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        if (data instanceof Map) {
            return (Map<String, Object>) data;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Field f : data.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                try {
                    out.put(f.getName(), f.get(data));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        for (Method m : data.getClass().getMethods()) {
            String n = m.getName();
            if (m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers()) && n.startsWith("get")
                    && n.length() > 3 && m.getDeclaringClass() != Object.class) {
                try {
                    out.put(Character.toLowerCase(n.charAt(3)) + n.substring(4), m.invoke(data));
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return out;
    }
}
