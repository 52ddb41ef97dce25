/*
 * Turns a tap in an element's options dialog into one action, matching the tapped item's text
 * against fixed labels. Most labels call a method of the stored NineOptionListener. "Save to my
 * library..." instead runs the ElementEditAction itself. The removal label given to the
 * constructor is matched alongside the fixed ones, and the dialog is dismissed after any tap,
 * matched or not.
 */
package app.customizer.callbacks;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.preview.ItemListAdapter;
import app.ui.picker.DialogHelper;

public final class ElementMenuClickListener implements DialogInterface.OnClickListener {
	public final ArrayList items;
	public final ElementEditAction actions;
	public final String removeLabel;

	public ElementMenuClickListener(ArrayList items,ElementEditAction actions,String removeLabel) {
		this.items=items;
		this.actions=actions;
		this.removeLabel=removeLabel;
	}

	@Override
	public final void onClick(DialogInterface dialog,int i) {
        // Each label is tested in its own if, not an else chain. If removeLabel were "Rename...",
        // that item would call onConnected and then onStart.
        boolean contentEquals = ((ItemListAdapter.Item) items.get(i)).text.contentEquals("Select/replace from library...");
        ElementEditAction editAction=actions;
        DialogHelper.NineOptionListener listener =editAction.actions;
        if (contentEquals) {
            listener.onDisconnected();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Convert to custom element...")) {
            listener.onCancelled();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Convert to graphic...")) {
            listener.onSent();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Edit in-place")) {
            listener.onFailed();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Save to my library...")) {
            editAction.run();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Duplicate")) {
            listener.onRetry();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals(removeLabel)) {
            listener.onConnected();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Rename...")) {
            listener.onStart();
        }
        if (((ItemListAdapter.Item) items.get(i)).text.contentEquals("Remove...")) {
            listener.onStop();
        }
		dialog.dismiss();
	}
}
