// Stand-in for Firestore's DocumentReference: reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.last(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, Paths.parent(path));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + Paths.trim(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(firestore, path, firestore.read(path));
    }

    public Task<Void> set(Object data) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, path, Pojos.toMap(data), false));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, path, Pojos.toMap(data), options.merge));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.UPDATE, path, data, false));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fields(field, value, moreFieldsAndValues));
    }

    static Map<String, Object> fields(String field, Object value, Object... more) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < more.length; i += 2) {
            data.put((String) more[i], more[i + 1]);
        }
        return data;
    }

    public Task<Void> delete() {
        return firestore.write(new FirebaseFirestore.Write(FirebaseFirestore.Write.DELETE, path, null, false));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final Object[] last = {null};
        return firestore.watch(() -> {
            DocumentSnapshot now = snapshot();
            if (last[0] != null && Objects.equals(((DocumentSnapshot) last[0]).data, now.data)) {
                return;
            }
            last[0] = now;
            listener.onEvent(now, null);
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
