/*
 * Adapts an object array to a SectionedList as both its count and item lookup. The array is held
 * by reference, and an index outside it throws ArrayIndexOutOfBoundsException.
 */
package app.easing.ui;

import app.ui3.SectionedList;

public final class ObjectArrayItems implements SectionedList.ItemProvider, SectionedList.CountProvider {
    public final Object[] items;

    public ObjectArrayItems(Object[] items) {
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
