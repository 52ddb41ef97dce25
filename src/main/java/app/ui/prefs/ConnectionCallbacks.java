/*
 * Adapts Google API client connection events for a CallbackHolder: a successful connection is
 * passed on to listener.callback.onConnected(), suspension needs no action, and failure only reads
 * the error message. The listener field must be set before onConnected runs.
 */
package app.ui.prefs;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.healthconnect.CallbackHolder;

public final class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public GoogleApiClient helper;
    public CallbackHolder listener;

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        String message = connectionResult.getErrorMessage();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.listener.callback.onConnected();
    }
}
