/*
 * Comparator whose mode selects byte-array ordering (mode 0) or FieldIndex ordering (any other
 * mode).
 */
package app.async2;

import com.google.firebase.firestore.model.FieldIndex;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int mode;

    public KeyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.mode) {
            case 0:
                byte[] first = (byte[]) left;
                byte[] second = (byte[]) right;
                // Shorter arrays sort first whatever their content: {9} comes before {1, 2}
                // because 1 - 2 is negative.
                if (first.length != second.length) {
                    return first.length - second.length;
                }

                for (int i = 0; i < first.length; ++i) {
                    byte firstByte = first[i];
                    byte secondByte = second[i];
                    if (firstByte != secondByte) {
                        // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01; the
                        // difference of two bytes always fits in an int.
                        return firstByte - secondByte;
                    }
                }

                return 0;
            default:
                return FieldIndex.a((FieldIndex) left, (FieldIndex) right);
        }
    }
}
