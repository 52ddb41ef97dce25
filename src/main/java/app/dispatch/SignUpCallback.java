/*
 * Receives the result of a sign-up request made from an AccountFragment. Failure clears the busy
 * state and shows the exception message, or an empty string if there is none, against the field
 * given as mode. Success clears the ListenerRegistry singleton and shows a welcome result with a
 * Start action. The string passed to the constructor is not stored.
 */
package app.dispatch;

import app.ListenerRegistry;
import app.callback.ResultCallback;

public final class SignUpCallback extends ResultCallback {
    public final AccountFragment presenter;
    public final AccountFragment.Field mode;
    public SignUpCallback(AccountFragment presenter, AccountFragment.Field mode, String s) {
        super(20);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception exc) {
        AccountFragment fragment = this.presenter;
        fragment.setBusy(false);
        String s = "";
        // A null exception or a null message both produce an empty error text.
        if(exc != null && exc.getMessage() != null) {
            s = exc.getMessage();
        }
        AccountFragment.showError(fragment, this.mode, s);
    }

    @Override
    public final void onSuccess(Object obj) {
        ListenerRegistry registry = ListenerRegistry.instance;
        registry.clear();
        AccountFragment fragment = this.presenter;
        fragment.getContext();
        fragment.setBusy(false);
        fragment.showResult(true, "Welcome! You have been successfully signed up!", "Start", fragment.startAction);
    }

    @Override
    public final void onCancelled() {
    }
}
