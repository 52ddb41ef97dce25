// Stand-in for Firestore's CollectionReference: a query over one collection of the in-memory store
// that also names and adds documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, false);
    }

    public String getId() {
        return Paths.last(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference getParent() {
        String parent = Paths.parent(collectionPath);
        return parent.isEmpty() ? null : new DocumentReference(firestore, parent);
    }

    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + Paths.trim(documentPath));
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference ref = document();
        return ref.set(data).continueWith(t -> {
            if (!t.isSuccessful()) {
                throw t.getException();
            }
            return ref;
        });
    }
}
