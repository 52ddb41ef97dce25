/*
 * Wraps a Google Play BillingClient and passes checked purchases to a PurchaseCheckCallback.
 * Purchase results arrive through onPurchasesUpdated (from the purchase flow) or
 * onInventoryQueried. handlePurchases checks each purchase's signature against a key built in the
 * constructor, records purchased items in the Firestore "purchases" collection and acknowledges
 * those not yet acknowledged, then reports the verified list once every purchase in the batch has
 * been handled. The connection listener sets connected and responseCode, and executeWhenReady and
 * handlePurchases read them to decide whether to connect first. The purchases list is shared,
 * cleared at the start of each pass and refilled at its end.
 */
package app.billing;

import app.cloud.actions.ActionHandler;

import app.cloud.GlobalCompleteListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.mitazo.wristwear.pujieblack.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.forecast.ImageCodec;

import app.BlurUtils;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * True only after a setup result of 0, and set back to false when the service disconnects;
     * executeWhenReady uses it to choose between running now and connecting first.
     */
    public boolean connected;
    public final PurchaseCheckCallback listener;
    public final BillingClient billingClient;
    public final ArrayList<Purchase> purchases = new ArrayList<>();
    /**
     * Stays -1 until the first setup result arrives, then holds the last setup code;
     * handlePurchases treats -1 as no setup attempted yet.
     */
    public int responseCode = -1;
    public String signingKey;

    public BillingManager(Context context, PurchaseCheckCallback purchaseCheckCallback) {
        try {
            this.signingKey = "";
            Log.d("BillingManager", "Creating Billing client.");
            this.listener = purchaseCheckCallback;
            // The client is built from the application context, not the given one; a null
            // application context aborts construction.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The manager is its own purchases-updated listener, so purchase flow results come
            // back through onPurchasesUpdated.
            this.billingClient = BillingClient.newBuilder(applicationContext).setListener(this).enablePendingPurchases().build();
            // key used to verify purchase signatures, decoded with the app title
            String baseTitle = context.getResources().getString(R.string.app_base_title);
            // Flag 11 combines Base64.NO_PADDING, NO_WRAP and URL_SAFE; the decoded bytes are
            // passed through ImageCodec.decrypt with the app title bytes, and verifyPurchase uses
            // the result for every signature.
            this.signingKey = new String(ImageCodec.decrypt(Base64.decode("HTwjKyxKAyIjBABRRUsoKV0FXyslcRIjIDNvFCAlWyltDyghJjc-KSg0ZQMFLBUhRVdCLx1UQAsNDW4NVgkDZiNXASE8YzQNFAAgADw6NHgFGVgLB1dkTTMKXStEOAB6GQkSHFoBKyZTCVFyKxorFj9eIU5uLx0mVT9PZmssDy4TXRs1FBtUVCcUNiI1DSQSM04JFhI9GRgGcTIcNhdSQ2J5LCciICZCBVRuVTkfVGdQHC5HWC4KFAoHGRInNWsLA1gLI2FhSgAlBTAnGiZqLSEtJFIdCUIoIhMNDjAfOx1aKzRQEjwREx9jWhEwIRMmPTsucw0IWD1GLSghLzluJStVDjsRMDoNVSoaMyZZVWFvLgwvHj1GV0kZLyYcWBMLGDlddCMgEAEGEEEEIUsJVVQ1PmYaQxkBMhQsGxJBIidQExE2BgU0GBAMORAKHwxZBTVILl8KBw9oYHIKJgsICRlRcWdRMRdyJwMALgJFdhIvVxwXQV4JdyNbODsPQWBVMhktNi44JWI", 11), baseTitle.getBytes()));
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves the constructor as the original throwable,
            // without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * A null client or a nonzero code is only logged, so the listener is not called and the
     * purchases list keeps its old contents.
     */
    public static void onInventoryQueried(BillingManager billingManager, BillingResult billingResult, List<Purchase> list) {
        if (billingManager.billingClient == null || billingResult.getResponseCode() != 0) {
            Log.w("BillingManager", "Billing client was null or result code (" + billingResult.getResponseCode() + ") was bad - quitting");
            return;
        }
        Log.d("BillingManager", "Query inventory was successful.");
        billingManager.handlePurchases(billingResult, list);
    }

    /**
     * On a failed setup, BillingCallbackRunnable type 0 hands the listener an empty list, so the
     * caller still gets an answer even though the runnable never runs.
     */
    public final void executeWhenReady(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable, new BillingCallbackRunnable(this, 0));
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        handlePurchases(billingResult, purchaseList);
    }

    /**
     * When the code is 0 and the list is non-empty, each purchase must be reported to obj exactly
     * once, and the pass ends when the report count reaches the list size. Any other code is only
     * logged and the listener is not called. One-element arrays stand in for mutable locals that
     * the anonymous callback can update.
     */
    public final void handlePurchases(BillingResult billingResult, List<Purchase> purchaseList) {
        final ArrayList<Purchase> arrayList = purchases;
        // Cleared first, so results from an earlier pass are not visible while acknowledgements
        // are still pending.
        arrayList.clear();
        final int[] i = {0};
        final boolean[] shouldAcknowledge = {false};
        final ArrayList<Purchase> mVipPurchases = new ArrayList<>();
        int code = billingResult.getResponseCode();
        if (code == 0) {
            if (purchaseList != null && purchaseList.size() > 0) {
                for (final Purchase purchase : purchaseList) {
                    // called once per purchase; after the last one either acknowledges or reports the verified purchases
                    final PurchaseHelper.Callback obj = new PurchaseHelper.Callback() {
                        @Override
                        public final void onPurchase(final Purchase checkedPurchase, boolean isVerify, boolean isAcknowledge) {
                            if (isVerify) {
                                mVipPurchases.add(checkedPurchase);
                            }
                            if (isAcknowledge && !checkedPurchase.isAcknowledged()) {
                                shouldAcknowledge[0] = true;
                            }
                            int[] counter = i;
                            counter[0] = counter[0] + 1;
                            // Example: with three purchases, two may report at once and the third
                            // only after its acknowledgement returns; only that third report
                            // brings the count to 3 and finishes the pass.
                            if (counter[0] == purchaseList.size()) {
                                // If any purchase needed acknowledging, this pass reports nothing
                                // and hands over to PurchaseQueryTask; when no setup has been
                                // attempted yet, a connection is started first, with
                                // BillingTaskRunnable type 0 to run on success.
                                if (shouldAcknowledge[0]) {
                                    if (responseCode == -1) {
                                        Log.d("BillingManager", "Starting setup.");
                                        startConnection(new BillingTaskRunnable(BillingManager.this, 0), new BillingCallbackRunnable(BillingManager.this, 0));
                                        return;
                                    }
                                    executeWhenReady(new PurchaseQueryTask(BillingManager.this));
                                    return;
                                }
                                // The same shared list instance is refilled and passed to the
                                // listener on every pass.
                                arrayList.clear();
                                arrayList.addAll(mVipPurchases);
                                listener.checkPurchases(arrayList);
                            }
                        }
                    };
                    String originalJson = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    boolean verify = false;
                    try {
                        // An IOException is logged and the purchase counts as unverified.
                        verify = BlurUtils.verifyPurchase(signingKey, originalJson, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                    }
                    if (!verify) {
                        Log.i("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                        // Purchases with a bad signature are still reported, as unverified, so the
                        // count can reach the list size.
                        obj.onPurchase(purchase, false, false);
                    } else if (purchase.getPurchaseState() == 1) {
                        try {
                            // The record is merged into the document keyed by order id.
                            // Synchronous errors are caught and logged so the acknowledgement
                            // below still happens, and asynchronous results go to
                            // GlobalCompleteListener.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("purchaseToken", purchase.getPurchaseToken());
                            map.put("products", purchase.getProducts());
                            map.put("package", purchase.getPackageName());
                            map.put("update", System.currentTimeMillis());
                            CollectionReference reference = FirebaseFirestore.getInstance().collection("purchases");
                            String orderId = purchase.getOrderId();
                            if (TextUtils.isEmpty(orderId)) {
                                orderId = null;
                            }
                            reference.document(orderId).set(map, SetOptions.merge()).addOnCompleteListener(new GlobalCompleteListener());
                        } catch (Exception e) {
                            Log.e("FirebaseCloudHelper", String.valueOf(e.getMessage()));
                        }
                        // Purchases that are already acknowledged are reported as verified
                        // straight away, with no client call.
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            ActionHandler listener = new ActionHandler(2, obj, purchase);
                            // The client answers the listener in every case, so the counter still
                            // advances.
                            this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener::onPurchaseResult);
                        } else {
                            obj.onPurchase(purchase, true, false);
                        }
                    } else {
                        // A verified purchase that is not in the purchased state is reported as
                        // unverified, so it is left out of the final list.
                        obj.onPurchase(purchase, false, false);
                    }
                }
            } else {
                // A null or empty list with code 0 gives the listener an empty purchases list at
                // once.
                arrayList.clear();
                arrayList.addAll(mVipPurchases);
                listener.checkPurchases(arrayList);
            }
        } else if (code == 1) {
            // Code 1 is BillingResponseCode.USER_CANCELED.
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
        }
    }

    /**
     * Runs runnable after a setup code of 0, and runnable2 after any other code; either may be
     * null. responseCode is stored before either runs, so the runnables can read it.
     */
    public final void startConnection(final Runnable runnable, final Runnable runnable2) {
        BillingClient client = this.billingClient;
        final BillingClientStateListener obj = new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("BillingManager", "Setup finished. Response code: " + billingResult.getResponseCode());
                responseCode = billingResult.getResponseCode();
                if (responseCode == 0) {
                    BillingManager.this.connected = true;
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                if (runnable2 != null) {
                    runnable2.run();
                }
            }

            @Override
            public final void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeWhenReady connect again.
                BillingManager.this.connected = false;
            }
        };
        client.startConnection(obj);
    }

    /**
     * Type erasure turns the cast into a no-op, so the original throwable is thrown unchanged. The
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
