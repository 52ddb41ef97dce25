// Stand-in for Firestore's Transaction: reads the in-memory store and applies its writes together
// when the function returns (the store is locked meanwhile).
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final WriteBatch batch;
    private final FirebaseFirestore firestore;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
        this.batch = new WriteBatch(firestore);
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return ref.snapshot();
    }

    public Transaction set(DocumentReference ref, Object data) {
        batch.set(ref, data);
        return this;
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        batch.set(ref, data, options);
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        batch.update(ref, data);
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... more) {
        batch.update(ref, field, value, more);
        return this;
    }

    public Transaction delete(DocumentReference ref) {
        batch.delete(ref);
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        firestore.apply(batch.writes);
    }
}
