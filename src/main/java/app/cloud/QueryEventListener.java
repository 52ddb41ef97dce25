/*
 * Snapshot listener for a query that reports only its first result: when the query has at least
 * one document, that document becomes a Preset of the stored type and goes to the
 * ProfileEditCallback.
 */
package app.cloud;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import app.common.ItemType;
import app.listeners.ProfileEditCallback;

public final class QueryEventListener implements EventListener {
    public final ProfileEditCallback callback;
    public final ItemType itemType;

    @Override
    public final void onEvent(final Object o, final FirebaseFirestoreException ex) {
        final QuerySnapshot snapshot = (QuerySnapshot) o;
        // Null or empty snapshots, including error events, are skipped, so the callback hears
        // nothing until a matching document exists.
        if (snapshot == null || snapshot.size() <= 0) {
            return;
        }
        this.callback.onSuccess(Preset.fromSnapshot((DocumentSnapshot) snapshot.getDocuments().get(0), this.itemType));
    }

    public QueryEventListener(final ProfileEditCallback callback, final ItemType itemType) {
        this.callback = callback;
        this.itemType = itemType;
    }
}
