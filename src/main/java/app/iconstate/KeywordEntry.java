/*
 * Parcelable pair of a keyword and its integer id, with a version, as KeywordMapState writes its
 * map.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.ColorParser;
import app.parcel.ParcelableBase;

public final class KeywordEntry extends ParcelableBase
{
    public static final Parcelable.Creator<KeywordEntry> CREATOR = new KeywordEntryCreator();
    public final int version;
    public final String keyword;
    public final int id;

    /**
     * Version defaults to 1 for entries made in code; the three-argument form takes the version
     * read from a parcel.
     */
    public KeywordEntry(String keywordValue, int idValue)
    {
        version = 1;
        keyword = keywordValue;
        id = idValue;
    }

    public KeywordEntry(int versionCode, String keywordValue, int idValue)
    {
        version = versionCode;
        keyword = keywordValue;
        id = idValue;
    }

    /**
     * Writes version as field 1, keyword as field 2 and id as field 3 inside one header block;
     * these numbers must match the cases in KeywordEntryCreator.
     */
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ColorParser.beginHeader(20293, parcel);
        ColorParser.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ColorParser.writeString(parcel, 2, keyword, false);
        ColorParser.writeHeader(parcel, 3, 4);
        parcel.writeInt(id);
        ColorParser.finishHeader(header, parcel);
    }
}
