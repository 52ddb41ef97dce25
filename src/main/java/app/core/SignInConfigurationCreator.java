/*
 * Rebuilds a SignInConfiguration from a parcel by reading field headers until the end position,
 * keeping field 2 as the string and field 5 as the options.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        // A field that never appears stays null, and a repeated field keeps its last value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id, so a header
            // of 0x00400005 gives field 5.
            char fieldId = (char) readInt;
            if (fieldId == 2) {
                str = SafeParcelReader.i(readInt, parcel);
            } else if (fieldId != 5) {
                // Any other field id goes to C, letting the loop continue past fields this creator
                // does not keep.
                SafeParcelReader.C(readInt, parcel);
            } else {
                googleSignInOptions = (GoogleSignInOptions)SafeParcelReader.h(parcel, readInt, GoogleSignInOptions.CREATOR);
            }
        }
        // The end position found before the loop is passed to n once every field has been read.
        SafeParcelReader.n(end, parcel);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's slots start as null.
        return new SignInConfiguration[size];
    }
}
