package app.fonts;

import android.view.View;

/** Shows a status message of the icon sheet in its loading view, with the spinner while busy. */
public final class StatusUpdate implements Runnable {
    public final TextHelpUtils sheet;
    public final boolean busy;
    public final String message;

    public StatusUpdate(TextHelpUtils sheet, boolean busy, String message) {
        this.sheet = sheet;
        this.busy = busy;
        this.message = message;
    }

    @Override
    public void run() {
        sheet.loadingView.setRootVisibility(View.VISIBLE);
        sheet.loadingView.setMessage(message);
        sheet.loadingView.setProgressVisibility(busy ? View.VISIBLE : View.GONE);
    }
}
