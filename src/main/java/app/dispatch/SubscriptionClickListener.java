package app.dispatch;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

import app.cloud.CardViews;

/** Tap handler for a subscription card: records the offer (Continue mode) or buys it at once. */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final ItemClickListener delegate;

    public SubscriptionClickListener(HostFragment fragment, boolean continueEnabled, HostFragment.CardEntry[] selectionSlot, ArrayList cardList, CardViews cardView, ProductDetails product, ProductDetails.SubscriptionOfferDetails offer, String itemKey) {
        this.delegate = new ItemClickListener(fragment, continueEnabled, selectionSlot, cardList, cardView, product, offer, itemKey);
    }

    @Override
    public final void onClick(View view) {
        delegate.onClick(view);
    }
}
