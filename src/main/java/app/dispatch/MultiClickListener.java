/*
 * Holds three untyped captured objects whose meaning depends on kind. Only kind 0 has a case, so
 * any other kind falls through the switch and does nothing.
 */
package app.dispatch;

import android.view.View;

import app.billing.AnalyticsTracker;



/** Click listener that performs one of several actions, selected by {@code kind}, on the captured objects. */
public final class MultiClickListener implements View.OnClickListener {
    public final Object third;
    public final Object second;
    public final Object first;
    public final int kind;

    public MultiClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        Object target = first;
        Object extra = third;
        Object data = second;
        switch (this.kind) {
            case 0: {
                // Kind 0 expects first to be a HostFragment, second a Selection array and third
                // the purchase label. If slot 0 of the array is still null, reading its product
                // throws.
                AnalyticsTracker.PurchaseListener listener = ((HostFragment) target).listener;
                HostFragment.Selection selection = ((HostFragment.Selection[]) data)[0];
                listener.purchase(selection.product, selection.offerToken, (String) extra);
                break;
            }
        }
    }
}
