/*
 * Forwards each system back press to the dialog's handleBack; passing true to super registers the
 * callback already enabled.
 */
package app.listeners;

public final class BackPressHandler extends androidx.activity.OnBackPressedCallback {
    public final PremiumDialog pager;

    public BackPressHandler(PremiumDialog pager) {
        super(true);
        this.pager = pager;
    }

    @Override
    public final void handleOnBackPressed() {
        this.pager.handleBack();
    }
}
