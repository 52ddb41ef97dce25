package app.watchface.common.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

import java.util.Map;

/**
 * The entry changed: a preset name in its "code" is downloaded.
 */
public final class EntryValueListener implements ValueEventListener {
    public final ImportPresetActivity activity;

    public EntryValueListener(ImportPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.getValue() instanceof Map) {
            Object code = ((Map<?, ?>) snapshot.getValue()).get("code");
            ImportPresetActivity.requestImage(activity, code == null ? null : code.toString());
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ImportPresetActivity.postMessage(activity, error.getMessage());
    }
}
