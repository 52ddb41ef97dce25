package app;

import app.cloud.Preset;
import app.common.ItemType;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Turns the documents of a registry query into items of the query's item type.
 */
public final class NotificationLoadCallback {
    public final int kind;
    public ItemType itemType;

    public NotificationLoadCallback(int kind) {
        this.kind = kind;
    }

    public Object itemOf(DocumentSnapshot snapshot) {
        return Preset.fromSnapshot(snapshot, itemType);
    }
}
