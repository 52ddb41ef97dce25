/*
 * Tapping the bound view calls dismiss on the host fragment's presenter, the same effect as the
 * cancel handler.
 */
package app.dispatch;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final HostFragment fragment;
	public DismissClickListener(HostFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		this.fragment.presenter.dismiss();
	}
}
