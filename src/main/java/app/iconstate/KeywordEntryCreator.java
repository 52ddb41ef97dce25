/*
 * Rebuilds a KeywordEntry from a parcel written by KeywordEntry.writeToParcel.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeywordEntryCreator
    implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.D(parcel);
        int version = 0;
        String s = null;
        int id = 0;

        // Reads one field per pass until the block's end position; the (char) cast keeps the low
        // 16 bits of the header as the field number. Absent fields leave version 0, keyword null
        // and id 0; numbers other than 1 to 3 fall to the default branch.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch((char)header)
            {
            default:
                SafeParcelReader.C(header, parcel);
                break;

            case 3: // '\003'
                id = SafeParcelReader.w(header, parcel);
                break;

            case 2: // '\002'
                s = SafeParcelReader.i(header, parcel);
                break;

            case 1: // '\001'
                version = SafeParcelReader.w(header, parcel);
                break;
            }
        }

        SafeParcelReader.n(end, parcel);
        return new KeywordEntry(version, s, id);
    }


    public final Object[] newArray(int size)
    {
        return new KeywordEntry[size];
    }
}
