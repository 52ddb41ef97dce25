package app.billing;

import java.util.ArrayList;

/**
 * Hears the product details the billing client found (an empty list when it found none or could
 * not ask).
 */
public interface ProductDetailsListener {
    void onItemsLoaded(ArrayList list);
}
