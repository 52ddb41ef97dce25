package popups;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Shown when the customizer is opened to create a new design: how to share it once it is done. */
public final class ShareDialog extends DialogHolder {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Share your design")
                .setMessage("When your design is ready, share it from the menu with a link or a code.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
