// Stand-in for Firestore's FieldValue sentinels: the stand-in store resolves them when it writes.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    final String kind;
    final Object operand;

    private FieldValue(String kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue("delete", null) { };
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue("serverTimestamp", null) { };
    }

    public static FieldValue increment(long l) {
        return new FieldValue("increment", l) { };
    }

    public static FieldValue increment(double d) {
        return new FieldValue("increment", d) { };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue("arrayUnion", Arrays.asList(elements)) { };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue("arrayRemove", Arrays.asList(elements)) { };
    }

    List<?> elements() {
        return (List<?>) operand;
    }
}
