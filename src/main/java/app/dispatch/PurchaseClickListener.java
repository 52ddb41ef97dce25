/*
 * Handles the item screen's action button. Unowned items first log a view-item analytics event.
 * Preset items then run an AnimatedCallback task. Other items disable the action button and run a
 * ResultCallback with mode 20, whose success re-enables the button and refreshes the host with
 * true.
 */
package app.dispatch;

import android.view.View;

import app.billing.AnalyticsTracker;
import app.common.ItemType;
import app.callback.ResultCallback;

public final class PurchaseClickListener implements View.OnClickListener {
	public final ActivityFragmentHost host;
	public PurchaseClickListener(ActivityFragmentHost host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		ActivityFragmentHost host = this.host;
		boolean preset = host.itemType == ItemType.Preset;
		if (preset) {
			if (!host.item.owned) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				host.getChildFragmentManager();
				tracker.getClass();
				AnalyticsTracker.viewItem();
			}
			host.runTask(new AnimatedCallback(host));
		} else {
			if (!host.item.owned) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				host.getChildFragmentManager();
				tracker.getClass();
				AnalyticsTracker.viewItem();
			}
			// Disabling the button first blocks repeat taps while the task is running.
			host.binding.actionRow.actionButton.setEnabled(false);
			host.runTask(
					new ResultCallback(20) {
						@Override
						public final void onSuccess(Object unused) {
							PurchaseClickListener purchaseClickListener = PurchaseClickListener.this;
							purchaseClickListener.host.binding.actionRow.actionButton.setEnabled(true);
							ActivityFragmentHost.refresh(purchaseClickListener.host, true);
						}
					});
		}
	}
}
