/*
 * Checks billing purchases against Firestore and reports once each one has an answer. One document
 * read is started per purchase, each with its own PurchaseQueryListener. All the listeners share
 * one PurchaseCallback, which fires when the tracker's records list reaches the input's size.
 */
package app.billing;

import app.cloud.ValidationTaskListener;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

public final class PurchaseCheckCallback {
    public final AnalyticsTracker tracker;
    public final Context context;

    public PurchaseCheckCallback (AnalyticsTracker tracker, Context context) {

        this.tracker = tracker;
        this.context = context;
    }

    public final void checkPurchases (ArrayList<Purchase> items) {

        PurchaseCallback completionListener = new PurchaseCallback(this);

        // Records are emptied before any read starts, since leftover entries would count toward
        // the total and end the check early.
        if (tracker.records != null) {

            tracker.records.clear();

        } else {
            tracker.records = new ArrayList<>();
        }

        // With no purchases no listener ever runs, so completion is reported here.
        if (items.isEmpty()) {
            completionListener.onSuccess();
            return;
        }

        for (Purchase p : items) {
            PurchaseQueryListener queryListener = new PurchaseQueryListener(tracker, p, items, completionListener);
            String productId = p.getProducts().get(0);
            CollectionReference purchasesRef = FirebaseFirestore.getInstance().collection("purchases");
            purchasesRef.document(p.getOrderId()).collection("products").document(productId).get()
                    .addOnCompleteListener(new ValidationTaskListener(queryListener, 0));
        }
    }
}
