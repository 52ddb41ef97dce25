package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Arrays;

import app.complication.ComplicationProvider;
import app.shape.WatchFaceDocument;
import app.ui.ElementListItemBinding;
import app.ui3.SectionedList;

/**
 * The complication-data sheet: one row per preview state of the provider for the face's
 * complication type, drawn on the face, the current state checked. The result is the chosen state.
 */
public final class ItemListFragment extends BaseBottomSheetDialog<ItemListFragment, Integer> {
    public WatchFaceDocument sourceData;
    public int selectedIndex;
    public ListBinding binding;

    public ItemListFragment() {
        this.self = this;
    }

    /** The sheet's list. */
    public static final class ListBinding implements ViewBinding {
        public final RecyclerView recyclerView;

        public ListBinding(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public View getRoot() {
            return recyclerView;
        }
    }

    @Override
    public View createContent(LayoutInflater inflater) {
        binding = new ListBinding(new RecyclerView(inflater.getContext()));
        ComplicationProvider provider = ComplicationProvider.getProviderForType(sourceData.complicationType);
        ArrayList<Object> options = provider == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(provider.getPreviewOptions()));
        SectionedList list = new SectionedList();
        list.addSection(new SectionedList.Section<ViewBinding, Object>(
                item -> item instanceof ComplicationProvider.PreviewOption,
                rowInflater -> ElementListItemBinding.inflate(rowInflater),
                new app.dispatch.MultiCallback<Object>(0, this, provider)));
        list.setup(binding.recyclerView, options::get, options::size);
        return binding.recyclerView;
    }

    @Override
    public Integer getResult() {
        return selectedIndex;
    }
}
