/*
 * Rebuilds a ProxyRequest from a parcel. It reads field headers until the object's end, dispatches
 * on each field id and hands the values to the constructor. Order does not matter, and absent
 * fields stay null, 0 or 0L. Unknown ids are skipped, so a parcel carrying fields this reader
 * lacks still loads.
 */
package app.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte[] body = null;
        String url = null;
        Bundle headers = null;
        int version = 0;
        int method = 0;
        long timestamp = 0L;
        int n = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < n) {
            int n2 = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header int, and those bits are
            // matched against the ids written by ProxyRequest.writeToParcel.
            switch ((char)n2) {
                case 1: {
                    url = SafeParcelReader.createString(parcel, n2);
                    break;
                }
                case 2: {
                    method = SafeParcelReader.readInt(parcel, n2);
                    break;
                }
                case 3: {
                    timestamp = SafeParcelReader.readLong(parcel, n2);
                    break;
                }
                case 4: {
                    body = SafeParcelReader.createByteArray(parcel, n2);
                    break;
                }
                case 5: {
                    headers = SafeParcelReader.createBundle(parcel, n2);
                    break;
                }
                case 1000: {
                    version = SafeParcelReader.readInt(parcel, n2);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n2);
                }
            }
        }
        // Checks that reading ended exactly at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, n);
        return new ProxyRequest(version, url, method, timestamp, body, headers);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ProxyRequest[n];
    }
}
