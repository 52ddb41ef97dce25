package app.healthconnect;

import app.forecast.OnConnectedListener;

/**
 * Wraps the listener passed to the latest connectClient call.
 */
public final class CallbackHolder {
	public final OnConnectedListener callback;

	public CallbackHolder(OnConnectedListener listener) {
		callback = listener;
	}
}
