/*
 * Receiving side of WorkAccountCallback. Incoming binder transactions arrive at zza and are
 * unpacked into onAccount or onStatus calls, which subclasses implement.
 */
package app.account.work;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class WorkAccountCallbackStub extends zzb implements WorkAccountCallback {
    public WorkAccountCallbackStub() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries an Account and code 2 an int status. Any other code returns false,
        // reporting the transaction as unhandled.
        if (code != 1) {
            boolean status = false;
            if (code != 2) {
                return false;
            }
            int marker = zzc.zza;
            int value = data.readInt();
            zzc.zzb(data);
            // Any nonzero int maps to true, so 0 gives false while 1 or 5 give true.
            onStatus(value != 0 ? true : status);
        } else {
            Account account = (Account) zzc.zza(data, Account.CREATOR);
            zzc.zzb(data);
            onAccount(account);
        }
        return true;
    }
}
