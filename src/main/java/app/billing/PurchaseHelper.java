package app.billing;

import com.android.billingclient.api.Purchase;

/**
 * Per-purchase step of BillingManager.handlePurchases.
 */
public final class PurchaseHelper {

    private PurchaseHelper() {
    }

    /** Called once per purchase: whether it was verified, and whether it needs acknowledging. */
    public interface Callback {
        void onPurchase(Purchase purchase, boolean isVerify, boolean isAcknowledge);
    }
}
