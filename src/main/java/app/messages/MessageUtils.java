package app.messages;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Short messages at the bottom of the screen, with an optional action button. */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** Shows the message under the view's screen; with actionText, a button that runs action. */
    /** An action confirmed from a message (a moderator's reject). */
    public interface ActionListener {
        void onAction();
    }

    public static void show(View view, CharSequence message, CharSequence actionText, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (actionText != null)
            snackbar.setAction(actionText, action);
        snackbar.show();
    }

    public static void showMessage(View view, CharSequence message, CharSequence actionText, View.OnClickListener action) {
        show(view, message, actionText, action);
    }

    public static void showSnackbar(View view, CharSequence message, CharSequence actionText, View.OnClickListener action) {
        show(view, message, actionText, action);
    }
}
