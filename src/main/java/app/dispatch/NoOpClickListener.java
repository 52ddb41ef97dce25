/*
 * Click listener that takes taps and does nothing with them.
 */
package app.dispatch;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {}
}
