/*
 * Checks that a device entry exists in the Firebase Realtime Database before writing to it. If the
 * snapshot exists, values is written to reference and SaveCompletionListener shows the result on
 * the presenter's binding. If it is missing, or the read is cancelled, the binding's error row
 * shows a message instead.
 */
package app.common;

import app.ui.BindingHolder;

import app.ui.picker.ButtonHolder;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public final class DeviceExistenceListener implements ValueEventListener {
    public final ButtonHolder presenter;
    public final DatabaseReference reference;
    public final HashMap values;
    public final String deviceId;

    public DeviceExistenceListener(ButtonHolder presenter, DatabaseReference reference, HashMap values, String deviceId) {
        this.presenter = presenter;
        this.reference = reference;
        this.values = values;
        this.deviceId = deviceId;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        String card = error.getMessage();
        BindingHolder holder = presenter.binding;
        holder.errorLayout.setVisibility(View.VISIBLE);
        holder.errorText.setText(card);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The write starts only inside this callback, after the existence read, so a missing entry
        // never gets values written here.
        if (dataSnapshot.exists()) {
            SaveCompletionListener listener = new SaveCompletionListener(presenter, deviceId);
            reference.setValue(values, listener);
        } else {
            // The device entry is missing, show the error
            BindingHolder holder = presenter.binding;
            holder.errorLayout.setVisibility(View.VISIBLE);
            holder.errorText.setText("Device does not exist, please try again.");
        }
    }
}
