/*
 * Applies an item picked from the library to the store's copy of the edited element, then
 * optionally rebinds a view. For most watch parts the target's definition fields are replaced from
 * a document parsed from the picked item's JSON. For watch part ordinal 8, only the chart style is
 * taken. Fix-ups follow, keyed on the target's resulting watch part, before the target is marked
 * changed and the mode is notified.
 */
package app.ui.editor;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;

import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;
import app.shape.geometry;

import org.json.JSONException;

public final class ElementUpdateCallback implements ElementDialogs.ItemCallback {
    public final ColorPanelHolder editor;
    public final boolean refreshView;
    public final View view;

    public ElementUpdateCallback(View view, ColorPanelHolder editor, boolean refreshView) {
        this.editor = editor;
        this.refreshView = refreshView;
        this.view = view;
    }

    @Override
    public final void onItemSelected(final ElementSelection item) {
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        ElementSelection current = editor.element;
        if (item != null) {
            ElementSelection target = store.findElement(mode, current);
            if (target != null) {
                // The branch is chosen on the picked item's watch part. Ordinal 8 takes only
                // `chartStyle`; every other ordinal copies definition fields.
                if (item.getDefinition().watchPart.ordinal() != 8) {
                    // Copy the picked definition through a JSON round trip
                    try {
                        WatchFaceDocument definition = target.getDefinition();
                        // Exactly six fields are replaced from the parsed document; all other
                        // fields of the target's definition keep their values.
                        WatchFaceDocument copy = WatchFaceDocument.fromJson(item.getDefinition().toJson(false, false).toString());
                        definition.shapeCollection = copy.shapeCollection;
                        definition.gridStyle = copy.gridStyle;
                        definition.imageStore = copy.imageStore;
                        definition.watchPart = copy.watchPart;
                        definition.complicationType = copy.complicationType;
                        definition.ignoreTransform = copy.ignoreTransform;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    target.chartStyle = item.chartStyle;
                }
                // The check reads the target after the update. Ordinal 5 copies `data` into the
                // existing shape, if there is one; ordinal 7 gets a new `RenderState`; other
                // ordinals need nothing.
                int ordinal = target.getDefinition().watchPart.ordinal();
                if (ordinal != 5) {
                    if (ordinal == 7) {
                        target.renderState = new app.graphics.RenderState();
                    }
                } else {
                    geometry shape = target.shape;
                    if (shape != null) {
                        shape.data = target.data;
                    }
                }
                target.changed = true;
                store.notifyChanged(mode);
            }
        }
        // The rebind happens whenever `refreshView` is set, even if the item was null or no target
        // was found.
        if (this.refreshView) {
            editor.rebind(this.view);
        }
    }
}
