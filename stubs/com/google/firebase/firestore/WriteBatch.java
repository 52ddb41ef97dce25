// Stand-in for Firestore's WriteBatch: writes collected and applied together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, ref.path, Pojos.toMap(data), false));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, ref.path, Pojos.toMap(data), options.merge));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.UPDATE, ref.path, data, false));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... more) {
        return update(ref, DocumentReference.fields(field, value, more));
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.DELETE, ref.path, null, false));
        return this;
    }

    public Task<Void> commit() {
        try {
            firestore.apply(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
