/*
 * Builds the searchable font list. It restores a FontQuery for the host's state key from the
 * FontManager cache, fills in defaults, and builds the category chips and language dropdown that
 * edit that query. The query goes to a FontAdapter, whose applyFilter produces the visible rows.
 * applyFilters re-runs the filter after a change, refreshes the count and empty state through
 * updateViews, and writes the query back to the cache with the first visible row; onPause saves it
 * the same way. The parent fragment must implement WebFontViewHolder.OnInteractionListener.
 */
package app.ui.loading;

import app.listeners.ActionDispatchListener;
import app.listeners.ClickDispatcher2;
import app.listeners.ClickHandler;
import app.listeners.MultiTypeDispatcher;

import app.onboarding.ResultCallback;

import app.ui.FragmentFontPickerBinding;

import app.easing.ui.FocusChangeHandler;

import app.drawing.LoadingStateView;
import app.drawing.ShapeDrawables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.calendar.ThemeColors;

import app.forecast.FontManager;

import app.stepper.ChipSelector;
import app.stepper.ItemClickListener;
import app.stepper.ItemSelectionHolder;
import app.stepper.SettingsContainerBuilder;
import app.stepper.TagSelectorView;

import app.ui3.SectionedList;

import app.util.SharedHelpers;

import font.loader.FontEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FontPickerFragment extends Fragment {
    /**
     * The adapter, the category chips and the cache all share this query, and its limit field
     * holds the saved scroll position.
     */
    public FontManager.FontQuery filterState;
    public FontAdapter adapter;
    public WebFontViewHolder.OnInteractionListener interactionListener;
    public FragmentFontPickerBinding binding;
    public final Handler handler = new Handler();
    public LoadingStateView emptyState;
    /**
     * Last first-visible row recorded by releaseResources, used as the fallback for limit when no
     * layout manager is available.
     */
    public int scrollPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);


        // Throws unless the parent fragment implements the listener, since the state key, selected
        // font name and row callbacks all come from it.
        if (getParentFragment() == null || !(getParentFragment() instanceof WebFontViewHolder.OnInteractionListener))
            throw new RuntimeException(context + " parent fragment must be a WebFontViewHolder.OnInteractionListener");
        interactionListener = (WebFontViewHolder.OnInteractionListener) getParentFragment();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFontPickerBinding.inflate(inflater);
        ThemeColors.applyTheme(binding.headerView);
        ThemeColors.applyElevation(binding.filterPanel, ThemeColors.ElevationLevel.Level3);
        emptyState = new LoadingStateView(binding.emptyStateView);
        // The empty state starts hidden; updateViews shows it when the filter leaves no rows.
        emptyState.setRootVisibility(View.GONE);
        emptyState.setIcon(R.drawable.format_color_text);
        SectionedList.setupGrid(binding.recyclerView, 1, 1, false, false, false, false);

        // Setup view listeners
        binding.expandButton.setOnClickListener(new ClickDispatcher2(this, 13));
        binding.clearButton.setOnClickListener(new ClickHandler(this, 8));
        binding.searchInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        ArrayList<String> fonts = FontManager.loadFonts(this.binding.root.getContext(), false).names;
        ArrayList<String> familyNames = FontManager.loadFonts(this.binding.root.getContext(), false).familyNames;
        FontManager fontManager = FontManager.loadFonts(getContext(), false);
        String stateKey = interactionListener.getStateKey();
        // A query saved under the host's state key brings back the search text, toggles,
        // favourites mode and scroll position from an earlier visit; otherwise a fresh query is
        // used.
        filterState = fontManager.cache.containsKey(stateKey) ? (FontManager.FontQuery) fontManager.cache.get(stateKey) : new FontManager.FontQuery();
        if (filterState == null) filterState = new FontManager.FontQuery();
        // includeMap is keyed by the names list, which the adapter matches against each font's
        // category, so this default admits every category.
        if (filterState.includeMap == null || filterState.includeMap.size() == 0) {
            // Enable every font by default
            HashMap<String, Boolean> fontFlags = new HashMap<>();
            for (String name : FontManager.loadFonts(getContext(), false).names) fontFlags.put(name, Boolean.TRUE);
            filterState.includeMap = fontFlags;
        }
        // A TRUE entry here lets fonts in that language through the adapter's filter; the default
        // comes from familyFlags(true).
        if (filterState.excludeMap == null || filterState.excludeMap.size() == 0)
            filterState.excludeMap = FontManager.loadFonts(this.binding.root.getContext(), false).familyFlags(true);
        // selectedFamily indexes items, where slot 0 is "All Languages" and slot n is
        // familyNames[n-1]. With familyNames [x, y] and only y TRUE it becomes 2. Several TRUE
        // entries, none, or a TRUE key missing from familyNames (indexOf gives -1, so 0) all show
        // "All Languages".
        int selectedFamily = 0;
        ArrayList<String> items = new ArrayList<>();
        items.add("All Languages");
        for (String familyName : familyNames) items.add(FontEntry.getLanguageName(familyName));
        if (filterState != null) {
            int familyCount = 0;
            for (String key : (Set<String>) filterState.excludeMap.keySet()) {
                if (Boolean.TRUE.equals(filterState.excludeMap.get(key))) {
                    selectedFamily = familyNames.indexOf(key) + 1;
                    familyCount++;
                }
            }
            if (familyCount > 1) {
                selectedFamily = 0;
            }
        }
        // Clearing first stops a rebuilt view from stacking a second set of filter controls.
        binding.filterContainer.removeAllViews();
        ChipSelector.ChipSelectorBuilder chipSelectorBuilder = new ChipSelector.ChipSelectorBuilder(this);
        ViewGroup container1 = binding.filterContainer;
        LayoutInflater layoutInflater = getLayoutInflater();
        SettingsContainerBuilder fontFamilyStyleBuilder = new SettingsContainerBuilder(layoutInflater);
        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions fontOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        fontOptions.stretch = true;
        fontOptions.title = null;
        DateFormatStyle fontsListener = new DateFormatStyle(this);
        ChipSelector viewFonts = chipSelectorBuilder.create(fontOptions);
        TagSelectorView fontSelector = new TagSelectorView();
        fontSelector.tags = fonts;
        // The tag selector is handed filterState.includeMap as its tag states, and its toggles go
        // to the DateFormatStyle listener.
        fontSelector.tagStates = this.filterState.includeMap;
        fontSelector.tagListener = fontsListener;
        viewFonts.addContent(fontSelector.buildLayout(chipSelectorBuilder.getContext()), false);
        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions params = MultiTypeDispatcher.bindAndCreate(fontFamilyStyleBuilder, viewFonts.holder.root);
        params.stretch = true;
        params.title = "Languages";
        layoutInflater = getLayoutInflater();
        final ItemSelectionHolder pickerLanguage = new ItemSelectionHolder();
        View pickerView = layoutInflater.inflate(R.layout.settings_auto_complete_textview, null, false);
        final MaterialAutoCompleteTextView dropDown = (MaterialAutoCompleteTextView) SharedHelpers.findViewByIdRecursive(pickerView, R.id.auto_complete_textview);
        if (dropDown == null)
            throw new NullPointerException("Missing required view with ID: ".concat(pickerView.getResources().getResourceName(R.id.auto_complete_textview)));
        TextInputLayout pickerLayout = (TextInputLayout) pickerView;
        String selectedItem = items.get(selectedFamily);
        // default value and options

        String[] arr = new String[items.size()];
        items.toArray(arr);
        dropDown.setSimpleItems(arr);
        dropDown.setInputType(InputType.TYPE_NULL); // This is to avoid editing the textview
        dropDown.setText(selectedItem, false);
        // Handle item selection
        pickerLanguage.selection = new ResultCallback(this, items, familyNames, 2);
        ChipSelector viewFamily = chipSelectorBuilder.create(params);
        dropDown.setOnItemClickListener(new ItemClickListener(pickerLanguage));
        viewFamily.addContent(pickerLayout, true);
        fontFamilyStyleBuilder.addView2(viewFamily.holder.root);
        fontFamilyStyleBuilder.flush();
        container1.addView(fontFamilyStyleBuilder.build());
        // The filter panel starts expanded when a language is picked or any font group is disabled
        boolean isAnySelected = selectedFamily > 0;
        // A category missing from includeMap also counts as disabled and expands the panel.
        for (String key : fonts)
            if (this.filterState.includeMap == null || !this.filterState.includeMap.containsKey(key)
                    || !Boolean.TRUE.equals(this.filterState.includeMap.get(key))) {
                isAnySelected = true;
                break;
            }
        if (isAnySelected) {
            ShapeDrawables.animateExpand(this.binding.filterPanel, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.binding.expandButton.animate().rotation(180);
        }
        // The restored query is written before the watcher is attached, so restoring it doesn't
        // trigger SearchTextWatcher.
        binding.searchInput.setText(this.filterState.query);
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        binding.favouritesButton.setOnClickListener(new ActionDispatchListener(this, 14));


        ScreenMetrics activity = (ScreenMetrics) getActivity();
        ArrayList<FontEntry> modifiedList = FontManager.loadFonts(this.binding.recyclerView.getContext(), false).allFonts;
        FontManager.FontQuery arguments = this.filterState;
        WebFontViewHolder.OnInteractionListener listener = this.interactionListener;
        FontAdapter adapter1 = new FontAdapter();
        adapter1.listener = listener;
        adapter1.activity = activity;
        adapter1.allFonts = modifiedList;
        // filteredFonts must exist before applyFilter, which clears it in place.
        adapter1.filteredFonts = new ArrayList();
        adapter1.applyFilter(arguments);
        this.adapter = adapter1;

        this.binding.recyclerView.setAdapter(adapter);
        // limit is the first visible row saved by onPause or applyFilters; at 0 the list is
        // already at the top.
        if (filterState.limit > 0) {
            binding.recyclerView.scrollToPosition(filterState.limit);
        }
        if (interactionListener.getSelectedFontName() != null) {
            FontAdapter fontAdapter = this.adapter;
            // The selected name has "Hidden" removed and is searched only among the filtered rows.
            // Its scroll is requested after the restored one.
            String selectedName = interactionListener.getSelectedFontName().replace("Hidden", "");
            int pos = -1;
            if (fontAdapter.allFonts != null) {
                for (int i = 0; i < fontAdapter.filteredFonts.size(); i++) {
                    if (((FontEntry) fontAdapter.filteredFonts.get(i)).name.contentEquals(selectedName)) {
                        pos = i;
                        break;
                    }
                }
            }
            // Position 0 needs no scroll, and -1 means the selected font is filtered out.
            if (pos > 0) {
                binding.recyclerView.scrollToPosition(pos);
            }
        }
        updateViews();

        return binding.root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
        releaseResources();
    }

    /**
     * Records the first visible row into scrollPosition, detaches the adapter from activity and
     * listener, clears the FontManager listener, and calls mergeFonts when fonts are loaded. Runs
     * from both onDestroy and onDetach.
     */
    public final void releaseResources() {
        // Keeps the previous scrollPosition when the binding or its layout manager is gone.
        scrollPosition = binding != null && binding.recyclerView.getLayoutManager() != null ? ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : scrollPosition;
        if (adapter != null) {
            adapter.activity = null;
            adapter.listener = null;
            adapter = null;
        }
        FontManager fontManager = FontManager.loadFonts(getContext(), false);
        fontManager.listener = null;
        if (fontManager.allFonts.size() > 0) fontManager.mergeFonts();
        FontManager.loadFonts(getContext(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        FontManager fontManager = FontManager.loadFonts(getContext(), false);
        String stateKey = interactionListener.getStateKey();
        // Saves the query, with the current top row as limit, under the host's state key so a
        // later onCreateView can restore it.
        filterState.limit = binding != null && binding.recyclerView.getLayoutManager() != null ? ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : scrollPosition;
        fontManager.cache.put(stateKey, filterState);
    }

    public final void applyFilters() {
        // Does nothing until onCreateView has built the adapter.
        if (adapter != null) {
            adapter.applyFilter(this.filterState);
            // A full refresh is needed because applyFilter rebuilds filteredFonts in place without
            // per-item notifications.
            adapter.notifyDataSetChanged();
            updateViews();
            FontManager fontManager = FontManager.loadFonts(getContext(), false);
            String stateKey = interactionListener.getStateKey();
            filterState.limit = binding != null && binding.recyclerView.getLayoutManager() != null ? ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : scrollPosition;
            fontManager.cache.put(stateKey, filterState);

        }
    }

    public final void updateViews() {
        if (adapter == null) return;
        android.transition.Fade fade = new android.transition.Fade(android.transition.Fade.IN);
        // The fade animates the visibility changes made below.
        android.transition.TransitionManager.beginDelayedTransition(binding.root, fade);
        int fontCount = this.adapter.getItemCount();
        // E.g. 1 gives "1 font", and 3 in favourites-only mode gives "3 favourite fonts".
        String fontText = filterState.enabled ? " favourite font" : " font";

        if (fontCount > 0) {
            binding.fontCountText.setVisibility(View.VISIBLE);
            binding.fontCountText.setText(fontCount + (fontCount > 1 ? fontText + "s" : fontText));
        } else {
            binding.fontCountText.setVisibility(View.GONE);
            binding.fontCountText.setText("");
        }
        // The empty state is shown only when the filter leaves no rows at all.
        if (fontCount == 0) {
            emptyState.setRootVisibility(View.VISIBLE);
            emptyState.setProgressVisibility(View.GONE);
            emptyState.setMessage("No fonts found...");
            emptyState.setRootVisibility(View.VISIBLE);
        } else emptyState.setRootVisibility(View.GONE);
        // The clear button appears only while the search field has text.
        binding.clearButton.setVisibility(binding.searchInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        binding.favouritesButton.setIconResource(filterState.enabled ? R.drawable.heart : R.drawable.heart_half_full);

    }

}
