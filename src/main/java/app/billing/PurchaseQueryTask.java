package app.billing;

import billingclient.BillingClient;
import billingclient.QueryPurchasesParams;

/**
 * Starts the inventory query with in-app purchases. PurchasesListener then adds subscriptions when
 * they are supported.
 */
public final class PurchaseQueryTask implements Runnable {

    public final BillingManager manager;

    public PurchaseQueryTask(
            BillingManager manager
    ) {
        this.manager = manager;
    }

    @Override public void run() {
        // startTime is taken before the first query, so both logged elapsed times cover the whole
        // chain.
        long startTime = System.currentTimeMillis();
        BillingClient client = this.manager.billingClient;

        QueryPurchasesParams.QueryPurchasesParamsBuilder builder = new QueryPurchasesParams.QueryPurchasesParamsBuilder();
        builder.productType = "inapp";
        client.queryPurchasesAsync(new QueryPurchasesParams(builder), new PurchasesListener(this, startTime));
    }
}
