/*
 * Feeds DiffUtil by comparing the host's current items, taken as the old list, against the new
 * providers passed in, so it must run before the host's providers are replaced.
 */
package app.ui3;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Iterator;

public final class SectionDiffCallback extends DiffUtil.Callback {
    public final SectionedList host;
    public final SectionedList.CountProvider newCount;
    public final SectionedList.ItemProvider newItems;

    public SectionDiffCallback(SectionedList host, SectionedList.CountProvider newCount, SectionedList.ItemProvider newItems) {
        this.host = host;
        this.newCount = newCount;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldIndex, int newIndex) {
        Object oldObject = host.dataSource.itemAt(oldIndex);
        Object newObject = newItems.itemAt(newIndex);
        Iterator it = host.sections.iterator();
        while (true) {
            if (!it.hasNext()) return false;
            SectionedList.Section section = (SectionedList.Section) it.next();
            // The first section that has a comparator and matches both items decides; if there is
            // none, the pair counts as changed and is rebound.
            if (section.itemComparator != null && section.matcher.matches(oldObject) && section.matcher.matches(newObject)) {
                return section.itemComparator.areEquivalent(oldObject, newObject);
            }
        }
    }

    @Override
    public boolean areItemsTheSame(int oldIndex, int newIndex) {
        // Compares identity, not equals: a new but equal object is seen as a removal plus an
        // insertion.
        return host.dataSource.itemAt(oldIndex) == newItems.itemAt(newIndex);
    }

    @Override
    public int getNewListSize() {
        // getNewListSize gives the new count and getOldListSize the old one.
        return newCount.count();
    }

    @Override
    public int getOldListSize() {
        // Reads the host's count, which is still the old one while the diff is calculated.
        return host.countSource.count();
    }
}
