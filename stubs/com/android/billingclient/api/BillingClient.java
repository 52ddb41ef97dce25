// Stand-in for Play Billing's BillingClient. The stand-in store is reachable and lists every
// product asked for, priced by its billing period (a subscription whose id names a month or a year
// renews monthly or yearly at 0.99 EUR a month; other products cost 24.99 EUR once). It owns no
// purchases, and a purchase flow ends unpaid (cancelled): only a test's own call to
// setOwnedPurchases gives it purchases to report. Answers reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String PRODUCT_DETAILS = "fff";
    }

    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    /** For tests only: the purchases of a product type the store reports as owned. */
    public static synchronized void setOwnedPurchases(String productType, List<Purchase> purchases) {
        owned.put(productType, new ArrayList<>(purchases));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;
    private boolean closed;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (closed) {
            handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused.")));
            return;
        }
        ready = true;
        handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
        closed = true;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        return FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.PRODUCT_DETAILS.equals(feature)
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            handler.post(() -> listener.onPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            List<Purchase> ownedOfType = owned.get(params.productType);
            purchases = ownedOfType == null ? new ArrayList<>() : new ArrayList<>(ownedOfType);
        }
        handler.post(() -> listener.onPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            handler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(listing(product.productId, product.productType));
        }
        handler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The stand-in store's listing of a product (see the top of this file). */
    private static ProductDetails listing(String productId, String productType) {
        String lower = productId.toLowerCase(Locale.ROOT);
        if (ProductType.SUBS.equals(productType)) {
            int months = lower.contains("year") ? 12 : 1;
            long micros = 990_000L * months;
            ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(price(micros), micros, "EUR", months == 12 ? "P1Y" : "P1M");
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(productId + ":base",
                    new ProductDetails.PricingPhases(Collections.singletonList(phase)));
            return new ProductDetails(productId, productType, null, Collections.singletonList(offer));
        }
        long micros = 24_990_000L;
        return new ProductDetails(productId, productType, new ProductDetails.OneTimePurchaseOfferDetails(price(micros), micros, "EUR"), null);
    }

    private static String price(long micros) {
        return String.format(Locale.US, "€%.2f", micros / 1_000_000.0);
    }

    /** The flow opens, and the purchase ends unpaid: the listener hears it was cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        handler.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The purchase was not paid."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            handler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.")));
            return;
        }
        boolean known = false;
        synchronized (BillingClient.class) {
            for (List<Purchase> purchases : owned.values()) {
                for (Purchase purchase : purchases) {
                    known |= purchase.getPurchaseToken().equals(params.purchaseToken);
                }
            }
        }
        BillingResult answer = known ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.");
        handler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }
}
