/*
 * Rebuilds a PendingRequest from a parcel. It reads field headers until the object's end,
 * dispatches on each field id and passes the collected values to the constructor. Fields may
 * arrive in any order, and absent ones keep null or 0. Unknown ids are skipped, so a parcel with
 * extra fields still reads.
 */
package app.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        byte[] payload = null;
        PendingIntent pendingIntent = null;
        Bundle extras = null;
        int flags = 0;
        int version = 0;
        int resultCode = 0;
        int n = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < n)
        {
            int n2 = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header int, and those bits are
            // compared with the ids 1 to 5 and 1000 that writeToParcel uses.
            switch ((char) n2)
            {
                case 1:
                    resultCode = SafeParcelReader.readInt(parcel, n2);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, n2, PendingIntent.CREATOR);
                    break;
                case 3:
                    flags = SafeParcelReader.readInt(parcel, n2);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(parcel, n2);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(parcel, n2);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(parcel, n2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, n2);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new PendingRequest(version, resultCode, pendingIntent, flags, extras, payload);
    }

    @Override
    public final Object[] newArray(int n)
    {
        return new PendingRequest[n];
    }
}
