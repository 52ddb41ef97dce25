/*
 * Maps each option of a nine-option element menu to an action on the edited element. Actions that
 * take effect immediately (copy to the other display mode, duplicate in place) look up the store's
 * instance with `findElement` for the editor's display mode, edit that mode's item list, then call
 * `notifyChanged`. Actions that need confirmation or input (convert to custom, convert to graphic,
 * rename, remove) only build a dialog and leave the change to the dialog's result callback. The
 * remaining options open the library chooser or the full editor, and `onComplete` does nothing.
 */
package app.ui.editor;

import app.ui.picker.DialogHelper;

import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;
import app.dialog.MessageDialogBuilder2;

import app.easing.ui.MultiRoleHelper;
import app.easing.ui.Interpolation;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.ItemUpdateCallback;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragmentState;

import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ElementTypes;

import app.listeners.FragmentResultCallback;

import app.TaskDispatcher;

import app.settings2.ResultCallback;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.HashMap;

public final class ElementMenuCallbacks implements DialogHelper.NineOptionListener {
    public final ColorPanelHolder editor;

    public ElementMenuCallbacks(ColorPanelHolder editor) {
        this.editor = editor;
    }

    @Override
    public final void onCancelled() {
        ColorPanelHolder editor = this.editor;
        Context context = editor.binding.container.getContext();
        // The title is built by `MultiRoleHelper.concat2` from the collection name, a question
        // mark and a builder seeded with "Convert ".
        String title = MultiRoleHelper.concat2(editor.element.getDefinition().shapeCollection.collectionName, "?", (new StringBuilder("Convert ")));
        DialogBuilder dialog = new MessageDialogBuilder();
        dialog.title = title;
        MessageDialogBuilder builder = (MessageDialogBuilder)dialog.self;
        builder.message = "Are you sure you want to convert this element to a custom element?\n\nThis will allow you to edit the item, but you will loose some of the quick options. This cannot be undone.";
        ((MessageDialogBuilder)builder.self).positiveRes = R.string.yes;
        ((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).negativeRes = R.string.no;
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).resultCallback = new ResultCallback(editor, 17);
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).show2(context);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onConnected() {
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        ElementSelection selected = editor.element;
        // The copy goes to the other display mode's element list
        ItemStore.DisplayMode otherMode = mode.opposite();
        // If the store holds no matching element in the current mode, no copy is made.
        ElementSelection element = store.findElement(mode, selected);
        if (element != null) {
            ElementSelection copy = element.copy();
            if (copy != null) {
                // Clearing `id` and `parentId` leaves the copy without the source's identifiers.
                copy.id = null;
                copy.parentId = null;
                // Only unlinked copies get their links reset to null; linked copies keep them.
                if (!copy.isLinked()) {
                    copy.setLinks(null);
                }

                // The copy goes to the front of the opposite mode's list, at index 0.
                store.getElements(otherMode).items.add(0, copy);
                // When the target is the Ambient list, `updateAmbient` runs before the change
                // notification.
                if (otherMode == ItemStore.DisplayMode.Ambient) {
                    store.updateAmbient(otherMode);
                }

                store.notifyChanged(otherMode);
            }
        }
    }

    @Override
    public final void onDisconnected() {
        ColorPanelHolder editor = this.editor;
        MainFragmentState state = editor.fragmentState;
        ElementSelection element = editor.element;
        ScreenMetrics activity = (ScreenMetrics)state.fragment.getActivity();
        ElementType2 watchPart = element.getDefinition().watchPart;
        // The chooser is filtered to the element's watch part, and its pick goes to an
        // `ItemUpdateCallback` bound to this fragment state and element.
        ItemUpdateCallback callback = new ItemUpdateCallback(state, element);
        ElementDialogs.showLibraryChooser(activity, null, watchPart, callback);
    }

    @Override
    public final void onFailed() {
        ColorPanelHolder editor = this.editor;
        MainFragmentState state = editor.fragmentState;
        ElementSelection element = editor.element;
        HashMap cache = MainFragment.editorCache;
        ItemStore.DisplayMode mode = state.displayMode;
        // The editor opens with the fragment state's display mode, not the holder's `displayMode`.
        state.fragment.openEditor(mode, element);
    }

