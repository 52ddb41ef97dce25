/*
 * Orders tag help keys by the order value of each key's doc entry in the owning TagHelpFragment's
 * data source. TagHelpFragment uses it to sort the full key list.
 */
package app.easing.ui;


import java.util.Comparator;

import app.scripting.DataItem;

public final class KeyOrderComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public KeyOrderComparator(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        String t1 = (String) o1;
        TagHelpFragment tagHelpFragment = (TagHelpFragment) this.owner;
        DataItem source = tagHelpFragment.dataSource;

        DataItem.DocBuilder e1 = source.docs.get(t1);
        String t2 = (String) o2;
        DataItem.DocBuilder e2 = source.docs.get(t2);
        // A key with no doc entry counts as order 0. For example, orders 3 and 1 give 3 - 1 = 2,
        // so the second key sorts first.
        int i1 = e1 != null ? e1.order : 0;
        int i2 = e2 != null ? e2.order : 0;
        return i1 - i2;
    }
}
