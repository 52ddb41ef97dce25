package app.ui.prefs;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.V_2;

import app.healthconnect.CallbackHolder;

/**
 * Forwards a successful connection to the listener's callback; failures and suspensions only read
 * or ignore their details.
 */
public final class ConnectionCallbacks implements com.google.android.gms.common.api.d_2.a_2, com.google.android.gms.common.api.d_2.b_2 {
    public V_2 helper;
    public CallbackHolder listener;

    @Override
    public final void onConnectionFailed(N3.b_2 connectionResult) {
        String message = connectionResult.d;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Throws if listener was never assigned before the connection completes.
        this.listener.callback.onConnected();
    }
}
