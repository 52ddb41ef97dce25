/*
 * Callback interface receiving a Status when revocation or sign-out completes.
 */
package app.core;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onRevoked(Status status);

    void onSignedOut(Status status);
}
