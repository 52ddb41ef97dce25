/*
 * Reacts to an easing change by offering to copy the element's easing onto its linked partner in
 * the opposite display mode. It shows a yes/no dialog only when both elements exist in the store
 * and their curves serialize to different JSON. The answer goes to `ResultCallback(this, 18)`,
 * which does the actual copying.
 */
package app.ui.editor;

import app.ui.ActionBarItem;

import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;

import app.shape.EasingCurve;
import app.shape.ElementSelection;

import app.settings2.ResultCallback;

public final class EasingCopier implements app.colors.ColorCustomizerState {
    public final ActionBarItem source;
    public final ColorPanelHolder editor;

    public EasingCopier(ColorPanelHolder editor, ActionBarItem source) {
        this.editor = editor;
        this.source = source;
    }

    /** The element's easing changed: offer the copy to the linked partner. */
    @Override
    public final void invalidate() {
        // `invalidate` and `copyEasing` do the same work, so callers can use either.
        copyEasing();
    }

    public final void copyEasing() {
        ColorPanelHolder editor = this.editor;
        ElementSelection selected = editor.element;
        // Elements that are neither linked nor carry a link id return here with no dialog. A
        // linked element without a `linkId` passes this check but stops at the `linkId` test
        // below.
        if (selected.isLinked() || selected.linkId != null) {
            ItemStore store = editor.storeProvider.getStore();
            ItemStore.DisplayMode mode = editor.displayMode;
            // Further reads use the instance the store returns for the current mode, not
            // `editor.element`.
            ElementSelection element = store.findElement(mode, editor.element);
            if (element != null && element.linkId != null) {
                // The linked target lives in the other display mode
                ElementSelection target = store.getElements(mode.opposite()).findById(element.linkId);
                if (target != null) {
                    EasingCurve targetEasing = target.getEasing();
                    EasingCurve elementEasing = element.getEasing();
                    try {
                    // Curves are compared by their serialized JSON text. Equal strings mean
                    // nothing to copy, so no prompt is shown.
                    if (!targetEasing.toJson().toString().contentEquals(elementEasing.toJson().toString())) {
                        DialogBuilder dialog = new MessageDialogBuilder();
                        dialog.title = "Copy easing";
                        // Each builder setter is reached through a cast of `self`, and every field
                        // is set on that same chained builder before `show2`.
                        MessageDialogBuilder builder = (MessageDialogBuilder)dialog.self;
                        builder.message = "Animations are nicer when the easing curves are symmetrical, would you like to copy the selection animation easing to the external target?";
                        ((MessageDialogBuilder)builder.self).positiveRes = R.string.yes;
                        ((MessageDialogBuilder)builder.self).negativeRes = R.string.no;
                        ((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).resultCallback = new ResultCallback(this, 18);
                        ((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).show2(editor.getContext());
                    }
                    } catch (org.json.JSONException e) {
                        // A serialization failure is logged, and no dialog appears for that
                        // change.
                        app.forecast.PrefsUtil.logException(e, "copyEasing", "EasingCurve");
                    }

                }
            }
        }
    }
}
