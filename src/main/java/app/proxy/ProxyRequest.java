/*
 * An immutable safe-parcelable request holding a URL, an int method, a timestamp, a body, a
 * headers Bundle and a version code. toString shows only the URL and method. Fields are written
 * under ids 1 to 5 and 1000, which ProxyRequestCreator reads back, so both classes must change
 * together.
 */
package app.proxy;

import app.ads.ColorParser;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProxyRequest extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ProxyRequest> CREATOR = new ProxyRequestCreator();

    public final int versionCode;
    public final String url;
    public final int method;
    public final long timestamp;
    public final byte[] body;
    public final Bundle headers;

    public ProxyRequest(int version, String url, int method, long timestamp, byte[] body, Bundle headers)
    {
        this.versionCode = version;
        this.url = url;
        this.method = method;
        this.timestamp = timestamp;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final String toString()
    {
        return "ProxyRequest[ url: " + this.url + ", method: " + this.method + " ]";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The position returned here is closed by finishObjectHeader at the end, so every field
        // write must sit between the two calls.
        int n = ColorParser.beginObjectHeader(20293, parcel);
        ColorParser.writeString(parcel, 1, this.url, false);
        ColorParser.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.method);
        // The timestamp is a long, so its header declares 8 bytes, while the int fields declare 4.
        ColorParser.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        ColorParser.writeByteArray(parcel, 4, this.body, false);
        ColorParser.writeBundle(parcel, 5, this.headers, false);
        ColorParser.writeHeader(parcel, 1000, 4);
        parcel.writeInt(this.versionCode);
        ColorParser.finishObjectHeader(n, parcel);
    }
}
