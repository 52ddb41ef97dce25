/*
 * Sends Firebase Analytics events: a custom event with one string parameter, and a purchase event
 * built from Play Billing product details. Both methods get the FirebaseAnalytics instance on each
 * call, then print and swallow any exception, so a failure never reaches the caller.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    /**
     * The bundle holds exactly one entry, parameter_name mapped to parameter.
     */
    public static void logEvent2(Context context, String event_name, String parameter_name, String parameter) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(parameter_name, parameter);
            FirebaseAnalytics.getInstance(context)
                    .logEvent(event_name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a purchase event. For "subs" products price and currency come from the first pricing
     * phase of the first offer; otherwise from the one-time offer. If neither is available the event still goes
     * out with price 0 and an empty currency.
     */
    public static void logPurchase(Context context, ProductDetails productDetails, String promotion) {
        try {
            String id = productDetails.getProductId();

            String currency = "";
            long price = 0;
            // Compares against the literal "subs", the Play Billing subscription product type. Any
            // other type takes the one-time branch.
            if (productDetails.getProductType().equals("subs")) {
                if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails =
                            productDetails.getSubscriptionOfferDetails().get(0);
                    // If the first offer has an empty pricing phase list, get(0) throws and the
                    // catch drops the whole event, so nothing is sent rather than an event with
                    // price 0.
                    price = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                    currency = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                }
            } else {
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    // Prices are in micros and are logged unconverted: a price of 4.99 is sent as
                    // 4990000.
                    price = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    currency = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                }
            }

            Bundle bundle = new Bundle();
            // The product id fills both the item id and the item name.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id);

            bundle.putLong(FirebaseAnalytics.Param.PRICE, (price));
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            bundle.putString(FirebaseAnalytics.Param.PROMOTION_NAME, promotion);

            FirebaseAnalytics.getInstance(context)
                    .logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
