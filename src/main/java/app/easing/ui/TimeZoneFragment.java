/*
 * The sheet finds its views in an inflated layout and throws if any of them is missing. It
 * restores and tracks the search text and lists every zone ID the platform offers, sorted by the
 * comparator. If a zone was selected before, the list scrolls to it. SearchTextWatcher and
 * FocusChangeHandler write back into this fragment, and getResult copies out the two strings.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;

import java.util.Arrays;
import java.util.TimeZone;

import app.MultiCallback;
import app.binding.RecyclerBinding;
import app.calendar.ThemeColors;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.scripting.SortingComparator;
import app.ui.HeaderBinding;
import app.ui.ItemBinding;
import app.ui3.SectionedList;
import app.util.SharedHelpers;

/**
 * Bottom sheet for picking a time zone from a sorted, searchable list.
 */
public class TimeZoneFragment extends BaseBottomSheetDialog {

    /** Result holding the selected zone and the search text. */
    public static final class SavedState {
        public String selectedZone;
        public String searchText;
    }

    /**
     * Used only to sort the zone IDs; the sort happens each time the content is built.
     */
    public final SortingComparator comparator = new SortingComparator(1);
    /**
     * When set before createContent, the list scrolls to this zone.
     */
    public String selectedZone = null;
    /**
     * Restored into the search field when the content is built and kept current afterwards by
     * SearchTextWatcher.
     */
    public String searchText   = null;

    public ItemBinding binding;

    public TimeZoneFragment() {
        self = this;
    }

    @Override
    public final Object getResult() {
        // Each call returns a new snapshot of both strings, so later edits do not change a result
        // already handed out.
        SavedState s = new SavedState();
        s.selectedZone = selectedZone;
        s.searchText   = searchText;
        return s;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        View wrappingFrame = inflater.inflate(
                R.layout.bottomsheet_dialog_timezones, null, false);

        // id always holds the last ID looked up, so if a lookup fails, the exception at the end
        // names the view that was missing.
        int id = R.id.edit_txt_search;

        EditText search = (EditText) SharedHelpers.findViewByIdRecursive(wrappingFrame, id);
        if (search != null) {
            id = R.id.recycler;
            View recycler2 = SharedHelpers.findViewByIdRecursive(wrappingFrame, id);
            if (recycler2 != null) {
                RecyclerBinding recycler3 = RecyclerBinding.bind(recycler2);

                id = R.id.tag_header;
                View headerView = SharedHelpers.findViewByIdRecursive(wrappingFrame, id);

                if (headerView != null) {
                    HeaderBinding tagHeader3 = HeaderBinding.bind(headerView);

                    id = R.id.zones_header;
                    View zonesView = SharedHelpers.findViewByIdRecursive(wrappingFrame, id);

                    if (zonesView != null) {
                        HeaderBinding zonesHeader2 = HeaderBinding.bind(zonesView);

                        binding = new ItemBinding((LinearLayout) wrappingFrame, search, recycler3, tagHeader3, zonesHeader2);
                        // The saved text is set before the watcher is attached, so restoring it
                        // triggers no onTextChanged.
                        setTitleText("Select time zone");

                        ((EditText) binding.search).setText(this.searchText);
                        ((EditText) binding.search).addTextChangedListener(new SearchTextWatcher(this));
                        ((EditText) binding.search).setOnFocusChangeListener(new FocusChangeHandler(this, 0));
                        ((TextView) ((HeaderBinding) binding.tagHeader).header.title).setText("Displayed tag");
                        ((TextView) ((HeaderBinding) binding.zonesHeader).header.title).setText("Time zones");

                        ThemeColors.styleSearchField((EditText) binding.search);

                        // All IDs known to the platform are listed; nothing filters them by the
                        // search text here.
                        String[] zones = TimeZone.getAvailableIDs();
                        Arrays.sort(zones, this.comparator);

                        // Single column, 1 dp gutter, no edge padding, tinted rows.
                        SectionedList adapter = new SectionedList();
                        adapter.gutterDp = 1;
                        adapter.columns = 1;
                        adapter.includeStart = false;
                        adapter.includeTop = false;
                        adapter.includeEnd = false;
                        adapter.includeBottom = false;
                        adapter.tintEnabled = true;
                        adapter.addSection(new SectionedList.Section<>(
                                new app.astro.ValueResolver(4),
                                new DispatchAdapter(3),
                                new MultiCallback(this, 21)
                        ));

                        // Both helpers get the same sorted zones array, so row positions match
                        // indexes into it.
                        adapter.setup(
                                (RecyclerView) ((RecyclerBinding) binding.recycler).recycler,
                                new CallbackDispatcher2(zones, 19),
                                new CallbackDispatcher(zones, 26));

                        enableSoftInputResize();

                        // Scrolling uses the index in the sorted array; with no exact match the
                        // list stays at the top.
                        if (this.selectedZone != null) {
                            for (int i = 0; i < zones.length; i++) {
                                if (zones[i].contentEquals(this.selectedZone)) {
                                    ((RecyclerView) ((RecyclerBinding) binding.recycler).recycler).scrollToPosition(i);
                                    break;
                                }
                            }
                        }

                        return binding.root;
                    }
                }
            }
        }

        // This is reached only when a lookup above returned null. For example, if zones_header is
        // absent, id is R.id.zones_header and its resource name appears in the message.
        String id2 = wrappingFrame.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id2));
    }
}
