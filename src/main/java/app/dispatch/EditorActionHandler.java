/*
 * Handles keyboard action keys for one of two targets, chosen by kind: 0 means an AccountFragment
 * and any other value a MessageDialogBuilder2. The target is cast according to kind, so a
 * mismatched pair throws ClassCastException.
 */
package app.dispatch;

import android.view.KeyEvent;
import android.widget.TextView;

import app.dialog.MessageDialogBuilder2;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;
    public EditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            default: {
                MessageDialogBuilder2 builder = (MessageDialogBuilder2) this.target;
                // Action id 6 is EditorInfo.IME_ACTION_DONE. The dialog is submitted, but false is
                // returned, so default handling of the key still runs.
                if (i == 6) {
                    builder.submit(builder.dialog);
                }
                return false;
            }
            case 0: {
                AccountFragment fragment = (AccountFragment) this.target;
                boolean handled;
                // Action id 2 is EditorInfo.IME_ACTION_GO; it submits the email field and consumes
                // the event.
                if(i != 2) {
                    handled = false;
                } else {
                    fragment.submit(AccountFragment.Field.Email);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
