/*
 * Binder callback through which the work-account service delivers an account or a boolean status.
 */
package app.account.work;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountCallback extends IInterface {
    void onAccount(Account account);

    void onStatus(boolean status);
}
