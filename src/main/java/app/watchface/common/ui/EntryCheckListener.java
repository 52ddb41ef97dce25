package app.watchface.common.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

import java.util.Map;

import app.watchface.common.data.text.RandomIds;

/**
 * Writes the new entry when its id is free; a taken id is replaced by a new one and tried again.
 */
public final class EntryCheckListener implements ValueEventListener {
    public final EntryCreatedCallback callback;
    public final DatabaseReference reference;
    public final Map values;
    public final String id;

    public EntryCheckListener(EntryCreatedCallback callback, DatabaseReference reference, Map values, String id) {
        this.callback = callback;
        this.reference = reference;
        this.values = values;
        this.id = id;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            ImportPresetActivity.setUniqueId(callback.activity, RandomIds.generate(5));
            ImportPresetActivity.createEntry(callback.activity);
        } else {
            reference.setValue(values, callback);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ImportPresetActivity.postMessage(callback.activity, error.getMessage());
    }
}
