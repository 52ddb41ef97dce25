/*
 * Wires a RecyclerView to a list of sections: callers set the layout fields and add sections, then
 * call setup or update with an item provider and a count provider. setup picks a horizontal linear
 * or grid layout with spacing, stores the providers and installs a SectionAdapter plus, for grids,
 * a SectionSpanLookup. Both read sections and providers from this object live. update swaps the
 * providers and refreshes the list, either through a DiffUtil pass or a full change notice.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.viewbinding.ViewBinding;
import app.calendar.GridSpacingDecoration;
import app.calendar.ThemeColors;
import app.util.DensityUtils;

/**
 * A RecyclerView setup in which each item is matched to a section that
 * supplies its view, its binder and optionally its span size and an item
 * comparator for animated updates.
 */
public final class SectionedList {
    public final ArrayList<Section> sections;
    public ItemProvider dataSource;
    public CountProvider countSource;
    /**
     * Span count for the grid layout, and the span an item gets when no section supplies one.
     */
    public int columns;
    /**
     * Spacing in dp, converted to pixels when the decoration is created.
     */
    public int gutterDp;
    public boolean includeStart;
    public boolean includeTop;
    public boolean includeEnd;
    public boolean includeBottom;
    /**
     * Selects a horizontal LinearLayoutManager with spacing on all four sides; columns and the
     * include flags are not used on that path.
     */
    public boolean useLinear;
    /**
     * When true, each newly inflated item root is themed with style.
     */
    public boolean tintEnabled;
    public ThemeColors.ElevationLevel style;

    public SectionedList() {
        sections = new ArrayList<>();
        columns = 1;
        gutterDp = 0;
        includeStart = false;
        includeTop = false;
        includeEnd = false;
        includeBottom = false;
        useLinear = false;
        style = ThemeColors.ElevationLevel.Dialog;
    }

    /**
     * Sets a grid layout manager and a spacing decoration on the given list.
     */
    public static void setupGrid(RecyclerView listView, int spanCount, int gutterDp, boolean includeStart, boolean includeTop, boolean includeEnd, boolean includeBottom) {
        listView.getContext();
        listView.setLayoutManager(new GridLayoutManager(listView.getContext(), spanCount));
        int i = (int) DensityUtils.dpToPx(listView.getContext(), gutterDp);
        listView.addItemDecoration(new GridSpacingDecoration(i, includeStart, includeTop, includeEnd, includeBottom));
    }

    public final void addSection(Section<? extends ViewBinding, ?> section) {
        ArrayList<Section> arrayList = sections;
        // The index becomes the section's view type, and matching tries sections in the order they
        // were added.
        section.position = arrayList.size();
        arrayList.add(section);
    }

    /**
     * Adds a layout manager and a decoration each time, so update calls it only while the list has
     * no adapter.
     */
    public void setup(RecyclerView listView, ItemProvider dataSource, CountProvider countSource) {
        int i;
        if (this.useLinear) {
            int gutter = this.gutterDp;
            listView.getContext();
            listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), RecyclerView.HORIZONTAL, false));
            i = (int) DensityUtils.dpToPx(listView.getContext(), gutter);
            listView.addItemDecoration(new GridSpacingDecoration(i, true, true, true, true));
        } else {
            setupGrid(listView, this.columns, this.gutterDp, this.includeStart, this.includeTop, this.includeEnd, this.includeBottom);
        }
        // Providers are stored before the adapter is attached, because the adapter reads them from
        // this object.
        this.dataSource = dataSource;
        this.countSource = countSource;
        RecyclerView.Adapter<RecyclerView.ViewHolder> ta = new SectionAdapter(this);
        listView.setAdapter(ta);
        // Only the grid path gets a span lookup; the linear manager has no spans.
        if (listView.getLayoutManager() != null && listView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) listView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new SectionSpanLookup(this));
        }
    }

    public void update(RecyclerView listView, ItemProvider dataSource, CountProvider countSource, boolean animate) {
        boolean forceScroll = false;
        if (listView.getAdapter() == null) {
            // On first use the animate flag is ignored and the new providers are installed through
            // setup.
            setup(listView, dataSource, countSource);
            return;
        }
        if (animate) {
            // The callback reads the old items from this object's fields, so the diff must be
            // calculated before the fields are replaced and dispatched after.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new SectionDiffCallback(this, countSource, dataSource));
            this.dataSource = dataSource;
            this.countSource = countSource;
            diff.dispatchUpdatesTo(listView.getAdapter());
        } else {
            // The counts are compared before the swap: growing from 3 to 5 items scrolls back to
            // position 0, while shrinking or an equal count leaves the scroll position.
            if (countSource.count() > this.countSource.count()) {
                forceScroll = true;
            }
            this.dataSource = dataSource;
            this.countSource = countSource;
            listView.getAdapter().notifyDataSetChanged();
            if (forceScroll) {
                listView.scrollToPosition(0);
            }
        }
    }

    public interface ViewFactory<T extends ViewBinding> {
        T createView(LayoutInflater inflater);
    }

    public interface SectionBinder<T extends ViewBinding, TItem> {
        void bindView(T view, TItem model, int position);
    }

    public interface SpanProvider {
        int getSpan();
    }

    public interface ItemMatcher {
        boolean matches(Object model);
    }

    public interface CountProvider {
        int count();
    }

    public interface ItemProvider<TItem> {
        TItem itemAt(int position);
    }

    public interface ItemComparator<TItem> {
        boolean areEquivalent(TItem oldItem, TItem newItem);
    }
    /**
     * Sections built with the three-argument constructor have no comparator, so their items always
     * count as changed in animated updates. spanProvider is set after construction, and position
     * is set by addSection.
     */
    public static final class Section<T extends ViewBinding, TItem> {
        public final ItemComparator<TItem> itemComparator;
        public final ItemMatcher matcher;
        public final ViewFactory<T> viewFactory;
        public final SectionBinder<T, TItem> binder;
        public int position;
        public SpanProvider spanProvider;

        public Section(ItemMatcher matcher, ViewFactory<T> viewFactory, SectionBinder<T, TItem> binder) {
            this.itemComparator = null;
            this.matcher = matcher;
            this.viewFactory = viewFactory;
            this.binder = binder;
        }

        public Section(ItemMatcher matcher, ViewFactory<T> viewFactory, SectionBinder<T, TItem> binder, ItemComparator<TItem> itemComparator) {
            this.matcher = matcher;
            this.viewFactory = viewFactory;
            this.binder = binder;
            this.itemComparator = itemComparator;
        }
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;
        public final SectionBinder<ViewBinding, Object> binder;

        public SectionHolder(View itemView, ViewBinding binding, SectionBinder<ViewBinding, Object> binder) {
            super(itemView);
            this.binding = binding;
            this.binder = binder;
        }
    }
}
