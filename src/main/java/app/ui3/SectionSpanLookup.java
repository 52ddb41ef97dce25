/*
 * Gives each grid position the span of the first section that has a span provider and matches the
 * item; otherwise it returns the full column count, so the item fills a row.
 */
package app.ui3;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SectionSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SectionedList host;

    public SectionSpanLookup(SectionedList host) {
        this.host = host;
    }

    @Override
    public int getSpanSize(int position) {
        SectionedList list = host;
        // Before setup assigns a data source, or for a negative position, the full width is
        // returned.
        if (list.dataSource != null && position >= 0) {
            Object itemModel = list.dataSource.itemAt(position);
            for (SectionedList.Section section : list.sections) {
                if (section.spanProvider != null && section.matcher.matches(itemModel)) {
                    return section.spanProvider.getSpan();
                }
            }
        }
        return list.columns;
    }
}
