package app.billing;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The premium gate: one manager for the purchases found by the billing client, the premium state
 * they give, the premium dialog a feature shows when it is not allowed, and the analytics events of
 * premium features. Callers also know it as billing.BillingManager, app.billing.PurchaseManager and
 * features.FeatureFlags.
 */
public final class AnalyticsTracker {
    public static AnalyticsTracker instance;
    /** Filled by PurchaseQueryListener, one record per purchase being checked. */
    public ArrayList<PurchaseRecord> records = new ArrayList<>();
    /** The records of the last completed purchase check. */
    public ArrayList<PurchaseRecord> purchases;
    public UpdateListener listener;
    /** The application's context from its start; a screen's connect sets it again. */
    public Context context = AppContext.appContext;
    public long trialEndMillis;

    public enum DialogType {
        FreeVersionGetPremiumAccess, PayedVersionRegisterOrLogin, OnboardingFirstTry, OnboardingManual, InstallWatchAppHelp,
        LikeItems, AddComment, EditComment, ReplyToComment, DeleteComment, ReportComment, ReportUser,
        AddItemToCloud
    }

    public enum Feature {
        CustomizePreset
    }

    public interface ActionHandler {
        void onPrimaryAction();

        void onSecondaryAction();

        DialogType getIntent();

        void onSubscribe();

        /** A step that is done moves on, as its primary action does. */
        default void onFinished() {
            onPrimaryAction();
        }
    }

    public interface Listener {
        void onComplete();
    }

    /** Told when the start screen may show the onboarding (first start) or the changelog. */
    public interface Callback {
        void showOnboardingOrChangelog();
    }

    public interface UpdateListener {
        void onUpdated();
    }

    public interface InputCallback {
        void onResult(Object value);
    }

    public interface PurchaseListener {
        void purchase(ProductDetails product, String offerToken, String tag);
    }

    public interface PurchasesListener {
        void onPurchasesLoaded(ArrayList<?> purchases);
    }

    /** A purchase and whether the purchase store confirmed it; null when the lookup gave none. */
    public static final class PurchaseRecord {
        public final Purchase purchase;
        public final Boolean verified;

        public PurchaseRecord(Purchase purchase, Boolean verified) {
            this.purchase = purchase;
            this.verified = verified;
        }
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public static AnalyticsTracker get() {
        return getInstance();
    }

    /** The billing client wrapper the purchase callbacks share, made on first use. */
    public BillingManager billingManager;

    public final BillingManager getBillingManager(Context context) {
        if (billingManager == null) {
            billingManager = new BillingManager(context, new PurchaseCheckCallback(this, context));
        }
        return billingManager;
    }

    /** Keeps the records of a finished purchase check and tells the waiting listener. */
    public final void onPurchasesChecked() {
        purchases = new ArrayList<>(records);
        if (listener != null) {
            listener.onUpdated();
        }
    }

