/*
 * Parcelable wrapper that carries one KeywordMapState with a version.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ColorParser;
import app.parcel.ParcelableBase;

public final class KeywordMapHolder extends ParcelableBase
{
    public static final Parcelable.Creator<KeywordMapHolder> CREATOR = new KeywordMapHolderCreator();
    public final int version;
    public final KeywordMapState keywords;

    public KeywordMapHolder(KeywordMapState keywordmapstate)
    {
        version = 1;
        keywords = keywordmapstate;
    }

    public KeywordMapHolder(int versionCode, KeywordMapState keywordmapstate)
    {
        version = versionCode;
        keywords = keywordmapstate;
    }

    /**
     * Field 1 is the version and field 2 the nested state, written with the caller's flags;
     * KeywordMapHolderCreator reads the same numbers.
     */
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ColorParser.beginHeader(20293, parcel);
        ColorParser.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ColorParser.writeParcelable(parcel, 2, keywords, flags, false);
        ColorParser.finishHeader(header, parcel);
    }
}
