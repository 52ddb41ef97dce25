package app.billing;

import app.cloud.actions.ActionHandler;

import app.cloud.GlobalCompleteListener;

import M3.r_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.NotificationLoadCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.mitazo.wristwear.pujieblack.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n2.n_2;
import n2.o_2;

import org.json.JSONObject;

import app.forecast.ImageCodec;
import app.util.LogUtil;

import app.BlurUtils;

/**
 * Wraps the billing client. responseCode stays -1 until the first setup attempt finishes;
 * purchases holds the last verified list given to the listener.
 */
public final class BillingManager {
    public boolean connected;
    public final AnalyticsTracker.PurchaseCheckCallback listener;
    public final n2.a_2 billingClient;
    public final ArrayList<Purchase> purchases = new ArrayList<>();
    public int responseCode = -1;
    public String signingKey;

    public BillingManager(Context context, AnalyticsTracker.PurchaseCheckCallback purchaseCheckCallback) {
        try {
            // Set first so the field is not null if loading the key below throws.
            this.signingKey = "";
            Log.d("BillingManager", "Creating Billing client.");
            this.listener = purchaseCheckCallback;
            Context applicationContext = context.getApplicationContext();
            BlurUtils options = new BlurUtils(16);
            // Checked before the client is built, which needs a non-null application context.
            if (applicationContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = new n2.a_2(options, applicationContext, this);
            // key used to verify purchase signatures, decoded with the app title
            String baseTitle = context.getResources().getString(R.string.app_base_title);
            this.signingKey = new String(ImageCodec.decrypt(Base64.decode("HTwjKyxKAyIjBABRRUsoKV0FXyslcRIjIDNvFCAlWyltDyghJjc-KSg0ZQMFLBUhRVdCLx1UQAsNDW4NVgkDZiNXASE8YzQNFAAgADw6NHgFGVgLB1dkTTMKXStEOAB6GQkSHFoBKyZTCVFyKxorFj9eIU5uLx0mVT9PZmssDy4TXRs1FBtUVCcUNiI1DSQSM04JFhI9GRgGcTIcNhdSQ2J5LCciICZCBVRuVTkfVGdQHC5HWC4KFAoHGRInNWsLA1gLI2FhSgAlBTAnGiZqLSEtJFIdCUIoIhMNDjAfOx1aKzRQEjwREx9jWhEwIRMmPTsucw0IWD1GLSghLzluJStVDjsRMDoNVSoaMyZZVWFvLgwvHj1GV0kZLyYcWBMLGDlddCMgEAEGEEEEIUsJVVQ1PmYaQxkBMhQsGxJBIidQExE2BgU0GBAMORAKHwxZBTVILl8KBw9oYHIKJgsICRlRcWdRMRdyJwMALgJFdhIvVxwXQV4JdyNbODsPQWBVMhktNi44JWI", 11), baseTitle.getBytes()));
        } catch (Throwable throwable) {
            // Rethrows checked exceptions unwrapped, so callers see the original type.
            throw rethrow(throwable);
        }
    }

    /**
     * Results that are not OK are only logged; the listener is not called in that case.
     */
    public static void onInventoryQueried(BillingManager billingManager, a_2 billingResult, List<Purchase> list) {
        if (billingManager.billingClient == null || billingResult.a != 0) {
            Log.w("BillingManager", "Billing client was null or result code (" + billingResult.a + ") was bad - quitting");
            return;
        }
        Log.d("BillingManager", "Query inventory was successful.");
        billingManager.handlePurchases(billingResult, list);
    }

    /**
     * Runs at once when connected. Otherwise it connects first, and a failed setup reports an
     * empty purchase list through type 0.
     */
    public final void executeWhenReady(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startConnection(runnable, new BillingCallbackRunnable(this, 0));
        }
    }

