package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A purchase the billing client reports counts as premium only when the purchase store confirms
 * it and it is for one of Remote Config's premium products.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {
    private final int[] updates = {0};
    private AnalyticsTracker tracker;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("premium_all_skus", "{\"skus\":[{\"sku\":\"mitazo_premium_sub_monthly_01\"},{\"sku\":\"mitazo_premium_unlimited_01\"}]}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        AnalyticsTracker.instance = null;
        tracker = AnalyticsTracker.getInstance();
        tracker.context = context;
        tracker.listener = () -> updates[0]++;
    }

    private static Purchase purchase(String orderId, String productId) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"token-" + orderId + "\",\"acknowledged\":true}", "signature");
    }

    private void storeRecord(String orderId, String productId, boolean valid) {
        Map<String, Object> record = new HashMap<>();
        record.put("valid", valid);
        FirebaseFirestore.getInstance().collection("purchases").document(orderId).collection("products").document(productId).set(record);
    }

    private void check(Purchase purchase) {
        new PurchaseCheckCallback(tracker, context).checkPurchases(new ArrayList<>(Collections.singletonList(purchase)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedPremiumPurchaseGivesPremium() throws Exception {
        storeRecord("GPA.1", "mitazo_premium_unlimited_01", true);

        check(purchase("GPA.1", "mitazo_premium_unlimited_01"));

        assertEquals(1, updates[0]);
        assertEquals(1, tracker.purchases.size());
        assertTrue(tracker.isPremium());
    }

    @Test
    public void purchaseTheStoreRefusesGivesNoPremium() throws Exception {
        storeRecord("GPA.2", "mitazo_premium_unlimited_01", false);

        check(purchase("GPA.2", "mitazo_premium_unlimited_01"));

        assertEquals(1, updates[0]);
        assertFalse(tracker.isPremium());
    }

    @Test
    public void confirmedPurchaseOfAnotherProductGivesNoPremium() throws Exception {
        storeRecord("GPA.3", "some_other_product", true);

        check(purchase("GPA.3", "some_other_product"));

        assertFalse(tracker.isPremium());
    }

    @Test
    public void noPurchasesEndTheCheckUnpaid() {
        new PurchaseCheckCallback(tracker, context).checkPurchases(new ArrayList<>());

        assertEquals(1, updates[0]);
        assertTrue(tracker.purchases.isEmpty());
        assertFalse(tracker.isPremium());
    }
}
