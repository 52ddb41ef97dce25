/*
 * Receives the outcome of a password recovery request made from an AccountFragment. Success clears
 * the busy state, switches the fragment to login mode and shows a confirmation naming the email,
 * with a Sign in action. An error clears the busy state and is shown against the email field;
 * cancellation does nothing.
 */
package app.dispatch;

import app.common.ActionCallback;
import app.easing.ui.MultiRoleHelper;

public final class PasswordRecoveryCallback implements ActionCallback {
    public final AccountFragment presenter;
    public final String email;
    public PasswordRecoveryCallback(AccountFragment presenter, String email) {
        this.presenter = presenter;
        this.email = email;
    }

    @Override
    public final void onSuccess() {
        AccountFragment fragment = this.presenter;
        fragment.setBusy(false);
        fragment.mode = AccountFragment.Mode.Login;
        StringBuilder builder = new StringBuilder("Instructions for recovering your password have been send to ");
        // concat2 receives the email, a period and the builder that holds the message prefix.
        fragment.showResult(true, MultiRoleHelper.concat2(this.email, ".", builder), "Sign in", fragment.signInAction);
    }

    @Override
    public final void onError(String s) {
        AccountFragment fragment = this.presenter;
        fragment.setBusy(false);
        AccountFragment.showError(fragment, AccountFragment.Field.Email, s);
    }

    @Override
    public final void onCancelled() {
    }
}
