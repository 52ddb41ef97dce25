package app.stepper;

import app.billing.BillingManager;
import app.billing.ProductDetailsListener;

import java.util.ArrayList;

/**
 * Second step of the store's product query (kind 1): joins the in-app products to the
 * subscriptions found first and keeps them all on the premium tracker.
 */
public final class ValueChangeListener implements ProductDetailsListener {
    public final int kind;
    public final Object owner;
    public final ArrayList found;

    public ValueChangeListener(int kind, Object owner, ArrayList found) {
        this.kind = kind;
        this.owner = owner;
        this.found = found;
    }

    @Override
    public void onItemsLoaded(ArrayList list) {
        ArrayList all = new ArrayList(found);
        all.addAll(list);
        ((BillingManager) owner).listener.tracker.products = all;
    }
}