    @Override
    public final void onRetry() {
        ColorPanelHolder editor = this.editor;
        ItemStore store = editor.storeProvider.getStore();
        ItemStore.DisplayMode mode = editor.displayMode;
        ElementSelection element = store.findElement(mode, editor.element);
        if (element != null) {
            ElementSelection copy = element.copy();
            if (copy != null) {
                copy.id = null;
                copy.parentId = null;
                // Inserting at the original's index places the duplicate just before it. For
                // example, with the original at 2, the copy lands at 2 and the original moves to
                // 3.
                int index = store.getElements(mode).items.indexOf(element);
                store.getElements(mode).items.add(index, copy);
                store.notifyChanged(mode);
            }
        }
    }

    @Override
    public final void onSent() {
        ColorPanelHolder editor = this.editor;
        Context context = editor.getContext();
        String title = MultiRoleHelper.concat2(editor.element.getDefinition().shapeCollection.collectionName, "?", (new StringBuilder("Convert ")));
        DialogBuilder dialog = new MessageDialogBuilder();
        dialog.title = title;
        MessageDialogBuilder builder = (MessageDialogBuilder)dialog.self;
        String warning;
        // Image elements get the short warning. Every other watch part is also warned that
        // automation will be removed.
        if (editor.element.getDefinition().watchPart == ElementType2.Image) {
            warning = "\n\nThis cannot be undone.";
        } else {
            warning = "\n\nAll automation will be removed. This cannot be undone.";
        }

        builder.message = "Are you sure you want to convert this element to a graphic?".concat(warning);
        ((MessageDialogBuilder)builder.self).positiveRes = R.string.yes;
        ((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).negativeRes = R.string.no;
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).resultCallback = new ElementRemovalCallback(editor);
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).show2(context);
    }

    @Override
    public final void onStart() {
        ColorPanelHolder editor = this.editor;
        ElementSelection element = editor.element;
        // With no element selected, no rename dialog appears.
        if (element != null) {
            String name = element.getDefinition().shapeCollection.collectionName;
            DialogBuilder dialog = new MessageDialogBuilder2();
            dialog.title = "Rename";
            MessageDialogBuilder2 builder = (MessageDialogBuilder2)dialog.self;
            builder.hint = "Name";
            builder.text = name;
            // Checks the entered name with Interpolation(20): an empty name is refused.
            builder.validator = new Interpolation(20);
            builder.positiveRes = R.string.keywords_ok;
            ((MessageDialogBuilder2)builder.self).negativeRes = R.string.keywords_cancel;
            ((MessageDialogBuilder2)((MessageDialogBuilder2)builder.self).self).resultCallback = new RenameCallback(editor);
            ((MessageDialogBuilder2)((MessageDialogBuilder2)builder.self).self).show2(editor.getContext());
        }
    }

    @Override
    public final void onStop() {
        ColorPanelHolder editor = this.editor;
        Context context = editor.getContext();
        ElementSelection element = editor.element;
        ElementType2 watchPart = element.getDefinition().watchPart;
        ElementRemovalCallback removal = new ElementRemovalCallback(editor);
        // The lowercased display name of the watch part is used in both the title and the message.
        String typeName = ElementTypes.getDisplayName(watchPart).toLowerCase();
        DialogBuilder dialog = new MessageDialogBuilder();
        dialog.title = MultiRoleHelper.concat("Remove ", typeName, "?");
        MessageDialogBuilder builder = (MessageDialogBuilder)dialog.self;
        builder.message = MultiRoleHelper.concat("Are you sure you want to remove this ", typeName, " from your elements?\n\nIf you made any changes in-place, and did not save them to your library, they will be lost.");
        ((MessageDialogBuilder)builder.self).positiveRes = R.string.yes;
        ((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).negativeRes = R.string.no;
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).resultCallback = new TaskDispatcher(removal, 15);
        ((MessageDialogBuilder)((MessageDialogBuilder)((MessageDialogBuilder)builder.self).self).self).show2(context);
    }
}
