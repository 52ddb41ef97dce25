/*
 * Binder proxy that passes its IBinder and descriptor string unchanged to its superclass.
 */
package app.core;

import android.os.IBinder;

public final class RevocationServiceProxy extends com.google.android.gms.internal.auth_api.zba {
    public RevocationServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
