/*
 * Rebuilds a KeywordMapHolder from a parcel, reading the nested state with
 * KeywordMapState.CREATOR.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeywordMapHolderCreator
    implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.D(parcel);
        KeywordMapState keywordmapstate = null;
        int version = 0;
        // Loops until the block's end; field 2 gives the state, field 1 the version, and any other
        // number goes to the default branch. A missing field 2 leaves the state null, and a
        // missing field 1 leaves the version 0.
        while(parcel.dataPosition() < end) {
	        int header = parcel.readInt();
	        switch((char)header)
	        {
	        case 2: // '\002'
	            keywordmapstate = (KeywordMapState)SafeParcelReader.h(parcel, header, KeywordMapState.CREATOR);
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
        return new KeywordMapHolder(version, keywordmapstate);
    }

	@Override
	public final Object[] newArray(int size) {
		return new KeywordMapHolder[size];
	}
}
