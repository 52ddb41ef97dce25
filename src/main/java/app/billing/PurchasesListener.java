/*
 * Receives the in-app purchase query result and decides whether to follow it with a subscription
 * query. If the client reports subscriptions as unsupported, the in-app result goes straight to
 * BillingManager.onInventoryQueried. Otherwise a second query for "subs" is started, and the
 * in-app list is passed on so that SubsPurchasesListener can merge both.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public final class PurchasesListener implements PurchasesResponseListener {

    public final PurchaseQueryTask task;
    public final long startTime;

    public PurchasesListener(
            PurchaseQueryTask task,
            long startTime
    ) {
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public void onPurchasesResponse(
            BillingResult billingResult, List<Purchase> list
    ) {
        // Measured against the start time stored by PurchaseQueryTask, not from when this callback
        // was created.
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        Log.i("BillingManager", "Querying purchases elapsed time: " + elapsedTime + "ms");
        BillingClient billingClient = task.manager.billingClient;
        // Subscription support is checked each time; the check is logged by the client.
        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int subsCode = result.getResponseCode();
        if (subsCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + subsCode);
        }
        // Reads the same subscription feature check again, not the in-app query result.
        int checkCode = result.getResponseCode();
        if (checkCode != 0) {
            // Only the log message depends on the in-app query code; both cases deliver that
            // result and list unchanged.
            int queryCode = billingResult.getResponseCode();
            if (queryCode == 0) {
                Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
            } else {
                Log.w("BillingManager", "queryPurchases() got an error response code: " + queryCode);
            }
            BillingManager.onInventoryQueried(task.manager, billingResult, list);
            return;
        }
        // Reached only when subscriptions are supported; the in-app response code is not checked
        // before chaining.
        BillingClient billingClient2 = task.manager.billingClient;
        QueryPurchasesParams.Builder subsParamsBuilder = QueryPurchasesParams.newBuilder();
        subsParamsBuilder.setProductType("subs");
        billingClient2.queryPurchasesAsync(subsParamsBuilder.build(), new SubsPurchasesListener(this, list));
    }
}
