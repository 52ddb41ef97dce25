// Stand-in for Play Billing's PurchasesResponseListener: told the owned purchases of a type.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
