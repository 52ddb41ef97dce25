/*
 * Base record for a listed preset, holding its name and its last-used and modified times; three
 * shared comparator instances are what PresetManager.refresh sorts with.
 */
package app.preset;

import app.scripting.SortingComparator;

import com.google.firebase.crashlytics.internal.common.f_2;
import com.google.firebase.crashlytics.internal.common.x_2;

public class PresetItem implements Comparable {
    public static final f_2 sortByName = new f_2(5);
    public static final SortingComparator sortByLastUsed = new SortingComparator(6);
    public static final x_2 sortByLastModified = new x_2(3);
    public String name;
    public long lastUsed;
    public long modified;

    @Override
    public final int compareTo(Object obj) {
        // Compares names ignoring case, so "abc" and "ABC" order as equal.
        return name.compareToIgnoreCase(((PresetItem) obj).name);
    }
}
