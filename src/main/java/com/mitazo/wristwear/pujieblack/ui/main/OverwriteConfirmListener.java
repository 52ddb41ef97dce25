package com.mitazo.wristwear.pujieblack.ui.main;

import app.dialog.MessageDialogBuilder2.ValidationResult;

import app.ui.picker.DialogHelper;

/**
 * Confirmation handler for an overwrite: yes accepts the name, no shows the duplicate-name error,
 * and dismiss leaves the result unresolved.
 */
public final class OverwriteConfirmListener implements DialogHelper.DialogActionListener {

	private final ValidationResult callback;
	private final String message;

	public OverwriteConfirmListener(ValidationResult result, String errorText) {
		callback = result;
		message = errorText;
	}

	@Override
	public void onPositive() {
		callback.accept();
	}

	@Override
	public void onNegative() {
		callback.showError(message);
	}

	@Override
	public void onDismiss() {

	}
}
