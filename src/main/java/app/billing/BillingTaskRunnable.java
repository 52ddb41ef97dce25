/*
 * Runs queued billing work for a target object chosen by type. Type 0 expects a BillingManager
 * and, when started from handlePurchases, runs after a successful setup. It splits the
 * remote-config SKUs into subscription and in-app product lists, queries subscription details
 * through ProductDetailsQueryTask, and hands the in-app list to a ResultCallback. It then queries
 * purchases through PurchaseQueryTask, and every other type returns without doing anything.
 */
package app.billing;

import app.onboarding.ResultCallback;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Iterator;

import app.common.RemoteConfigManager;

public final class BillingTaskRunnable implements Runnable {

    public final Object target;
    public final int type;

    public BillingTaskRunnable(Object target, int id) {
        this.type = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BillingManager billingManager = (BillingManager) target;
                PurchaseCheckCallback listener = billingManager.listener;
                Context context = listener.context;
                AnalyticsTracker analyticsTracker = listener.tracker;
                // A SKU of type 0 becomes a "subs" product, and any other type becomes "inapp".
                ArrayList<RemoteConfigManager.Sku> skuList = RemoteConfigManager.getAllSkus().skus;
                ArrayList skuDetailsParamsList_subs = new ArrayList<>();
                ArrayList skuDetailsParamsList_inapp = new ArrayList<>();
                Iterator<RemoteConfigManager.Sku> it = skuList.iterator();
                while (it.hasNext()) {
                    RemoteConfigManager.Sku sku = it.next();
                    if (sku.type == 0) {
                        skuDetailsParamsList_subs.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku.sku).setProductType("subs").build());
                    } else {
                        skuDetailsParamsList_inapp.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku.sku).setProductType("inapp").build());
                    }
                }
                // 3: billing unavailable
                if (billingManager.responseCode == 3) {
                    throw null;
                }
                BillingManager billingManager2 = billingManager;
                // Only the subscription list goes to ProductDetailsQueryTask; the in-app list
                // travels inside ResultCallback.
                ResultCallback resultCallback = new ResultCallback(billingManager, skuDetailsParamsList_inapp, context, 1);
                billingManager2.getClass();
                // Both tasks go through executeWhenReady. After a successful setup, connected is
                // already true, so they run at once, in this order.
                billingManager2.executeWhenReady(new ProductDetailsQueryTask(billingManager2, skuDetailsParamsList_subs, resultCallback));
                Log.d("BillingManager", "Setup successful. Querying inventory.");
                billingManager.executeWhenReady(new PurchaseQueryTask(billingManager));
                return;
            // Types 1 to 5 and the default (Play services ads, measurement and Wearable cases of
            // this merged class) are left out: nothing in the app starts them.
            default:
                return;
        }
    }
}
