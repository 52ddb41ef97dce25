package app.listener;

import app.sync.ChangeType;

import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Receives the changes of a live query held by the listener registry, one item at a time.
 */
public interface SnapshotHandle {
    void onDocumentChanged(ChangeType change, Object data);

    void onError(FirebaseFirestoreException e);

    void onComplete();
}
