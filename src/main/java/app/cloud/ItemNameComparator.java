/*
 * Orders cloud items by display name without regard to case, taking name2 for presets and username
 * for user profiles, while any other item compares as the empty string.
 */
package app.cloud;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CloudItem cloudItem = (CloudItem) obj;
        CloudItem cloudItem2 = (CloudItem) obj2;
        boolean z = cloudItem instanceof Preset;
        String str = "";
        String str2 = z ? ((Preset) cloudItem).name2 : cloudItem instanceof UserProfile ? ((UserProfile) cloudItem).username : str;
        if (cloudItem2 instanceof Preset) {
            str = ((Preset) cloudItem2).name2;
        } else if (cloudItem2 instanceof UserProfile) {
            str = ((UserProfile) cloudItem2).username;
        }
        // A null first name sorts after the other; example: null against "abc" returns 1, and
        // "apple" against "Banana" returns a negative number.
        if (str2 == null) {
            return 1;
        }
        if (str == null) {
            return -1;
        }
        return str2.compareToIgnoreCase(str);
    }
}
