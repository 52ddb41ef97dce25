/*
 * Result callback with an empty success handler; the mode goes straight to ResultCallback.
 */
package app.dispatch;

import app.callback.ResultCallback;

public final class SuccessCallback extends ResultCallback {
	public SuccessCallback(int mode) {
		super(mode);
	}

	@Override
	public final void onSuccess() {}
}