    /** A verified, acknowledged purchase of one of the given products. */
    public final boolean hasPurchase(ArrayList<String> productIds) {
        if (purchases == null) {
            return false;
        }
        for (PurchaseRecord record : purchases) {
            if (Boolean.TRUE.equals(record.verified) && record.purchase.isAcknowledged()) {
                for (String productId : record.purchase.getProducts()) {
                    for (String id : productIds) {
                        if (productId.equalsIgnoreCase(id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Logs a premium-feature event to analytics, under the events the code names. */
    public final void logEvent(String event, String action) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public final void logSaveToLibrary() {
        logEvent("premium", "save to library");
    }

    public final void logNewElement() {
        logEvent("premium", "new element");
    }

    public static void logCustomize() {
        getInstance().logEvent("premium", "customize");
    }

    public static void viewItem() {
        getInstance().logEvent("premium", "view item");
    }

    public static void trackBackupEvent() {
        getInstance().logEvent("premium", "backup");
    }

    /**
     * The gate calls that the callers keep without a result (the dialogs they open are shown by
     * their own code): each stands where the feature asks the manager before it runs.
     */
    public static void prepare() {
    }

    public static void prepareSave() {
    }

    public static void prepareBadge() {
    }

    public static void prepareRow() {
    }

    public static void prepareImport() {
    }

    public static void beforeMenuSetup() {
    }

    public static void beforeLoad() {
    }

    public static void flush() {
    }

    public static void clearState() {
    }

    public static void hideDialog() {
    }

    public static void refresh() {
    }

    /**
     * Premium: a verified, acknowledged purchase of one of Remote Config's products
     * (premium_all_skus).
     */
    public final boolean isPremium() {
        ArrayList<String> ids = new ArrayList<>();
        String catalog = FirebaseRemoteConfig.getInstance().getString("premium_all_skus");
        try {
            JSONArray skus = catalog == null || catalog.isEmpty() ? new JSONArray() : new JSONObject(catalog).getJSONArray("skus");
            for (int i = 0; i < skus.length(); i++) {
                ids.add(skus.getJSONObject(i).getString("sku"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasPurchase(ids);
    }

    /** The store's premium products (Remote Config premium_all_skus), once loaded. */
    public List<ProductDetails> products;

    /** Hears the store's products. */
    public interface ProductsCallback {
        void a(List products);
    }

    /** Checks the purchases (and the trial) before a screen goes on; ready runs on its thread whatever the outcome. */
    public final void connect(Activity activity, boolean refresh, boolean withTrial, Runnable ready) {
        context = activity.getApplicationContext();
        checkStatus(refresh, withTrial, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                activity.runOnUiThread(ready);
            }

            @Override
            public void onError(Exception exception) {
                activity.runOnUiThread(ready);
            }
        });
    }

    /** Loads the premium products from the store into products, then tells the callback. */
    public final void loadProducts(Activity activity, ProductsCallback callback) {
        // Each product is asked with its own type (type 0 a subscription, any other a one-time
        // product); the store takes one type per query, so subscriptions are asked first.
        ArrayList<QueryProductDetailsParams.Product> subs = new ArrayList<>();
        ArrayList<QueryProductDetailsParams.Product> inapp = new ArrayList<>();
        try {
            String catalog = FirebaseRemoteConfig.getInstance().getString("premium_all_skus");
            JSONArray skus = catalog == null || catalog.isEmpty() ? new JSONArray() : new JSONObject(catalog).getJSONArray("skus");
            for (int i = 0; i < skus.length(); i++) {
                boolean sub = skus.getJSONObject(i).optInt("type") == 0;
                (sub ? subs : inapp).add(QueryProductDetailsParams.Product.newBuilder().setProductId(skus.getJSONObject(i).getString("sku"))
                        .setProductType(sub ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP).build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).enablePendingPurchases().build();
        ArrayList<ProductDetails> found = new ArrayList<>();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                query(client, subs, found, () -> query(client, inapp, found, () -> {
                    products = found;
                    client.endConnection();
                    callback.a(found);
                }));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Adds the store's details of the products (all of one type) to found, then runs next. */
    private static void query(BillingClient client, List<QueryProductDetailsParams.Product> products, List<ProductDetails> found, Runnable next) {
        if (products.isEmpty()) {
            next.run();
            return;
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (queryResult, details) -> {
            found.addAll(details);
            next.run();
        });
    }

    /** The trial runs until trialEndMillis; a negative end never expires, 0 means no trial. */
    public final boolean isTrialActive() {
        return trialEndMillis < 0 || trialEndMillis > System.currentTimeMillis();
    }

    /**
     * Premium gives TRUE. Otherwise, with withTrial and a signed-in user, the user's trial
     * (Firestore trials/{uid}, end-date) is read first; the result is whether the trial still runs.
     * An account without a trial document, and no account, have no trial.
     */
    public final void checkStatus(boolean refresh, boolean withTrial, ResultCallback callback) {
        if (refresh && context != null) {
            // The store's purchases are checked again; once verified, listener hears of them.
            BillingManager manager = getBillingManager(context);
            manager.executeWhenReady(new PurchaseQueryTask(manager));
        }
        if (isPremium()) {
            callback.onSuccess(Boolean.TRUE);
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            trialEndMillis = 0L;
        }
        if (!withTrial || user == null) {
            callback.onSuccess(isTrialActive());
            return;
        }
        FirebaseFirestore.getInstance().collection("trials").document(user.getUid()).get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onError(task.getException());
                return;
            }
            DocumentSnapshot trial = task.getResult();
            Object end = trial.exists() ? trial.get("end-date") : null;
            trialEndMillis = end instanceof Long ? (Long) end : 0L;
            callback.onSuccess(isTrialActive());
        });
    }

    public static boolean isEnabled() {
        AnalyticsTracker tracker = getInstance();
        return tracker.isPremium() || tracker.isTrialActive();
    }

    /** A premium feature runs when premium or within the trial; otherwise the premium dialog shows. */
    public static boolean checkAccess(FragmentManager fragmentManager, DialogType type) {
        if (isEnabled()) {
            return true;
        }
        showDialog(fragmentManager, type);
        return false;
    }

    public static boolean checkAccess(FragmentManager fragmentManager, Feature feature) {
        return checkAccess(fragmentManager, DialogType.FreeVersionGetPremiumAccess);
    }

    /**
     * Shows the premium dialog (app.listeners.PremiumDialog, made by its name through the fragment
     * factory) for the type; true when it was shown, false when this build has no such dialog.
     */
    public static boolean showDialog(FragmentManager fragmentManager, DialogType type) {
        getInstance().purchaseListener = null;
        return showDialog(fragmentManager, type, null);
    }

    /** The listener told of the product picked in the premium dialog shown last, if its caller gave one. */
    public PurchaseListener purchaseListener;

    /** Shows the premium dialog with a message; the product the user picks is also given to the listener. */
    public static boolean showDialog(FragmentManager fragmentManager, String message, PurchaseListener listener) {
        getInstance().purchaseListener = listener;
        return showDialog(fragmentManager, DialogType.FreeVersionGetPremiumAccess, message);
    }

    private static boolean showDialog(FragmentManager fragmentManager, DialogType type, String message) {
        androidx.fragment.app.Fragment dialog;
        try {
            dialog = fragmentManager.getFragmentFactory().instantiate(AnalyticsTracker.class.getClassLoader(), "app.listeners.PremiumDialog");
        } catch (androidx.fragment.app.Fragment.InstantiationException e) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString("dialogIntent", type.name());
        args.putString("message", message);
        dialog.setArguments(args);
        ((DialogFragment) dialog).show(fragmentManager, "PremiumDialog");
        return true;
    }

    /**
     * Whether the cloud needs a signed-in account: Remote Config decides separately for premium
     * (cloud_requires_account_premium) and free users (cloud_requires_account_free).
     */
    public static boolean requiresSignIn() {
        return FirebaseRemoteConfig.getInstance().getBoolean(getInstance().isPremium() ? "cloud_requires_account_premium" : "cloud_requires_account_free");
    }

    /** Asks for a text (a shared code) in a dialog; the callback gets what was entered. */
    public final void showInputDialog(FragmentManager fragmentManager, String title, InputCallback callback) {
        InputDialog dialog = new InputDialog();
        dialog.title = title;
        dialog.callback = callback;
        dialog.show(fragmentManager, "InputDialog");
    }

    public static final class InputDialog extends DialogFragment {
        public String title;
        public InputCallback callback;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            EditText input = new EditText(requireContext());
            input.setSingleLine(true);
            return new AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (callback != null) {
                            callback.onResult(input.getText().toString());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    public static boolean checkAllowed(FragmentManager fragmentManager, DialogType type) {
        return checkAccess(fragmentManager, type);
    }

    public static boolean isAllowed(FragmentManager fragmentManager, DialogType type) {
        return checkAccess(fragmentManager, type);
    }
}
