// Stand-in for Play Billing's BillingClientStateListener: told a connection to the store finished or dropped.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
