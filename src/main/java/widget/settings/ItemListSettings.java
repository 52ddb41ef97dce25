/*
 * Holds a list of elements loaded from preferences or a settings map, under a key given at
 * construction. It checks whether any element is enabled, gathers ids, reloads typefaces and swaps
 * one color for another. After a color swap that changes something, the list is written back as
 * JSON under the same key.
 */
package widget.settings;

import android.content.Context;

import app.shape.ChartStyle;
import app.shape.ElementList;
import app.shape.ElementSelection;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.util.DensityUtils;
import watchface.settings.WatchSetting;

public final class ItemListSettings extends BaseSettings {
    /**
     * Stays null until load runs, and every method treats null as an empty list.
     */
    public ElementList items = null;

    public final WatchSetting key;

    public ItemListSettings (WatchSetting key) {
        this.key = key;
    }

    @Override
    public final void load(Context context, Object data) {
        // The current list is passed along with the key, and the result replaces it.
        items = loadElementList(data, key, items);
    }

    /**
     * Returns true at the first enabled element, and false for a null or all-disabled list.
     */
    public final boolean hasEnabledItem() {
        boolean itemEnabled = false;

        if (items != null) {
            for (ElementSelection item : items.elements) {
                if (item.getContent().isEnabled() ) {
                    itemEnabled = true;
                    break;
                }
            }
        }

        return itemEnabled;
    }

    public final List<Integer> collectItemIds () {
        if (items == null) {
            // Both branches return a new list that the caller owns.
            return new ArrayList<>();
        } else {
            ArrayList<Integer> ids = new ArrayList<>();

            for (ElementSelection item : items.elements) {
                // Elements of kind 8 keep their data in the chart style
                if (item.getContent().kind.ordinal() == 8) {
                    for (Integer id : item.style.getIds()) {
                        // Ids go through DensityUtils.addTo rather than ids.add, so any rule
                        // it keeps on repeats applies here.
                        DensityUtils.addTo(id, ids);
                    }

                } else {
                    // Other kinds take their ids from the paths of their shape document.
                    for (Integer id : item.getContent().shapeDocument.getPaths()) {
                        DensityUtils.addTo(id, ids);
                    }
                }
            }

            return ids;
        }
    }

    /**
     * Loads typefaces for each element document; null elements or documents are skipped.
     */
    public final void reloadTypefaces(Context context) {
        if (items != null) {
            for (ElementSelection item : items.elements) {
                if (item != null && item.document != null) {
                    WatchFaceDocument.loadTypefaces(context, item.document.shapeCollection.shapes);
                }
            }
        }
    }

    public final void replaceColor (int original, int replacement, Object data) {
        int itemsChanged = 0;

        if (items != null) {
            for (ElementSelection item : items.elements) {
                // Inside this branch the local name items is the chart style, hiding the field;
                // after the loop, items is the element list again.
                if (item.getContent().kind.ordinal() == 8) {
                    ChartStyle items = item.chartStyle;
                    boolean colorFound = false;

                    // Each of the nine chart colors equal to original is replaced. For example,
                    // with original red and colorTwo and colorFive red, both become the
                    // replacement and the element counts as changed.
                    if (items.colorOne == original) {
                        items.colorOne = replacement;
                        colorFound = true;
                    }

                    if (items.colorTwo == original) {
                        items.colorTwo = replacement;
                        colorFound = true;
                    }

                    if (items.colorThree == original) {
                        items.colorThree = replacement;
                        colorFound = true;
                    }

                    if (items.colorFour == original) {
                        items.colorFour = replacement;
                        colorFound = true;
                    }

                    if (items.colorFive == original) {
                        items.colorFive = replacement;
                        colorFound = true;
                    }

                    if (items.colorSix == original) {
                        items.colorSix = replacement;
                        colorFound = true;
                    }

                    if (items.colorSeven == original) {
                        items.colorSeven = replacement;
                        colorFound = true;
                    }

                    if (items.colorEight == original) {
                        items.colorEight = replacement;
                        colorFound = true;
                    }

                    if (items.colorNine == original) {
                        items.colorNine = replacement;
                        colorFound = true;
                    }

                    // refresh runs for every chart element, even when no color matched.
                    items.refresh();

                    if (colorFound) {
                        itemsChanged = 1;
                    }

                } else {
                    // For other kinds, applyColorAt's result says whether any shape color changed.
                    if (ShapeDocument.applyColorAt(original, replacement, item.getContent().shapeDocument.shapes)) {
                        itemsChanged = 1;
                    }
                }
            }

            // Nothing is saved unless some element changed. A JSON failure is swallowed, leaving
            // the in-memory list changed and the stored value as it was.
            if (itemsChanged == 1 ) {
                try {
                    putString(data, key, items.toJson().toString());
                } catch (JSONException flush) {
                }
            }
        }
    }
}
