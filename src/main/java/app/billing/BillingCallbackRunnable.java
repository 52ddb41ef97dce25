package app.billing;

import java.util.ArrayList;

/**
 * Callback counterpart of BillingTaskRunnable: the type picks the action and how target is cast.
 */
public final class BillingCallbackRunnable implements Runnable {

    public final Object target;
    public final int type;

    public BillingCallbackRunnable(Object target, int id) {
        this.type = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Billing setup failed, so the listener is told there are no purchases rather than
                // left waiting.
                PurchaseCheckCallback purchaseCheckCallback = ((BillingManager) target).listener;
                purchaseCheckCallback.getClass();
                purchaseCheckCallback.checkPurchases(new ArrayList());
                return;
            // Types 1 to 8 (Play services measurement, ads and Wearable cases of this merged class)
            // are left out: nothing in the app starts them.
            default:
                return;
        }
    }
}
