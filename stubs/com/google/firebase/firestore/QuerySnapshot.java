// Stand-in for Firestore's QuerySnapshot: the documents a query matched, in order, and the changes
// since the listener's previous snapshot.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    final Query query;
    final List<DocumentSnapshot> docs;
    private final List<DocumentChange> changes = new ArrayList<>();

    QuerySnapshot(Query query, List<DocumentSnapshot> docs, QuerySnapshot previous) {
        this.query = query;
        this.docs = docs;
        List<DocumentSnapshot> before = previous == null ? new ArrayList<>() : new ArrayList<>(previous.docs);
        for (int i = before.size() - 1; i >= 0; i--) {
            if (indexOf(docs, before.get(i).path) < 0) {
                changes.add(new DocumentChange(before.get(i), DocumentChange.Type.REMOVED, i, -1));
                before.remove(i);
            }
        }
        for (int i = 0; i < docs.size(); i++) {
            DocumentSnapshot d = docs.get(i);
            int old = indexOf(before, d.path);
            if (old < 0) {
                changes.add(new DocumentChange(d, DocumentChange.Type.ADDED, -1, i));
            } else if (!Objects.equals(before.get(old).data, d.data) || old != i) {
                changes.add(new DocumentChange(d, DocumentChange.Type.MODIFIED, old, i));
            }
        }
    }

    private static int indexOf(List<DocumentSnapshot> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    static boolean sameDocuments(List<DocumentSnapshot> a, List<DocumentSnapshot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).path.equals(b.get(i).path) || !Objects.equals(a.get(i).data, b.get(i).data)) {
                return false;
            }
        }
        return true;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(docs);
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }

    public boolean isEmpty() {
        return docs.isEmpty();
    }

    public int size() {
        return docs.size();
    }

    public Query getQuery() {
        return query;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : docs) {
            out.add((QueryDocumentSnapshot) d);
        }
        return out.iterator();
    }
}
