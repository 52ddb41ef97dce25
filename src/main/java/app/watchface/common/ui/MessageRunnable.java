package app.watchface.common.ui;

import android.widget.Toast;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * Shows a message as a toast.
 */
public final class MessageRunnable implements Runnable {
    public final ImportPresetActivity activity;
    public final String message;

    public MessageRunnable(ImportPresetActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
