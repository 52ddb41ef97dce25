/*
 * Serves as the rename dialog's result callback and as a change listener that forwards to the
 * holder's `notifyChanged`.
 */
package app.ui.editor;

import app.shape.ElementSelection;

import app.stepper.SettingsSectionBuilder;

import app.dialog.DialogBuilder;

import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;

public final class RenameCallback implements SettingsSectionBuilder.ChangeListener, DialogBuilder.ResultCallback {
    public final ColorPanelHolder editor;

    public RenameCallback(ColorPanelHolder editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged() {
        this.editor.notifyChanged();
    }

    @Override
    public void onResult(Object input) {
        // The dialog result is cast to `String`, so any other input type throws
        // `ClassCastException`.
        String name = (String) input;
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        // If the store holds no matching element, the entered name is discarded.
        ElementSelection element = store.findElement(mode, editor.element);
        if (element != null) {
            element.getDefinition().shapeCollection.collectionName = name;
            element.changed = true;
            store.notifyChanged(mode);
        }

    }
}
