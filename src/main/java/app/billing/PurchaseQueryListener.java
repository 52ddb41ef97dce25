/*
 * Handles the result of one purchase's validation read. It appends a record for its purchase to
 * the tracker's shared list and, once that list holds one record per purchase, calls the shared
 * completion callback.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import app.callback.ResultCallback;

public final class PurchaseQueryListener extends ResultCallback {
    public final AnalyticsTracker handler;
    public final Purchase purchase;
    public final ArrayList purchases;
    public final PurchaseCallback callback;

    public PurchaseQueryListener(AnalyticsTracker handler, Purchase purchase, ArrayList purchases, PurchaseCallback callback) {
        super(20);
        this.handler = handler;
        this.purchase = purchase;
        this.purchases = purchases;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {

        this.handler.records.add(new AnalyticsTracker.PurchaseRecord(this.purchase, (Boolean) result));

        if (this.handler.records.size() == this.purchases.size()) {
            this.callback.onSuccess();
        }
    }

    @Override
    public final void onFailure(Exception e) {

        // A failed read is recorded as false rather than dropped, so the count still reaches the
        // purchase total and completion is not left waiting.
        this.handler.records.add(new AnalyticsTracker.PurchaseRecord(this.purchase, false));

        if (this.handler.records.size() == this.purchases.size()) {
            this.callback.onSuccess();
        }
    }
}
