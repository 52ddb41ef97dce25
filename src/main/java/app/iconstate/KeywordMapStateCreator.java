/*
 * Rebuilds a KeywordMapState from a parcel, reading field 2 as a list of KeywordEntry objects
 * through KeywordEntry.CREATOR and field 1 as the version.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class KeywordMapStateCreator
    implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        ArrayList arraylist;
        int version;
        int end = SafeParcelReader.D(parcel);
        version = 0;
        arraylist = null;
        // Other field numbers go to the default branch; absent fields leave the version 0 and the
        // list null, and the KeywordMapState constructor then receives that null list.
        while (parcel.dataPosition() < end) {
	        int header = parcel.readInt();
	        switch((char)header)
	        {
	        case 2: // '\002'
	            arraylist = SafeParcelReader.m(parcel, header, KeywordEntry.CREATOR);
	            break;
	
	        case 1: // '\001'
	            version = SafeParcelReader.w(header, parcel);
	            break;
	
	        default:
	            SafeParcelReader.C(header, parcel);
				break;
	        }
        }
        SafeParcelReader.n(end, parcel);
        return new KeywordMapState(arraylist, version);
    }


	public final Object[] newArray(int size) {
		return new KeywordMapState[size];
	}
}
