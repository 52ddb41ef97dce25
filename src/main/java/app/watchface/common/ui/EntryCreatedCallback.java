package app.watchface.common.ui;

import android.view.View;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * The entry exists: its id is shown and the screen listens for the preset name the phone writes
 * into it.
 */
public final class EntryCreatedCallback implements DatabaseReference.CompletionListener {
    public final ImportPresetActivity activity;

    public EntryCreatedCallback(ImportPresetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(DatabaseError error, DatabaseReference ref) {
        if (error != null) {
            ImportPresetActivity.postMessage(activity, error.getMessage());
            return;
        }
        String id = ImportPresetActivity.getUniqueId(activity);
        ImportPresetActivity.getUniqueIdView(activity).setText(id);
        ImportPresetActivity.getUniqueIdAltView(activity).setText(id);
        ImportPresetActivity.getProgressBar(activity).setVisibility(View.GONE);
        ImportPresetActivity.setEntriesRef(activity, ref);
        ref.addValueEventListener(ImportPresetActivity.getValueListener(activity));
    }
}
