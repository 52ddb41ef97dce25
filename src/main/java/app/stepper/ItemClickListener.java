/*
 * Handles a click in a list of font family names. It rebuilds the exclude map of the
 * FontPickerFragment held in the current selection, then reapplies its filters. In the selection,
 * first is the picker, second the displayed names and third the family list. Clicks are ignored
 * while no selection is held.
 */
package app.stepper;

import app.forecast.FontManager;
import app.ui.loading.FontPickerFragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Applies the clicked item as a filter to the picker of the held selection.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ItemSelectionHolder holder;

    public ItemClickListener(ItemSelectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (holder.selection != null) {
            var selection = holder.selection;
            var scanner = parent.getAdapter();
            var familyName = (String) scanner.getItem(position);

            FontPickerFragment picker = (FontPickerFragment) selection.first;
            ArrayList<String> families = (ArrayList<String>) selection.second;

            // Index 0 loads the map from familyFlags(true). Any other index loads
            // familyFlags(false) and then sets one family to true. The displayed list is one ahead
            // of the family list, so index 3 picks third.get(2).
            int familyId = families.indexOf(familyName);

            if (familyId == 0) {
                picker.filterState.excludeMap = FontManager.loadFonts(picker.binding.root
                        .getContext(), false).familyFlags(true);
            } else {
                picker.filterState.excludeMap = FontManager.loadFonts(picker.binding.root
                        .getContext(), false).familyFlags(false);

                ArrayList<String> allFamilies = (ArrayList<String>) selection.third;
                String family = allFamilies.get(familyId - 1);

                picker.filterState.excludeMap.put(family, true);
            }

            picker.applyFilters();
        }
    }
}
