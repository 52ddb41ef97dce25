/*
 * Finishes the two-step purchase query by merging subscription purchases into the in-app list and
 * reporting the combined list to BillingManager.onInventoryQueried. Elapsed time is logged against
 * the start time kept by the parent listener.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.AbstractCollection;
import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

public final class SubsPurchasesListener implements PurchasesResponseListener {

    public final PurchasesListener parent;
    public final AbstractCollection allPurchases;

    public SubsPurchasesListener(
            PurchasesListener parent,
            List allPurchases
    ) {
        this.parent = parent;
        // The in-app list must be an AbstractCollection such as an ArrayList, or this cast throws
        // ClassCastException.
        this.allPurchases = (AbstractCollection) allPurchases;
    }

    @Override
    public void onPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        long currentTime = System.currentTimeMillis();
        PurchasesListener parent = this.parent;
        Log.i("BillingManager", "Querying purchases and subscriptions elapsed time: " + (currentTime - parent.startTime) + "ms");
        if (list != null) {
            Log.i("BillingManager", "Querying subscriptions result code: " + billingResult.getResponseCode() + " res: " + list.size());
        }
        // On OK the subscription purchases are appended to the in-app list in place. On failure
        // that list is reported alone, but with the subscription query's error result.
        int code = billingResult.getResponseCode();
        if (code == 0) {
            ((List) this.allPurchases).addAll(list);
        } else {
            Log.e("BillingManager", "Got an error response trying to query subscription purchases");
        }
        BillingManager.onInventoryQueried(parent.task.manager, billingResult, (List) this.allPurchases);
    }
}
