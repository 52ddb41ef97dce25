package app.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose positive button is handed to the fragment (DialogShowListener installs
 * it once the dialog shows), so a tap runs onPositiveClick and does not dismiss by itself.
 */
public abstract class DialLauncherFragment extends DialogFragment {
    public abstract void onPositiveClick(AlertDialog dialog);
}
