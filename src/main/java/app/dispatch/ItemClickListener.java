/*
 * Handles a tap on a subscription offer. When enabled, it picks an offer from the captured list
 * and config and stores it in slot 0 of the captured single-element array, where a later purchase
 * click can read it. Otherwise it buys the captured product and offer directly through the owner's
 * purchase listener, tagged with the captured label.
 */
package app.dispatch;

import android.view.View;

import app.billing.AnalyticsTracker;
import app.cloud.CatalogConfig;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final HostFragment.Selection[] items;
    public final HostFragment owner;
    public final ProductDetails folder;
    public final ArrayList list;
    public final ProductDetails.SubscriptionOfferDetails item;
    public final String label;
    public final CatalogConfig config;
    public final boolean enabled;

    public ItemClickListener(HostFragment owner, boolean enabled, HostFragment.Selection[] items, ArrayList list, CatalogConfig config, ProductDetails folder, ProductDetails.SubscriptionOfferDetails item, String label) {
        this.owner = owner;
        this.enabled = enabled;
        this.items = items;
        this.list = list;
        this.config = config;
        this.folder = folder;
        this.item = item;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        HostFragment fragment = owner;
        if (enabled) {
            HostFragment.Selection selection = fragment.selectOffer(list, config);
            // Slot 0 is the slot that MultiClickListener kind 0 reads from an array of this type
            // when it starts a purchase.
            items[0] = selection;
        } else {
            AnalyticsTracker.PurchaseListener listener = fragment.listener;
            ProductDetails.SubscriptionOfferDetails offer = item;
            ProductDetails product = folder;
            String tag = label;
            listener.purchase(product, offer.getOfferToken(), tag);
        }
    }
}
