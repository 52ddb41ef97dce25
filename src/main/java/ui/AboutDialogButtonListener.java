package ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the about screen's web page dialog.
 */
public final class AboutDialogButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AboutDialogButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
