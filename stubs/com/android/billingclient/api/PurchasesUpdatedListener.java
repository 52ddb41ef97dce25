// Stand-in for Play Billing's PurchasesUpdatedListener: told the result of a purchase flow.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
