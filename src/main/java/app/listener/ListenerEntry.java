package app.listener;

import app.NotificationLoadCallback;
import app.sync.ChangeType;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * One live query of the listener registry: keeps its current items by document id and passes
 * each change to the attached handles on the main thread.
 */
public final class ListenerEntry implements EventListener<QuerySnapshot> {
    public final Query query;
    public final NotificationLoadCallback converter;
    public final Executor listener = new Handler(Looper.getMainLooper())::post;
    public ListenerRegistration registration;
    public final CopyOnWriteArrayList<SnapshotHandle> handles = new CopyOnWriteArrayList<>();
    public final HashMap<String, Object> entries = new HashMap<>();

    public ListenerEntry(Query query, NotificationLoadCallback converter) {
        this.query = query;
        this.converter = converter;
    }

    /** Attaches a handle and gives it the items already loaded. */
    public void addHandle(SnapshotHandle handle) {
        handles.add(handle);
        for (Object item : entries.values()) {
            handle.onDocumentChanged(ChangeType.ADDED, item);
        }
    }

    public void removeHandle(SnapshotHandle handle) {
        if (handles.remove(handle)) {
            handle.onComplete();
        }
    }

    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        if (error != null) {
            for (SnapshotHandle handle : handles) {
                handle.onError(error);
            }
            return;
        }
        for (DocumentChange change : snapshot.getDocumentChanges()) {
            Object item = converter.itemOf(change.getDocument());
            ChangeType type = ChangeType.values()[change.getType().ordinal()];
            if (type == ChangeType.REMOVED) {
                entries.remove(change.getDocument().getId());
            } else {
                entries.put(change.getDocument().getId(), item);
            }
            for (SnapshotHandle handle : handles) {
                handle.onDocumentChanged(type, item);
            }
        }
    }
}
