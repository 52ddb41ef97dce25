/*
 * Adapts an object array to a SectionedList as both its count and item source. The array is kept
 * by reference, so later changes show through, and an index outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package app.easing.ui;

import app.ui3.SectionedList;

public final class ArrayItems implements SectionedList.ItemProvider, SectionedList.CountProvider {
    public final Object[] items;

    public ArrayItems(Object[] items) {
        this.items = items;
    }

    @Override
    public int count() {
        return this.items.length;
    }

    @Override
    public Object itemAt(int index) {
        return this.items[index];
    }
}
