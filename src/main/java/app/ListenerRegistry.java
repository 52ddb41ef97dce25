/*
 * Keeps, in a process-wide singleton, one snapshot-listener entry per request type and item type,
 * keyed by their names joined together. getListener returns a stored entry, or builds a query for
 * supported types, pairs it with a notification callback and attaches a snapshot listener. clear
 * detaches and empties every entry, then drops them all.
 */
package app;

import app.cloud.CloudRepository;
import app.cloud.CloudRequestType;
import app.common.ItemType;
import app.listener.ListenerEntry;
import app.listener.SnapshotHandle;

import com.google.firebase.firestore.Query;

import java.util.HashMap;

public final class ListenerRegistry {

    public HashMap<String, ListenerEntry> listeners;

    public static final ListenerRegistry instance;

    static {
        instance = new ListenerRegistry();
        instance.listeners = new HashMap<>();
    }

    public void clear() {
        for (ListenerEntry entry : listeners.values()) {
            for (SnapshotHandle handle : entry.handles) {
                entry.removeHandle(handle);
            }
            entry.registration.remove();
            entry.registration = null;
            entry.entries.clear();
        }
        listeners.clear();
    }

    public ListenerEntry getListener(CloudRequestType requestType, ItemType itemType) {
        // A null item type adds nothing to the key, so it gives the request-type name alone and
        // differs from every typed key of that request type.
        String key = requestType.toString() + (itemType != null ? itemType.toString() : "");

        if (listeners.containsKey(key)) {
            return listeners.get(key);
        }

        Query query = null;

        // Only ordinal 6 builds a query, filtered on the current user id; any other request type
        // returns null and stores no entry.
        switch (requestType.ordinal()) {
            case 6:
                query = CloudRepository.lastTimeQuery(itemType.getKey(), CloudRepository.instance.getUserId(), "lst-time");
                break;
        }

        if (query != null) {
            NotificationLoadCallback callback = new NotificationLoadCallback(0);
            callback.itemType = itemType;
            ListenerEntry entry = new ListenerEntry(query, callback);
            listeners.put(key, entry);

            if (entry.registration != null) {
                return entry;
            }

            if (entry.registration == null) {
                entry.registration = entry.query.addSnapshotListener(entry.listener, entry);
            }

            return entry;
        }

        return null;
    }

}
