/*
 * Handles a failed request: it sends the throwable's message to ErrorReporter.reportError with the
 * stored context, then increments the reporter's responseCount and calls its complete method, so a
 * failure is counted like a finished response; the callback and coordinates are only stored.
 */
package app.forecast;

import android.content.Context;

public final class ErrorHandler {

	public final ErrorReporter client;
	public final Context context;
	public final ErrorReporter.ErrorCallback callback;
	public final float longitude;
	public final float latitude;

	public ErrorHandler(ErrorReporter client, Context context, ErrorReporter.ErrorCallback callback, float latitude, float longitude) {		

		this.client = client;
		this.context = context;
		this.callback = callback;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final void handleError(Throwable throwable) {
		String s = throwable.getMessage();
		ErrorReporter client = this.client;
		ErrorReporter.reportError(context, s);
		client.responseCount++;
		client.complete();
	}
}
