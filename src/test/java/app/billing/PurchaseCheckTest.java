package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.common.RemoteConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // The launcher loads Remote Config's defaults (premium_all_skus lists the premium products) at start.
        RemoteConfigManager.instance.getClass();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** At a screen's start the store's purchases go through BillingManager's signature check, which refuses a purchase the hidden key did not sign. */
    @Test
    public void storePurchaseWithoutAValidSignatureGivesNoPremium() throws Exception {
        storeRecord("GPA.4", "mitazo_premium_unlimited_01", true);
        BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, Collections.singletonList(purchase("GPA.4", "mitazo_premium_unlimited_01")));
        boolean[] ready = {false};
        try {
            tracker.connect(Robolectric.buildActivity(Activity.class).setup().get(), true, false, () -> ready[0] = true);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BillingClient.setOwnedPurchases(BillingClient.ProductType.INAPP, new ArrayList<>());
        }

        assertTrue(ready[0]);
        assertEquals(1, updates[0]);
        assertTrue(tracker.purchases.isEmpty());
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
