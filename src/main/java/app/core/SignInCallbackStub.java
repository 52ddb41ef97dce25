/*
 * Turns incoming callback transactions into StatusCallback calls. Each handled code reads its
 * arguments from the parcel in a fixed order, then calls the matching method, and any other code
 * returns false. Subclasses supply onRevoked and onSignedOut.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbackStub extends com.google.android.gms.internal.auth_api.zbb implements StatusCallback {
    public SignInCallbackStub(String str) {
        super(str);
    }

    @Override // com.google.android.gms.internal.auth_api.zbb
    public final boolean zba(int code, Parcel parcel, Parcel reply, int flags) {
        // Code 101 reads an account and then a status, in that order.
        if (code == 101) {
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) com.google.android.gms.internal.auth_api.zbc.zba(parcel, GoogleSignInAccount.CREATOR);
            Status status = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
            throw new UnsupportedOperationException();
        } else if (code == 102) {
            // Code 102 reads one Status and passes it to onRevoked.
            Status status2 = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
            onRevoked(status2);
        } else if (code != 103) {
            return false;
        } else {
            // Code 103 reads one Status and passes it to onSignedOut.
            Status status3 = (Status) com.google.android.gms.internal.auth_api.zbc.zba(parcel, Status.CREATOR);
            com.google.android.gms.internal.auth_api.zbc.zbb(parcel);
            onSignedOut(status3);
        }
        // Writing the no-exception header tells the calling side that the call finished normally.
        reply.writeNoException();
        return true;
    }
}
