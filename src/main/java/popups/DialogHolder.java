package popups;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** A dialog fragment that tells its dismiss listener when it closes; dialog is the fragment to show. */
public class DialogHolder extends DialogFragment {
    public DialogFragment dialog = this;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
