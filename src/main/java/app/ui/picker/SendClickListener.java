package app.ui.picker;

import android.content.Context;
import android.view.View;

import app.calendar.ThemeColors;
import app.dialog.CustomViewDialogBuilder;
import app.render.ShareHelper;
import app.ui.BindingHolder;

/**
 * The send dialog's connected-watch button: once the watch check has finished, the design goes to
 * the watch as its share code, the caller hears of it and the button shows the check mark; before
 * that, the check runs again.
 */
public final class SendClickListener implements View.OnClickListener {
    public final boolean[] succeeded;
    public final Context context;
    public final String jsonPayload;
    public final BindingHolder binding;
    public final CustomViewDialogBuilder dialog;
    public final DialogHelper.SimpleCallback callback;
    public final SendStatusUpdater statusUpdater;

    public SendClickListener(boolean[] succeeded, Context context, String jsonPayload, BindingHolder binding,
            CustomViewDialogBuilder dialog, DialogHelper.SimpleCallback callback, SendStatusUpdater statusUpdater) {
        this.succeeded = succeeded;
        this.context = context;
        this.jsonPayload = jsonPayload;
        this.binding = binding;
        this.dialog = dialog;
        this.callback = callback;
        this.statusUpdater = statusUpdater;
    }

    @Override
    public final void onClick(View view) {
        if (!this.succeeded[0]) {
            this.statusUpdater.run();
            return;
        }
        ShareHelper.INSTANCE.sendSettingsToWearable(this.context, this.jsonPayload, false);
        this.callback.onTriggered();
        this.binding.connectedWatchButton.setEnabled(false);
        ThemeColors.animateClick(this.binding.connectedWatchButton, new CheckAnimationListener(this.binding, this.dialog));
    }
}
