/*
 * Two-way map between keywords and integer ids that can travel in a parcel. Only the keyword-to-id
 * map is written, as a list of KeywordEntry objects; reading back through KeywordMapStateCreator
 * passes that list to the list constructor, which rebuilds both the map and the id-to-keyword
 * SparseArray.
 */
package app.iconstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.ads.ColorParser;
import app.parcel.ParcelableBase;
import app.response.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class KeywordMapState extends ParcelableBase implements ResponseModel.Converter<String, Integer>
{
    public static final Parcelable.Creator<KeywordMapState> CREATOR = new KeywordMapStateCreator();
    public final int version;
    /**
     * Keyword to id; writeToParcel builds its entry list from this map alone.
     */
    public final HashMap keywords;
    /**
     * Id to keyword; writeToParcel does not write it, and the list constructor rebuilds it.
     */
    public final SparseArray keywordsById;

    public KeywordMapState()
    {
        version = 1;
        keywords = new HashMap();
        keywordsById = new SparseArray();
    }

    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ColorParser.beginHeader(20293, parcel);
        ColorParser.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = keywords;
        for (String s : (Set<String>) hashmap.keySet())
            arraylist.add(new KeywordEntry(s, ((Integer)hashmap.get(s)).intValue()));
        ColorParser.writeList(parcel, 2, arraylist, false);
        ColorParser.finishHeader(header, parcel);
    }

    /**
     * Fills both maps from the parceled entries; with duplicate ids the later entry wins in
     * keywordsById, so ("a", 1) then ("b", 1) gives keywords {a=1, b=1} but keywordsById {1=b}.
     */
    public KeywordMapState(ArrayList arraylist, int versionCode)
    {
        int count;
        version = versionCode;
        keywords = new HashMap();
        keywordsById = new SparseArray();
        count = arraylist.size();
        int index = 0;
        while(index < count) {
	        int id;
	        KeywordEntry keywordentry = (KeywordEntry)arraylist.get(index);
	        String s = keywordentry.keyword;
	        id = keywordentry.id;
	        index++;
	        keywords.put(s, Integer.valueOf(id));
	        keywordsById.put(id, s);
        }
    }
}
