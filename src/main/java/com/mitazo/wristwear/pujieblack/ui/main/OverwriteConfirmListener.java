/*
 * Answers the overwrite warning: yes confirms the pending name through the stored handler, no
 * shows the stored duplicate-name message as its error, and dismissal leaves the handler
 * untouched.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.dialog.InputResultHandler;

import app.ui.picker.DialogHelper;

public final class OverwriteConfirmListener implements DialogHelper.DialogActionListener {

	private final InputResultHandler callback;
	private final String message;

	public OverwriteConfirmListener(InputResultHandler result, String errorText) {
		callback = result;
		message = errorText;
	}

	@Override
	public void onPositive() {
		callback.confirm();
	}

	@Override
	public void onNegative() {
		callback.showError(message);
	}

	@Override
	public void onDismiss() {

	}
}
