/*
 * Client-side WorkAccountService over an IBinder. Each call takes a Parcel from zza(), writes its
 * arguments and sends the parcel with zzc under its own transaction code: setCallbackEnabled uses
 * 1, requestAccount 2 and addAccount 3.
 */
package app.account.work;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zza;
import com.google.android.gms.internal.auth.zzc;

public final class WorkAccountProxy extends zza implements WorkAccountService {
    @Override
    public final void setCallbackEnabled(boolean enabled) {
        Parcel data = zza();
        int marker = zzc.zza;
        // The flag travels as an int, 1 for true and 0 for false.
        data.writeInt(enabled ? 1 : 0);
        zzc(1, data);
    }

    @Override
    public final void addAccount(WorkAccountCallback callback, Account account) {
        Parcel data = zza();
        // The callback is written first and the account second, so the receiving side must read
        // them in this same order.
        zzc.zzd(data, callback);
        zzc.zzc(data, account);
        zzc(3, data);
    }

    @Override
    public final void requestAccount(WorkAccountCallback callback, String str) {
        Parcel data = zza();
        zzc.zzd(data, callback);
        data.writeString(str);
        zzc(2, data);
    }

    public WorkAccountProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
