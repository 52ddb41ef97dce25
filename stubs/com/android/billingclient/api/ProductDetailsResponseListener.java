// Stand-in for Play Billing's ProductDetailsResponseListener: told the details of queried products.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetails);
}
