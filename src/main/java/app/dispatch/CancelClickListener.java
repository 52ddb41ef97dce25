/*
 * Click handler that dismisses the host fragment's presenter whenever the bound view is tapped.
 */
package app.dispatch;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final HostFragment fragment;
	public CancelClickListener(HostFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		this.fragment.presenter.dismiss();
	}
}
