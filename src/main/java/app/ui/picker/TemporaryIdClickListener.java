package app.ui.picker;

import android.content.Context;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.common.DeviceExistenceListener;
import app.dialog.CustomViewDialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.ui.BindingHolder;
import solver.MathUtils;

/**
 * The send dialog's temporary-ID button: asks for the ID the watch shows (5 characters, checked by
 * MathUtils), uploads the design as presets/{name} and, when the watch's entries/{id} node exists,
 * writes the preset name into it so the watch downloads it.
 */
public final class TemporaryIdClickListener implements View.OnClickListener {
    public final Context context;
    public final String jsonPayload;
    public final BindingHolder binding;
    public final CustomViewDialogBuilder dialog;
    public final DialogHelper.SimpleCallback callback;
    public final View viewForSnackbar;

    public TemporaryIdClickListener(Context context, String jsonPayload, BindingHolder binding,
            CustomViewDialogBuilder dialog, DialogHelper.SimpleCallback callback, View viewForSnackbar) {
        this.context = context;
        this.jsonPayload = jsonPayload;
        this.binding = binding;
        this.dialog = dialog;
        this.callback = callback;
        this.viewForSnackbar = viewForSnackbar;
    }

    @Override
    public final void onClick(View view) {
        MessageDialogBuilder2 input = new MessageDialogBuilder2();
        input.setTextFieldHint("Temporary ID");
        input.setTextFieldMaxLength(5);
        input.setOnTextValidationCallback(new MathUtils(0));
        input.setTitleText("Temporary ID");
        input.setOnOptionResultCallback(this::send);
        input.show2(this.context);
    }

    public final void send(String id) {
        final String name = id + "_" + System.currentTimeMillis();
        final ButtonHolder holder = new ButtonHolder(this.binding, this.dialog, this.callback::onTriggered);
        FirebaseStorage.getInstance().getReference().child("presets").child(name)
                .putBytes(this.jsonPayload.getBytes(StandardCharsets.UTF_8))
                .addOnSuccessListener(snapshot -> {
                    DatabaseReference entry = FirebaseDatabase.getInstance().getReference().child("entries").child(id);
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("code", name);
                    values.put("time", System.currentTimeMillis());
                    entry.addListenerForSingleValueEvent(new DeviceExistenceListener(holder, entry, values, id));
                })
                .addOnFailureListener(e -> {
                    this.binding.errorLayout.setVisibility(View.VISIBLE);
                    this.binding.errorText.setText(e.getMessage());
                });
    }
}
