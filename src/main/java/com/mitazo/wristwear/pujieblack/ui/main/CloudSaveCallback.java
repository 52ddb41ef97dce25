/*
 * Finishes the name check for a new library item once the cloud save reports back, reading the
 * activity, library and overwrite flag from the NameValidator given as host. Success saves the
 * item through CloudActivity and confirms the dialog; cancellation shows a generic error.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.common.ActionCallback;
import app.common.ItemType;
import app.dialog.InputResultHandler;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

public final class CloudSaveCallback implements ActionCallback {

	private final ElementDialogs.NameValidator host;
	private final String name;
	private final InputResultHandler callback;

	public CloudSaveCallback(ElementDialogs.NameValidator host, String name, InputResultHandler callback) {
		this.host = host;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		ElementDialogs.NameValidator h = host;
		ScreenMetrics activity = h.activity;
		ElementType2 partType = h.library.partType;
		CloudActivity.save(activity, name, ItemType.from(partType));
		callback.confirm();
	}

	/**
	 * The reason text is not read: any failure is reported as a clash with an existing name, and
	 * when overwrite is allowed a yes/no warning lets the user confirm anyway through
	 * OverwriteConfirmListener.
	 */
	@Override
	public void onError(String reason) {
		ElementDialogs.NameValidator h = host;
		String errorText = "You already have a " + ElementTypes.getDisplayName(h.library.partType).toLowerCase() + " called '" + name + "' in your library";
		if (!h.overwrite) {
			callback.showError(errorText);
		}
		else {
			OverwriteConfirmListener cb = new OverwriteConfirmListener(callback, errorText);
			DialogHelper.showYesNoDialog(h.activity, "Warning", errorText + "\n\nAre you sure you want to overwrite this item? This cannot be undone.", cb);
		}
	}

	@Override
	public void onCancelled() {
		callback.showError("Unknown error, please try again");
	}
}
