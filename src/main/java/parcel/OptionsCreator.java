/*
 * Rebuilds an Options object from a parcel. It reads a header that sets the end position, then
 * reads one tagged field at a time until that position, keeping a local for each known field id
 * and sending the rest to the default branch.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        boolean firstFlag = false;
        String text = null;
        int firstValue = 0;
        int secondValue = 0;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header int as the field id. Ids 2 to 6
            // fill the text, the two ints and the two flags, and fields that never appear keep
            // null, 0 or false.
            switch ((char) readInt) {
                case 2:
                    text = SafeParcelReader.i(readInt, parcel);
                    break;
                case 3:
                    firstValue = SafeParcelReader.w(readInt, parcel);
                    break;
                case 4:
                    secondValue = SafeParcelReader.w(readInt, parcel);
                    break;
                case 5:
                    firstFlag = SafeParcelReader.o(readInt, parcel);
                    break;
                case 6:
                    secondFlag = SafeParcelReader.o(readInt, parcel);
                    break;
                default:
                    SafeParcelReader.C(readInt, parcel);
                    break;
            }
        }
        SafeParcelReader.n(end, parcel);
        return new Options(text, firstValue, secondValue, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Options[size];
    }
}
