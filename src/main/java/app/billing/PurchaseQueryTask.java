/*
 * Starts a purchase query for in-app products and hands its answer to a PurchasesListener, which
 * carries the start time so later steps can log elapsed times.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

public final class PurchaseQueryTask implements Runnable {

    public final BillingManager manager;

    public PurchaseQueryTask(
            BillingManager manager
    ) {
        this.manager = manager;
    }

    @Override public void run() {
        // Taken before the async query so the elapsed time logged later covers the full round
        // trip.
        long startTime = System.currentTimeMillis();
        BillingClient client = this.manager.billingClient;

        QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
        builder.setProductType("inapp");
        client.queryPurchasesAsync(builder.build(), new PurchasesListener(this, startTime));
    }
}
