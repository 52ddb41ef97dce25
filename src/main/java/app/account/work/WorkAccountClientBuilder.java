/*
 * Client factory that WorkAccountApi registers. buildClient ignores the options argument and
 * passes the context, looper, client settings and both connection listeners to a new zzam.
 */
package app.account.work;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzam;

public final class WorkAccountClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new zzam(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
