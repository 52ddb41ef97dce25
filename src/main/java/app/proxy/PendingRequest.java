/*
 * An immutable safe-parcelable value holding a result code, a PendingIntent, flags, an extras
 * Bundle, a byte payload and a version code. writeToParcel emits each value under a numbered
 * field, and PendingRequestCreator reads the same numbers back, so the two must change together.
 */
package app.proxy;

import app.ads.ColorParser;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingRequest extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<PendingRequest> CREATOR = new PendingRequestCreator();
    public final int versionCode;
    public final int resultCode;
    public final int flags;
    public final Bundle extras;
    public final byte[] payload;
    public final PendingIntent pendingIntent;

    /**
     * The argument order differs from the order in which fields are written, and the creator
     * passes version first and payload last to match it.
     */
    public PendingRequest(int version, int resultCode, PendingIntent pendingIntent, int flags, Bundle extras, byte[] payload)
    {
        this.versionCode = version;
        this.resultCode = resultCode;
        this.flags = flags;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The returned position is passed to finishObjectHeader at the end, so every field must be
        // written between those two calls.
        int n = ColorParser.beginObjectHeader(20293, parcel);
        // Each int field gets a header declaring 4 bytes before its raw writeInt, and the version
        // goes last under id 1000.
        ColorParser.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ColorParser.writeParcelable(parcel, 2, this.pendingIntent, flags, false);
        ColorParser.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ColorParser.writeBundle(parcel, 4, this.extras, false);
        ColorParser.writeByteArray(parcel, 5, this.payload, false);
        ColorParser.writeHeader(parcel, 1000, 4);
        parcel.writeInt(this.versionCode);
        ColorParser.finishObjectHeader(n, parcel);
    }
}
