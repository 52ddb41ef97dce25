/*
 * Bottom sheet showing items in a two-column sectioned list with a 1 dp gutter. When items is
 * null, the recycler is hidden instead. items must be set before createContent runs. getResult
 * always returns null, so the sheet hands nothing back through it.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiCallback;
import app.easing.ui.MultiCallbackHandler;
import app.binding.RecyclerBinding;
import app.ui3.SectionedList;

import java.util.ArrayList;

public class ItemListSheet extends BaseBottomSheetDialog {
    public RecyclerBinding binding;
    public ArrayList items;
    public String filter = null;

    public ItemListSheet() {
        self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        binding = RecyclerBinding.inflate(inflater);

        // Only null counts as empty; an empty list still builds the sectioned list.
        if (items != null) {
            SectionedList list = new SectionedList();
            list.columns = 2;
            list.gutterDp = 1;
            list.includeStart = true;
            list.includeTop = true;
            list.includeEnd = true;
            list.includeBottom = true;
            SectionedList.Section section = new SectionedList.Section<>(
                    new MultiCallbackHandler(27),
                    new app.astro.ValueResolver(0),
                    new CallbackDispatcher2(this, 13));
            // Each item's span in the two columns comes from this resolver.
            section.spanProvider = new app.astro.ValueResolver(1);
            list.addSection(section);
            list.setup((RecyclerView)binding.recycler, new CallbackDispatcher(this, 18), new MultiCallback(this, 16));

        } else {
            showEmptyState();
        }

        return (RecyclerView)binding.root;
    }

    /** With no item list there is nothing to list: the list is hidden. */
    public final void showEmptyState() {
        ((RecyclerView) binding.recycler).setVisibility(View.GONE);
    }

    @Override
    public final void onSheetResumed() {
        setCancelableFlags(true, true, true);
        setSecondaryVisibility(View.GONE);
    }

    @Override
    public final Object getResult() {
        return null;
    }
}
