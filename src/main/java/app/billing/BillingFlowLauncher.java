package app.billing;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

/**
 * Builds BillingFlowParams for one product, asks the billing client for a buy intent and starts
 * the purchase flow with it. Each outcome is stored in result, and a nonzero code at the end is
 * only logged, never thrown.
 */
public final class BillingFlowLauncher implements Runnable {

    public final BillingManager manager;
    public final ProductDetails productDetails;
    public final String offerToken;
    public final FragmentActivity activity;

    public BillingFlowLauncher(
            BillingManager manager,
            String offerToken,
            ProductDetails productDetails,
            FragmentActivity activity
    ) {
        this.manager = manager;
        this.offerToken = offerToken;
        this.productDetails = productDetails;
        this.activity = activity;
    }

    /**
     * Invalid input throws IllegalArgumentException out of run. The flow itself runs in the billing
     * client (the BillingClient internals once inlined here); a result that is not OK is only
     * logged, and the purchase outcome reaches the manager's purchases listener.
     */
    @Override public void run() {
        Log.d("BillingManager", "Launching in-app purchase flow.");

        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
        ProductDetails productDetails = this.productDetails;
        builder.setProductDetails(productDetails);
        // The token of the first subscription offer is applied first, so an explicit offerToken
        // replaces it; a non-null but empty offerToken throws.
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            String token = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            if (token != null) builder.setOfferToken(token);
        }
        if (offerToken != null) {
            if (TextUtils.isEmpty(offerToken)) throw new IllegalArgumentException("offerToken can not be empty");
            builder.setOfferToken(offerToken);
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(builder.build())).build();

        BillingResult result = this.manager.billingClient.launchBillingFlow(this.activity, billingFlowParams);
        if (result.getResponseCode() != 0) {
            Log.d("BillingManager", "Billing flow failed");
        }
    }
}
