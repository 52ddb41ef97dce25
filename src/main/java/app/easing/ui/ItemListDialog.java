/*
 * Bottom sheet that shows a vertical list of setting rows, supplied by an ItemsProvider, inside a
 * scroll view. A SettingsSectionBuilder turns each item into a row view, and the sheet returns no
 * result.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ActionCallbacks;
import app.core.TypedHolder;
import app.dispatch.MultiCallback;
import app.stepper.SettingsSectionBuilder;
import app.ui.items.Setting;

import java.util.ArrayList;

public class ItemListDialog<T> extends BaseBottomSheetDialog<ItemListDialog<T>, T> {
    public MultiCallback footerHelper;

    public ItemListDialog() {
        super();
        this.self = this;
    }

    /**
     * Read in createContent, so it must be set before the view is created; when it is null the
     * sheet shows an empty list.
     */
    public ItemsProvider itemsProvider;

    @Override
    public final T getResult() {
        return null;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        TypedHolder binding = TypedHolder.inflate(getLayoutInflater());

        if (itemsProvider != null) {

            SettingsSectionBuilder section = new SettingsSectionBuilder(this, new ActionCallbacks(this, 20));

            // Add any passed setting items
            ArrayList items = itemsProvider.getItems();

            LinearLayout listContainer = (LinearLayout) binding.secondary;
            for (Setting item : (ArrayList<Setting>) items) {

                ViewGroup settingView = section.createItemView(item);
                // Items for which the builder yields no view are skipped.
                if (settingView != null) {
                    listContainer.addView(settingView);
                }
            }

        }

        // Runs after the list is filled; it pads the title and shifts the close button 8 dp one
        // way and the help button 8 dp the other.
        applyTitleMargins();

        // Return the reference to the root view
        return (ScrollView) binding.primary;
    }

    public interface ItemsProvider {
        ArrayList getItems();
    }
}