    public final void handlePurchases(a_2 billingResult, List<Purchase> purchaseList) {
        final ArrayList<Purchase> arrayList = purchases;
        arrayList.clear();
        // Single-element arrays act as mutable counters and flags that the per-purchase handler
        // can change.
        final int[] i = {0};
        final boolean[] shouldAcknowledge = {false};
        final ArrayList<Purchase> mVipPurchases = new ArrayList<>();
        int code = billingResult.a;
        if (code == 0) {
            if (purchaseList != null && purchaseList.size() > 0) {
                for (final Purchase purchase : purchaseList) {
                    // called once per purchase; after the last one either acknowledges or reports the verified purchases
                    final var obj = new Object() {
                        public final void handle(final Purchase checkedPurchase, boolean isVerify, boolean isAcknowledge) {
                            if (isVerify) {
                                mVipPurchases.add(checkedPurchase);
                            }
                            // A missing acknowledged field counts as acknowledged, so only an
                            // explicit false asks for acknowledgement.
                            if (isAcknowledge && !checkedPurchase.c.optBoolean("acknowledged", true)) {
                                shouldAcknowledge[0] = true;
                            }
                            int[] counter = i;
                            counter[0] = counter[0] + 1;
                            // Reporting happens only when the count reaches the list size. Each
                            // purchase must reach handle exactly once, or the listener is never
                            // called. If any purchase needed acknowledgement, the inventory is
                            // queried again instead of reported.
                            if (counter[0] == purchaseList.size()) {
                                if (shouldAcknowledge[0]) {
                                    // -1 means setup has never finished, so a full setup and
                                    // product query runs before the inventory query.
                                    if (responseCode == -1) {
                                        Log.d("BillingManager", "Starting setup.");
                                        startConnection(new BillingTaskRunnable(BillingManager.this, 0), new BillingCallbackRunnable(BillingManager.this, 0));
                                        return;
                                    }
                                    executeWhenReady(new Designer(BillingManager.this));
                                    return;
                                }
                                arrayList.clear();
                                arrayList.addAll(mVipPurchases);
                                listener.checkPurchases(arrayList);
                            }
                        }
                    };
                    String originalJson = purchase.a;
                    String signature = purchase.b;
                    boolean verify = false;
                    try {
                        verify = BlurUtils.verifyPurchase(signingKey, originalJson, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                    }
                    if (!verify) {
                        Log.i("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                        obj.handle(purchase, false, false);
                    } else if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        JSONObject json = purchase.c;
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("purchaseToken", json.optString("token", json.optString("purchaseToken")));
                            map.put("products", purchase.a());
                            map.put("package", json.optString("packageName"));
                            map.put("update", System.currentTimeMillis());
                            CollectionReference reference = FirebaseFirestore.getInstance().collection("purchases");
                            String orderId = json.optString("orderId");
                            // An empty order id is replaced by null before it is used as the
                            // document id.
                            if (TextUtils.isEmpty(orderId)) {
                                orderId = null;
                            }
                            reference.document(orderId).set(map, SetOptions.merge()).addOnCompleteListener(new GlobalCompleteListener());
                        } catch (Exception e) {
                            LogUtil.logMessage("FirebaseCloudHelper", e.getMessage());
                        }
                        // This branch does not call handle directly; it depends on the acknowledge
                        // listener to report the purchase.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            NotificationLoadCallback callback = new NotificationLoadCallback(9);
                            callback.value = purchaseToken;
                            n2.a_2 billingClient2 = this.billingClient;
                            ActionHandler listener = new ActionHandler(2, obj, purchase);
                            // Each failed precondition logs a code and returns a result straight
                            // to the listener, so the counter still advances.
                            if (!billingClient2.A()) {
                                a_2 newResult = b_2.j;
                                billingClient2.G(o_2.a(2, 3, newResult));
                                listener.onPurchaseResult(newResult);
                            } else if (TextUtils.isEmpty((String) callback.value)) {
                                zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                a_2 newResult2 = b_2.g;
                                billingClient2.G(o_2.a(26, 3, newResult2));
                                listener.onPurchaseResult(newResult2);
                            } else if (!billingClient2.A) {
                                a_2 newResult3 = b_2.b;
                                billingClient2.G(o_2.a(27, 3, newResult3));
                                listener.onPurchaseResult(newResult3);
                            } else if (billingClient2.F(new n2.i_2(billingClient2, callback, listener, 1), 30000L, new r_2(7, billingClient2, listener), billingClient2.C()) == null) {
                                a_2 newResult4 = billingClient2.E();
                                billingClient2.G(o_2.a(25, 3, newResult4));
                                listener.onPurchaseResult(newResult4);
                            }
                        } else {
                            obj.handle(purchase, true, false);
                        }
                    } else {
                        obj.handle(purchase, false, false);
                    }
                }
            } else {
                // An empty or null list gives the listener an empty list, which clears earlier
                // purchases.
                arrayList.clear();
                arrayList.addAll(mVipPurchases);
                listener.checkPurchases(arrayList);
            }
        } else if (code == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + billingResult.a);
        }
    }

    public final void startConnection(final Runnable runnable, final Runnable runnable2) {
        n2.a_2 client = this.billingClient;
        final var obj = new Object() {
            public final void onSetupFinished(a_2 billingResult) {
                Log.d("BillingManager", "Setup finished. Response code: " + billingResult.a);
                // Stored before the runnables run, so they and later calls see the new code.
                responseCode = billingResult.a;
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
        };
        // Client state c: 1 means connecting and 3 means closed. In both cases the callback gets
        // an error without a new bind.
        if (client.A()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.H(o_2.b(6));
            obj.onSetupFinished(b_2.i);
            return;
        } else if (client.c == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            a_2 result = b_2.d;
            client.G(o_2.a(37, 6, result));
            obj.onSetupFinished(result);
        } else if (client.c == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            a_2 result2 = b_2.j;
            client.G(o_2.a(38, 6, result2));
            obj.onSetupFinished(result2);
        } else {
            // Marked as connecting before binding, so a second call during the bind takes the
            // state-1 path.
            client.c = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            client.w = new n_2(client, obj);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = client.s.getPackageManager().queryIntentServices(intent, 0);
            // Codes: 41 means no billing service was found, 40 means it is not in
            // com.android.vending, 39 means the bind was refused. A null serviceInfo keeps 1.
            int errorCode = 1;
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.d);
                        if (client.s.bindService(intent2, client.w, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            // State is reset to 0 on failure so a later call can try to bind again.
            client.c = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            a_2 unavailable = b_2.c;
            client.G(o_2.a(errorCode, 6, unavailable));
            obj.onSetupFinished(unavailable);
        }
    }

    /**
     * Generic cast lets a checked Throwable be thrown without declaring it; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
