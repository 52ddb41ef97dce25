/*
 * Abstract service-side base for WorkAccountService that passes null to its zzb superclass;
 * DEFAULT_VALUE is fixed at 0.
 */
package app.account.work;

import com.google.android.gms.internal.auth.zzb;

public abstract class WorkAccountStubBase extends zzb implements WorkAccountService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected WorkAccountStubBase() {
        super(null);
    }
}
