package com.mitazo.wristwear.pujieblack.libraries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.util.ArrayList;

import app.preset.WatchPartLibrary;
import com.mitazo.wristwear.pujieblack.libraries.state.StateListener;
import app.shape.ElementType2;
import app.util.DateUtils;
import ui.watchlist.WatchListAdapter;

/**
 * One page of the library: the list of one LibraryType, read from the type name in the
 * ARG_DISPLAY_TYPE argument.
 */
public class LibraryFragment extends Fragment {

    /**
     * The lists a page can show; id = ordinal + 1 in LibraryActivity.getSortOptionIds. 0..4 are
     * preset lists, then per part type the browse list (5, 10, 13, 16, 19) and the chooser lists.
     */
    public enum LibraryType {
        Presets, Stock, Widgets, Tasker, TaskerStock,
        WatchHands, OwnWatchHands, StockWatchHands, LegacyWatchHands,
        OwnBackgrounds, Backgrounds, StockBackgrounds,
        OwnLiveTexts, LiveTexts, StockLiveTexts,
        OwnComplications, Complications, StockComplications,
        OwnTickMarks, TickMarks, StockTickMarks;

        /** The page LibraryTabSelector opens first. */
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public ElementType2 getElementType() {
            int i = ordinal();
            if (i < 5) return null;
            if (i < 9) return ElementType2.WatchHand;
            if (i < 12) return ElementType2.Background;
            if (i < 15) return ElementType2.LiveText;
            if (i < 18) return ElementType2.Complication;
            return ElementType2.TickMark;
        }

        public boolean isStockLibrary() {
            switch (this) {
                case Stock: case TaskerStock: case StockWatchHands: case StockBackgrounds:
                case StockLiveTexts: case StockComplications: case StockTickMarks:
                    return true;
                default:
                    return false;
            }
        }

        /** Stock and legacy items can't be removed or shared. */
        public boolean isReadOnly() {
            return isStockLibrary() || this == LegacyWatchHands;
        }
    }

    /** The host's answers to the rows: select (after the last-used time is saved), design, share, choose. */
    public interface LibraryController extends LibraryManager.LibraryCallback, StateListener, WatchPartLibrary.OnItemClickListener {
        /** A face row's choose button. */
        void onItemSelected(app.preset.PresetItem item);

        /** The choose button of a face row with its preview (onItemSelected of the item). */
        default void save(app.preset.PresetItem item, app.watchface.ImageWatchView preview) {
            onItemSelected(item);
        }
    }

    /** A picker (the Tasker preset picker) hears its rows' pick and share; it opens no designer. */
    public static final class PickerController implements LibraryController {
        public final LibraryPicker.Listener picker;

        public PickerController(LibraryPicker.Listener picker) {
            this.picker = picker;
        }

        @Override
        public void onItemSelected(app.preset.PresetItem item) {
            picker.onItemSelected(item);
        }

        @Override
        public void onUsed(WatchPartLibrary.LibraryPart part) {
            picker.onItemSelected(part);
        }

        @Override
        public void onItemClick(WatchPartLibrary.LibraryPart part) {
            picker.onItemShared(part);
        }

        @Override
        public void onStateChanged(WatchPartLibrary.LibraryPart part) {
        }
    }

    public LibraryType type;
    public RecyclerView recyclerView;
    public WatchListAdapter adapter;
    /** Shown on a page of the user's own items while no library folder is granted; asks the host for one. */
    public View browseButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = LibraryType.valueOf(requireArguments().getString("ARG_DISPLAY_TYPE"));
        View root = inflater.inflate(R.layout.fragment_library, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.library_columns)));
        recyclerView.addItemDecoration(new LibraryItemDecoration(getResources().getDimensionPixelSize(R.dimen.library_item_spacing), true));
        LibraryController controller = getActivity() instanceof LibraryController ? (LibraryController) getActivity()
                : getActivity() instanceof LibraryPicker.Listener ? new PickerController((LibraryPicker.Listener) getActivity()) : null;
        adapter = new WatchListAdapter(requireActivity(), type, new ArrayList(), controller, DateUtils.getDisplayConfig(requireContext()));
        recyclerView.setAdapter(adapter);
        browseButton = root.findViewById(R.id.btn_browse);
        browseButton.setOnClickListener(v -> {
            if (getActivity() instanceof LibraryPage.ItemActionListener)
                ((LibraryPage.ItemActionListener) getActivity()).onBrowseRequested();
            else if (getActivity() instanceof LibraryPicker.Listener)
                ((LibraryPicker.Listener) getActivity()).onBrowseRequested();
        });
        showBrowseButton();
        return root;
    }

    private void showBrowseButton() {
        browseButton.setVisibility(!type.isReadOnly() && !DeviceUtil.hasStorageAccess(browseButton.getContext()) ? View.VISIBLE : View.GONE);
    }

    /** The list's search (its query); null before the view is made. */
    public WatchListAdapter getFilter() {
        return adapter;
    }

    /** Shows the list again with the current search. */
    public void refresh() {
        refreshContent();
    }

    /** Reloads the list from the libraries, keeping the current search. */
    public void refreshContent() {
        if (adapter != null) {
            adapter.applyFilter();
            showBrowseButton();
        }
    }
}
