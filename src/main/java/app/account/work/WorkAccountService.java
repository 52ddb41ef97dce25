/*
 * Calls a client can make on the work-account service; requestAccount and addAccount report back
 * through the WorkAccountCallback they pass.
 */
package app.account.work;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountService extends IInterface {
    void setCallbackEnabled(boolean enabled);
    
    void addAccount(WorkAccountCallback workAccountCallback, Account account);
    
    void requestAccount(WorkAccountCallback workAccountCallback, String str);
}
