// Stand-in for Firestore's model document comparator (short name e_2): orders documents by key path.
package com.google.firebase.firestore.model;

public final class e_2 {
    public static int a(Document first, Document second) {
        return first.getKey().compareTo(second.getKey());
    }
}
