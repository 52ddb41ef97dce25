package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mitazo.wristwear.pujieblack.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.CustomViewDialogBuilder;
import app.ui.BindingHolder;
import app.ui.picker.ButtonHolder;

/**
 * Sending a design to a watch through its temporary ID: the watch's entries/{id} node must exist;
 * then the preset name goes into it and the dialog says so, otherwise the dialog shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryIdSendTest {
    private final boolean[] sent = {false};

    private ButtonHolder openSendDialogViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_send_target, null, false);
        BindingHolder binding = new BindingHolder((LinearLayout) root, root.findViewById(R.id.btn_connected_watch),
                root.findViewById(R.id.btn_temporary_id), root.findViewById(R.id.buttons),
                (CircularProgressIndicator) root.findViewById(R.id.connection_progress), root.findViewById(R.id.error_layout),
                root.findViewById(R.id.layout_temporary_id), root.findViewById(R.id.text_error),
                root.findViewById(R.id.txt_connected_watch), root.findViewById(R.id.txt_temporary_id));
        return new ButtonHolder(binding, new CustomViewDialogBuilder(), () -> sent[0] = true);
    }

    private HashMap<String, Object> values(String code) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("code", code);
        values.put("time", 1L);
        return values;
    }

    @Test
    public void existingWatchEntryReceivesThePresetName() {
        DatabaseReference entry = FirebaseDatabase.getInstance().getReference().child("entries").child("AB12C");
        Map<String, Object> waiting = new HashMap<>();
        waiting.put("code", "");
        waiting.put("time", 0L);
        entry.setValue(waiting);
        ButtonHolder holder = openSendDialogViews();

        entry.addListenerForSingleValueEvent(new DeviceExistenceListener(holder, entry, values("AB12C_42"), "AB12C"));

        assertEquals("On it's way!", ((TextView) holder.binding.temporaryIdText).getText().toString());
        assertFalse(((ImageButton) holder.binding.temporaryIdButton).isEnabled());
        assertEquals(View.GONE, holder.binding.errorLayout.getVisibility());
        assertTrue(sent[0]);
        FirebaseDatabase.getInstance().getReference().child("entries").child("AB12C").addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        assertEquals("AB12C_42", ((Map) snapshot.getValue()).get("code"));
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
    }

    @Test
    public void unknownTemporaryIdShowsTheError() {
        DatabaseReference entry = FirebaseDatabase.getInstance().getReference().child("entries").child("ZZ99Z");
        ButtonHolder holder = openSendDialogViews();

        entry.addListenerForSingleValueEvent(new DeviceExistenceListener(holder, entry, values("ZZ99Z_1"), "ZZ99Z"));

        assertEquals(View.VISIBLE, holder.binding.errorLayout.getVisibility());
        assertEquals("Device does not exist, please try again.", holder.binding.errorText.getText().toString());
        assertFalse(sent[0]);
    }
}
