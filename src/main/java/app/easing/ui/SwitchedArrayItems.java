/*
 * Adapts an object array to a SectionedList like ArrayItems, and also stores a variant number;
 * note that the constructor takes the array before the variant. For every variant, count returns
 * the array length and itemAt indexes the array directly, so the variant changes no result here.
 */
package app.easing.ui;

import app.ui3.SectionedList;

public final class SwitchedArrayItems implements SectionedList.CountProvider, SectionedList.ItemProvider {
    public final int variant;
    public final Object[] items;

    public SwitchedArrayItems(Object[] items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public int count() {
        switch (this.variant) {
            case 0:
                return this.items.length;
            default:
                return this.items.length;
        }
    }

    @Override
    public Object itemAt(int index) {
        return this.items[index];
    }
}
