// Library-internal cases and inlined library code moved verbatim out of ProductDetailsQueryTask (kept lines; not built).
/*
import ads.ipc.ActionRunnable;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import java.util.HashSet;

import billingclient.BillingClient;
import billingclient.BillingEventLogger;
import billingclient.ProductDetailsListener;
import billingclient.ProductDetailsQueryRunnable;
import billingclient.QueryProductDetailsParams;
            QueryProductDetailsParams.QueryProductDetailsParamsBuilder queryBuilderParams = new QueryProductDetailsParams.QueryProductDetailsParamsBuilder();
            ArrayList productList = this.products;
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                // "play_pass_subs" is left out of the type set. Example: "subs" with
                // "play_pass_subs" passes, while "subs" with "inapp" throws.
                HashSet productTypes = new HashSet();
                for (QueryProductDetailsParams.Product queryParams : (ArrayList<QueryProductDetailsParams.Product>) productList) {
                    if (!"play_pass_subs".equals(queryParams.productType)) {
                        productTypes.add(queryParams.productType);
                    }
                }
                if (productTypes.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                queryBuilderParams.productList = zzai.zzj(productList);
                QueryProductDetailsParams queryProductDetailsParams = new QueryProductDetailsParams(queryBuilderParams);
                BillingClient client = this.manager.billingClient;
                // Not ready (event 2) and no ProductDetails support (event 20) answer the listener
                // directly.
                if (!client.isReady()) {
                    client.logEvent(BillingEventLogger.createEvent(2, 7, com.android.billingclient.api.b_2.j));
                    listener.onResult(new ArrayList());
                    return;
                }
                if (!client.supportsProductDetails) {
                    zzb.zzk("BillingClient", "Querying product details is not supported.");
                    client.logEvent(BillingEventLogger.createEvent(20, 7, com.android.billingclient.api.b_2.o));
                    listener.onResult(new ArrayList());
                    return;
                }
                // A null return from submitTask means the task never ran. It is logged as event
                // 25, and the listener gets an empty list.
                if (client.submitTask(new ProductDetailsQueryRunnable(client, queryProductDetailsParams, listener, 0), 30000L, new ActionRunnable(6, client, listener), client.getBackgroundExecutor()) == null) {
                    client.logEvent(BillingEventLogger.createEvent(25, 7, client.getErrorResult()));
                    listener.onResult(new ArrayList());
                }
            com.android.billingclient.api.a_2.a().a();
            listener.onResult(new ArrayList());
*/
