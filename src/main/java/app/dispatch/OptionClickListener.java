/*
 * Handles a tap on a one-time product card built by OptionsPopulator, either recording a selection
 * or starting a purchase.
 */
package app.dispatch;

import android.view.View;

import app.cloud.CardViews;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public final class OptionClickListener implements View.OnClickListener {
	public final HostFragment fragment;
	public final boolean continueEnabled;
	public final HostFragment.CardEntry[] selectionSlot;
	public final ArrayList cardList;
	public final CardViews cardView;
	public final ProductDetails option;
	public final String itemKey;
	
	public OptionClickListener(
			HostFragment fragment,
			boolean continueEnabled,
			HostFragment.CardEntry[] selectionSlot,
			ArrayList cardList,
			CardViews cardView,
			ProductDetails option,
			String itemKey) {
		this.fragment = fragment;
		this.continueEnabled = continueEnabled;
		this.selectionSlot = selectionSlot;
		this.cardList = cardList;
		this.cardView = cardView;
		this.option = option;
		this.itemKey = itemKey;
	}
	
	@Override
	public final void onClick(View view) {
		HostFragment fragment = this.fragment;
		// In continue mode the tap only selects, and selectCard's result goes into element 0 of
		// the slot array shared with the Continue button. Otherwise the product is bought at once
		// with a null offer token, matching the null token its card entry holds.
		if (this.continueEnabled) {
			HostFragment.CardEntry selected = fragment.selectCard(this.cardList, this.cardView);
			this.selectionSlot[0] = selected;
		} else {
			fragment.presenter.purchase(this.option, null, this.itemKey);
		}
	}
}
