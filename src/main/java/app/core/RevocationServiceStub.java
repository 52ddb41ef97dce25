/*
 * Binder stub that holds a RevocationBoundService and registers under the IRevocationService
 * descriptor; the base class calls its caller check before acting on each transaction code it
 * handles.
 */
package app.core;

import app.easing.ui.DispatchAdapter;

import android.os.Binder;

import com.google.android.gms.auth.api.signin.RevocationBoundService;

public final class RevocationServiceStub extends RevocationStubBase {
    public final RevocationBoundService service;

    public RevocationServiceStub(RevocationBoundService revocationBoundService) {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
        this.service = revocationBoundService;
    }

    /**
     * Reads the calling UID from Binder, so the check only has meaning during an incoming
     * transaction; it throws SecurityException when V3.n_2.a rejects that UID for the service.
     */
    public final void checkCallerPermission() {
        if (!V3.n_2.a(this.service, Binder.getCallingUid())) {
            throw new SecurityException(DispatchAdapter.concatWith(Binder.getCallingUid(), "Calling UID ", " is not Google Play services."));
        }
    }
}
