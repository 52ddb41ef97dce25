package app.billing;

/**
 * Completion of a purchase check: every purchase has its record, so the premium manager keeps
 * them and tells whoever waits.
 */
public final class PurchaseCallback {
    public final PurchaseCheckCallback owner;

    public PurchaseCallback(PurchaseCheckCallback owner) {
        this.owner = owner;
    }

    public final void onSuccess() {
        owner.tracker.onPurchasesChecked();
    }
}
