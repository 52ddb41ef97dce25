/*
 * Listener given to an element dialog for one stored selection. A picked item's definition and
 * title are written onto the matching entry in the item store for the state's display mode, and a
 * picked element is handed to the store to apply. The mode is read when the callback fires, not
 * when the callback is built.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import androidx.annotation.NonNull;

import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;

public final class ItemUpdateCallback implements ElementDialogs.ItemSelectionListener {

//#region Fields

    @NonNull
    public final MainFragmentState state;

    /**
     * Key passed to find and applyElement to locate the entry to change.
     */
    @NonNull
    public final ElementSelection item;

//#endregion

//#region Constructors

    public ItemUpdateCallback(@NonNull MainFragmentState state,
                              @NonNull ElementSelection item) {
        this.state = state;
        this.item = item;
    }

//#endregion

    @Override
    public void onItemSelected(ElementSelection update) {
        ItemStore itemStore = state.getFragment().customizer.getItemStore();
        ItemStore.DisplayMode mode = state.getMode();
        ElementSelection selection = itemStore.find(mode, item);
        // A null result, meaning no entry matches in this mode, leaves the store untouched and
        // sends no notification.
        if (selection != null) {
            selection.definition = update.definition;
            selection.title = update.title;

            // The entry is marked dirty, and notifyChanged then reports the change for this mode
            // only.
            selection.dirty = true;
            itemStore.notifyChanged(mode);
        }
    }

    @Override
    public void onElementSelected(WatchFaceDocument element) {
        state.getFragment().customizer.getItemStore().applyElement(state.getMode(), item, element);
    }
}
