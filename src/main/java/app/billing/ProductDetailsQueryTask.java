/*
 * Turns a list of products into a product-details query and always answers the listener exactly
 * once with a list. The list may be empty, or a copy of the details the billing client returns.
 * Every path ends in onItemsLoaded, so callers need no separate failure callback.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;

public final class ProductDetailsQueryTask implements Runnable {

    public final BillingManager manager;
    public final ProductDetailsListener listener;
    public final ArrayList products;

    public ProductDetailsQueryTask(
            BillingManager manager,
            ArrayList products,
            ProductDetailsListener listener
    ) {
        this.manager = manager;
        this.products = products;
        this.listener = listener;
    }

    @Override public void run() {
        boolean empty = this.products.isEmpty();
        ProductDetailsListener listener = this.listener;
        // An empty product list skips building params and querying, and is answered at once with
        // an empty list.
        if (!empty) {
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(this.products).build();
            BillingClient client = this.manager.billingClient;
            // A client that is not ready answers the listener directly.
            if (!client.isReady()) {
                listener.onItemsLoaded(new ArrayList());
                return;
            }
            // The response code is not checked here, so the listener gets whatever details come
            // back; a null list becomes a new empty list, and a non-null one is copied.
            client.queryProductDetailsAsync(queryProductDetailsParams, (result, details) -> listener.onItemsLoaded(details == null ? new ArrayList() : new ArrayList(details)));
        } else {
            listener.onItemsLoaded(new ArrayList());
        }
    }
}
