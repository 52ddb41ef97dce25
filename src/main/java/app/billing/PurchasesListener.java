package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzgd;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgk;
import com.google.android.gms.internal.play_billing.zzgz;
import com.google.android.gms.internal.play_billing.zzhb;

import java.util.List;

import billingclient.BillingClient;
import billingclient.BillingEventLogger;
import billingclient.PurchasesResponseListener;
import billingclient.QueryPurchasesParams;

/**
 * First stage of the inventory query. It checks subscription support, then either reports the
 * in-app result alone or chains the subscription query.
 */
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
            com.android.billingclient.api.a_2 billingResult, List<Purchase> list
    ) {
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        Log.i("BillingManager", "Querying purchases elapsed time: " + elapsedTime + "ms");
        BillingClient billingClient = task.manager.billingClient;
        boolean ready = billingClient.isReady();
        com.android.billingclient.api.a_2 result;
        // The support result comes from supportsSubscriptions when ready, and from b_2.j when not.
        // It is logged as event 5 in every case: as a failure event with code and message, or as a
        // success payload.
        if (ready) {
            com.android.billingclient.api.a_2 defaultResult = com.android.billingclient.api.b_2.a;
            if (billingClient.supportsSubscriptions) {
                result = com.android.billingclient.api.b_2.i;
            } else {
                result = com.android.billingclient.api.b_2.l;
            }
            zzga failureEvent = null;
            zzge successEvent = null;
            int conditions = BillingEventLogger.source;
            int code = result.a;
            if (code != 0) {
                // If building a payload throws, the error is logged and the event stays null, and
                // that null is what gets logged.
                try {
                    zzfz eventBuilder = zzga.zzy();
                    zzgg resultBuilder = zzgk.zzy();
                    resultBuilder.zzn(code);
                    resultBuilder.zzm(result.b);
                    resultBuilder.zzo(9);
                    eventBuilder.zzl(resultBuilder);

                    zzgz contextBuilder = zzhb.zzy();
                    contextBuilder.zzl(2);
                    eventBuilder.zzm((zzhb) contextBuilder.zzf());
                    eventBuilder.zzn(5);
                    failureEvent = (zzga) eventBuilder.zzf();
                } catch (Exception e) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e);
                }
                billingClient.logEvent(failureEvent);
            } else {
                try {
                    zzgd successBuilder = zzge.zzy();
                    successBuilder.zzm(5);
                    zzgz contextBuilder2 = zzhb.zzy();
                    contextBuilder2.zzl(2);
                    successBuilder.zzl((zzhb) contextBuilder2.zzf());
                    successEvent = (zzge) successBuilder.zzf();
                } catch (Exception e2) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e2);
                }
                billingClient.logPayload(successEvent);
            }
        } else {
            result = com.android.billingclient.api.b_2.j;
            int conditions2 = BillingEventLogger.source;
            int code2 = result.a;
            if (code2 != 0) {
                billingClient.logEvent(BillingEventLogger.createEvent(2, 5, result));
            } else {
                billingClient.logPayload(BillingEventLogger.createSimpleEvent(5));
            }
        }
        int subsCode = result.a;
        if (subsCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + subsCode);
        }
        // When subscriptions are unsupported or the client is not ready, the in-app result is
        // reported alone with its own billingResult, even if that was an error.
        int checkCode = result.a;
        if (checkCode != 0) {
            int queryCode = billingResult.a;
            if (queryCode == 0) {
                Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
            } else {
                Log.w("BillingManager", "queryPurchases() got an error response code: " + queryCode);
            }
            BillingManager.onInventoryQueried(task.manager, billingResult, list);
            return;
        }
        BillingClient billingClient2 = task.manager.billingClient;
        QueryPurchasesParams.QueryPurchasesParamsBuilder subsParamsBuilder = new QueryPurchasesParams.QueryPurchasesParamsBuilder();
        subsParamsBuilder.productType = "subs";
        // The in-app list is passed on, and SubsPurchasesListener appends to it. It must therefore
        // be mutable and an AbstractCollection.
        billingClient2.queryPurchasesAsync(new QueryPurchasesParams(subsParamsBuilder), new SubsPurchasesListener(this, list));
    }
}
