/*
 * Holds two store edits for the edited element, each made on the instance `findElement` returns
 * for the holder's display mode, followed by `notifyChanged`. `invoke` deletes that element from
 * the mode's list. `onResult` turns a LiveText or Image element into a Background element, then
 * marks it changed.
 */
package app.ui.editor;

import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ShapeDocument;

import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;

import app.dialog.DialogBuilder;

public final class ElementRemovalCallback implements DialogBuilder.Callback2, DialogBuilder.ResultCallback {
    public final ColorPanelHolder editor;

    public ElementRemovalCallback(ColorPanelHolder editor) {
        this.editor = editor;
    }

    @Override
    public void invoke() {
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        ElementSelection element = store.findElement(mode, editor.element);
        if (element != null) {
            // The index comes from the same list the element was found for, and the removal is by
            // position.
            int index = store.getElements(mode).items.indexOf(element);
            store.getElements(mode).items.remove(index);
            store.notifyChanged(mode);
        }

    }

    @Override
    public void onResult(Object input) {
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        ElementSelection element = store.findElement(mode, editor.element);
        if (element != null) {
            // Only LiveText and Image change type. Other watch parts skip to being marked changed,
            // so their definitions stay as they are.
            if (element.getDefinition().watchPart == ElementType2.LiveText || element.getDefinition().watchPart == ElementType2.Image) {
                element.getDefinition().watchPart = ElementType2.Background;
                ShapeDocument shapes = element.getDefinition().shapeCollection;
                // Global data is dropped and the shapes' caches are cleared, so nothing from the
                // old type remains attached to the shapes.
                shapes.globalData = null;
                ShapeDocument.clearCaches(shapes.shapes);
            }

            element.changed = true;
            store.notifyChanged(mode);
        }

    }
}
