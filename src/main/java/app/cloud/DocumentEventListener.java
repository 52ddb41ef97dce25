/*
 * Snapshot listener for a single Firestore document: each event that carries an existing document
 * is turned into a Preset of the stored item type and passed to the callback's onSuccess.
 */
package app.cloud;

import app.callback.ResultCallback;
import app.common.ItemType;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class DocumentEventListener implements EventListener {
    public final ResultCallback callback;
    public final ItemType itemType;

    @Override
    public final void onEvent(final Object o, final FirebaseFirestoreException ex) {
        final DocumentSnapshot snapshot = (DocumentSnapshot) o;
        // Null snapshots, as on an error event, and missing documents are skipped with no call to
        // the callback.
        if (snapshot != null && snapshot.exists()) {
            this.callback.onSuccess(Preset.fromSnapshot(snapshot, this.itemType));
        }
    }

    public DocumentEventListener(final ResultCallback callback, final ItemType itemType) {
        this.callback = callback;
        this.itemType = itemType;
    }
}
