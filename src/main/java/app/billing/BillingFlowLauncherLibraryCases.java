// Library-internal cases and inlined library code moved verbatim out of BillingFlowLauncher (kept lines; not built).
/*
import ui.HandStyle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ads.Designer;

import billingclient.BillingClient;
import billingclient.BillingFlowParams;
import billingclient.BillingEventLogger;
import billingclient.BuyIntentRequest;
import billingclient.BuyIntentFallbackRequest;
import billingclient.ProductDetails;

import collections.ProductDetailsCollection;
import collections.ProductDetailsUtils;
 * ProxyBillingActivity with it. Each outcome is stored in result, and a nonzero code at the end is
     * Invalid input throws IllegalArgumentException out of run. Client-side failures (not ready,
     * unsupported feature, timeout, exception) are logged as events and passed to deliverResult. A
     * missing purchases listener is only logged as an event.
        com.android.billingclient.api.a_2 result = null;
        ProductDetailsCollection productDetailsParamsCollection;

        // The two branches differ only here: a caller-supplied offerToken overrides the token from
        // getOfferDetails, and a non-null but empty offerToken throws.
        if (offerToken != null) {
            BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder builder = new BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder();
            ProductDetails productDetails = this.productDetails;
            builder.productDetails = productDetails;

            // The token from the offer details is applied first, so the explicit offerToken set
            // below replaces it.
            if (productDetails.getOfferDetails() != null) {
                productDetails.getOfferDetails().getClass();
                String token = productDetails.getOfferDetails().offerToken;
                if (token != null) builder.offerToken = token;
            }

            if (TextUtils.isEmpty(offerToken)) throw new IllegalArgumentException("offerToken can not be empty");
            builder.offerToken = offerToken;

            zzaa.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
            // For subscriptions (subscriptionOfferDetails non-null) an offer token must be present
            // at this point, whether it came from offerToken or from the offer details.
            if (builder.productDetails.subscriptionOfferDetails != null) zzaa.zzc(builder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");

            BillingFlowParams.ProductDetailsParams productDetailsParams = new BillingFlowParams.ProductDetailsParams(builder);
            // The collection always holds exactly one element, so the type and package-name loops
            // below only compare this product with itself.
            Object[] objects = new Object[]{productDetailsParams};
            Designer.checkNotNullElements(1, objects);
            productDetailsParamsCollection = ProductDetailsUtils.toCollection(1, objects);
        } else {
            BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder builder = new BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder();
            ProductDetails productDetails = this.productDetails;
            builder.productDetails = productDetails;

            if (productDetails.getOfferDetails() != null) {
                productDetails.getOfferDetails().getClass();
                String token = productDetails.getOfferDetails().offerToken;
                if (token != null) builder.offerToken = token;
            }

            zzaa.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
            if (builder.productDetails.subscriptionOfferDetails != null) zzaa.zzc(builder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");

            BillingFlowParams.ProductDetailsParams productDetailsParams = new BillingFlowParams.ProductDetailsParams(builder);
            Object[] objects = new Object[]{productDetailsParams};
            Designer.checkNotNullElements(1, objects);
            productDetailsParamsCollection = ProductDetailsUtils.toCollection(1, objects);
        }
        ArrayList list = new ArrayList(productDetailsParamsCollection);

        boolean empty = list.isEmpty();
        if(empty) throw new IllegalArgumentException("Details of the products must be provided.");

        BillingFlowParams.ProductDetailsParams productDetailsParamsFirst = (BillingFlowParams.ProductDetailsParams) list.get(0);
        // Every product after the first must have the first product's type, except
        // "play_pass_subs", which may sit beside any type.
        for (int i = 0; i < list.size(); i++) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsBest = (BillingFlowParams.ProductDetailsParams) list.get(i);
            if (productDetailsParamsBest == null)
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            if (i != 0) {
                ProductDetails productDetailsBest = productDetailsParamsBest.productDetails;
                String bestType = productDetailsParamsFirst.productDetails.productType;

                boolean isSub = productDetailsBest.productType.equals(bestType);
                boolean subTypeFirst = productDetailsBest.productType.equals("play_pass_subs");

                if (!isSub && !subTypeFirst)
                    throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }

        final BillingFlowParams.ProductDetailsParams firstProductDetailsParams = (BillingFlowParams.ProductDetailsParams) list.get(0);
        String constantProductPackageName = firstProductDetailsParams.productDetails.json.optString("packageName");
        for (BillingFlowParams.ProductDetailsParams productDetailsParamsBest : (ArrayList<BillingFlowParams.ProductDetailsParams>) list) {
            // If multiple items are present in ProductDetailsParams, all their product package names must match.
            // The package name of the first element will be considered as product package name
            // for rest of the ProductDetailsParams
            if (!firstProductDetailsParams.productDetails.productType.equals("play_pass_subs")) {
                boolean passDetails = productDetailsParamsBest.productDetails.productType.equals("play_pass_subs");
                String packageName = productDetailsParamsBest.productDetails.json.optString("packageName");
                // "play_pass_subs" entries are exempt from the package match. optString returns ""
                // for a missing packageName, so two products without one count as matching.
                if (passDetails) continue;
                if (!constantProductPackageName.equals(packageName)) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
        }
        BillingFlowParams billingFlowParams = new BillingFlowParams();
        // hasSkuPackage is true only when the first product's JSON has a non-empty packageName. It
        // gates the supportsExtraParams check below.
        boolean firstProductPackageName = !empty && !((BillingFlowParams.ProductDetailsParams) list.get(0)).productDetails.json.optString("packageName").isEmpty();
        billingFlowParams.hasSkuPackage = firstProductPackageName;

        boolean oldSkuTokenEmpty = TextUtils.isEmpty(null);
        boolean oldSkuIdEmpty = TextUtils.isEmpty(null);
        boolean hasOldSkuInfo = !oldSkuTokenEmpty || !oldSkuIdEmpty ? true : false;

        boolean externalTransactionIdEmpty = TextUtils.isEmpty(null);
        if(hasOldSkuInfo && !externalTransactionIdEmpty) throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");

        billingFlowParams.subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();

        // skusToReplace starts empty, so arrayList stays empty and the bundle is built from
        // productDetailsParamsList.
        billingFlowParams.skusToReplace = new ArrayList();
        billingFlowParams.productDetailsParamsList = zzai.zzj(list);

        BillingClient billingClient = this.manager.billingClient;
        final Activity activity = this.activity;

        // The order matters: a missing purchases listener is reported (event 12) before readiness
        // is checked (event 2).
        if (billingClient.purchasesReceiver == null || billingClient.purchasesReceiver.listener == null) {
            result = com.android.billingclient.api.b_2.q;
            billingClient.logEvent(BillingEventLogger.createEvent(12, 2, result));
        } else if (!billingClient.isReady()) {
            result = com.android.billingclient.api.b_2.j;
            billingClient.logEvent(BillingEventLogger.createEvent(2, 2, result));
            billingClient.deliverResult(result);
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(billingFlowParams.skusToReplace);
            List productDetailsParamsList = billingFlowParams.productDetailsParamsList;

            SkuDetails skuDetails = (SkuDetails) zzan.zza(arrayList, null);
            BillingFlowParams.ProductDetailsParams firstProductDetailsParams2 = (BillingFlowParams.ProductDetailsParams) zzan.zza(productDetailsParamsList, null);
            if (skuDetails != null) {
                throw null;
            }
            ProductDetails firstProductDetails = firstProductDetailsParams2.productDetails;
            String sku = firstProductDetails.productId;
            final String productType = firstProductDetails.productType;
            // Feature gates run in this order, and the first unsupported one ends the flow with
            // its own event code: 9 subscriptions, 18 extra params, 19 multi-item, 20
            // ProductDetails.
            if (productType.equals("subs") && !billingClient.supportsSubscriptions) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                result = com.android.billingclient.api.b_2.l;
                billingClient.logEvent(BillingEventLogger.createEvent(9, 2, result));
                billingClient.deliverResult(result);
            } else {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = billingFlowParams.subscriptionUpdateParams;
                subscriptionUpdateParams.getClass();
                boolean hasSkuPackage = billingFlowParams.hasSkuPackage;
                if (hasSkuPackage && !billingClient.supportsExtraParams) {
                    zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = com.android.billingclient.api.b_2.f;
                    billingClient.logEvent(BillingEventLogger.createEvent(18, 2, result));
                    billingClient.deliverResult(result);
                } else if (arrayList.size() > 1 && !billingClient.supportsMultiItem) {
                    zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                    result = com.android.billingclient.api.b_2.m;
                    billingClient.logEvent(BillingEventLogger.createEvent(19, 2, result));
                    billingClient.deliverResult(result);
                } else if (!productDetailsParamsList.isEmpty() && !billingClient.supportsProductDetails) {
                    zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    result = com.android.billingclient.api.b_2.o;
                    billingClient.logEvent(BillingEventLogger.createEvent(20, 2, result));
                    billingClient.deliverResult(result);
                } else {
                    // Left early when the offer tokens cannot be sent to the service.
                    launch: {
                        Future future;
                        int iId;

                        // With extra params, a bundle of options goes with the request. Otherwise
                        // the fallback request carries only sku and productType.
                        if (billingClient.supportsExtraParams) {
                            boolean pendingPurchases   = billingClient.supportsPendingPurchases;
                            billingClient.configuration.getClass();
                            billingClient.configuration.getClass();
                            boolean alternativeBilling = billingClient.supportsAlternativeBilling;

                            Bundle bundle = HandStyle.bundleOf("playBillingLibraryVersion", billingClient.clientVersion);

                            billingFlowParams.subscriptionUpdateParams.getClass();
                            if(!TextUtils.isEmpty(null)) bundle.putString("accountId", null);
                            if(!TextUtils.isEmpty(null)) bundle.putString("obfuscatedProfileId", null);

                            if(!TextUtils.isEmpty(null)){
                                bundle.putStringArrayList(
                                        "skusToReplace",
                                        new ArrayList(Arrays.asList(new String[]{null}))
                                );
                            }

                            billingFlowParams.subscriptionUpdateParams.getClass();

                            if(!TextUtils.isEmpty(null)) {
                                billingFlowParams.subscriptionUpdateParams.getClass();
                                bundle.putString("oldSkuPurchaseToken", null);
                            }
                            if(!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }

                            billingFlowParams.subscriptionUpdateParams.getClass();

                            if(!TextUtils.isEmpty(null)) {
                                billingFlowParams.subscriptionUpdateParams.getClass();
                                bundle.putString("originalExternalTransactionId", null);
                            }

                            if(!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }

                            // These flags are put only when enabled and are never written as
                            // false.
                            if (pendingPurchases) bundle.putBoolean("enablePendingPurchases", true);
                            if (alternativeBilling) bundle.putBoolean("enableAlternativeBilling", true);
                            if (!arrayList.isEmpty()) {
                                ArrayList arrayList3 = new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                Iterator it = arrayList.iterator();
                                if (it.hasNext()) {
                                    ((SkuDetails) it.next()).getClass();
                                    throw null;
                                }
                                if (!arrayList3.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", arrayList3);
                                }
                                if (arrayList.size() > 1) {
                                    ArrayList arrayList4 = new ArrayList(arrayList.size() - 1);
                                    ArrayList arrayList5 = new ArrayList(arrayList.size() - 1);
                                    for (int i2 = 1; i2 < arrayList.size(); i2++) {
                                        ((SkuDetails) arrayList.get(i2)).getClass();
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", arrayList4);
                                    bundle.putStringArrayList("additionalSkuTypes", arrayList5);
                                }
                            } else {
                                // size() - 1 is only an initial capacity. The list was checked
                                // non-empty above; an empty list would give -1, and the
                                // constructor would throw IllegalArgumentException.
                                ArrayList arrayList6 = new ArrayList(productDetailsParamsList.size() - 1);
                                ArrayList arrayList7 = new ArrayList(productDetailsParamsList.size() - 1);
                                ArrayList arrayList8 = new ArrayList();
                                ArrayList<String> offerTokens = new ArrayList<>();
                                ArrayList<String> listToo = new ArrayList<>();

                                int i3 = 0;
                                // offerTokens gets one entry per product in list order, even a
                                // null one. skuDetailsTokens and the doc ids take only non-empty
                                // values. Example: with two products, SKU_OFFER_ID_TOKEN_LIST has
                                // 2 entries and additionalSkus holds only the second productId.
                                while (i3 < productDetailsParamsList.size()) {
                                    BillingFlowParams.ProductDetailsParams productDetailsParams2 = (BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(i3);
                                    ProductDetails productDetails6 = productDetailsParams2.productDetails;
                                    if(!productDetails6.skuDetailsToken.isEmpty()) {
                                        String skuProduct = productDetails6.skuDetailsToken;
                                        arrayList8.add(skuProduct);
                                    }
                                    String offer = productDetailsParams2.offerToken;
                                    offerTokens.add(offer);
                                    String docId = productDetails6.serializedDocId;
                                    if (!TextUtils.isEmpty(docId)) {
                                        listToo.add(docId);
                                    }

                                    if (i3 > 0) {
                                        // Note that the first item in ProductDetailsParams is treated as the primary product
                                        // so that its details will be sent as parameters instead of part of the additionalSkus List
                                        String str5 = ((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(i3)).productDetails.productId;
                                        arrayList6.add(str5);
                                        String productType2 = ((BillingFlowParams.ProductDetailsParams) productDetailsParamsList.get(i3)).productDetails.productType;
                                        arrayList7.add(productType2);
                                    }
                                    i3++;
                                }

                                // This key is always put in this branch, so the check below
                                // requires supportsOfferTokens whenever ProductDetails are sent.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!arrayList8.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", arrayList8);
                                }
                                if (!listToo.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", listToo);
                                }

                                if (!arrayList6.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", arrayList6);
                                    bundle.putStringArrayList("additionalSkuTypes", arrayList7);
                                }
                            }
                            // hasSkuPackage is recomputed from the first product's packageName
                            // before it selects apiVersion.
                            hasSkuPackage = true;

                            // Without offer-token support, the flow stops here with event 21 and
                            // no request is submitted.
                            if (!bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") || billingClient.supportsOfferTokens) {
                                if(skuDetails != null) throw null;
                                if(!TextUtils.isEmpty(firstProductDetailsParams2.productDetails.json.optString("packageName"))) {
                                    bundle.putString("skuPackageName", firstProductDetailsParams2.productDetails.json.optString("packageName"));
                                } else {
                                    hasSkuPackage = false;
                                }
                                if(!TextUtils.isEmpty(null)) bundle.putString("accountName", null);
                                Intent intent = activity.getIntent();
                                // A null activity intent is only logged and the launch continues
                                // without proxy fields.
                                if (intent == null) {
                                    zzb.zzk("BillingClient", "Activity's intent is null.");
                                } else {
                                    // The PROXY_PACKAGE extra and its versionName are forwarded. A
                                    // package that is not installed is reported as "package not
                                    // found" instead of failing the launch.
                                    if(!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            bundle.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException unused) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                }

                                // The first matching case wins. Example: supportsProductDetails
                                // with one product gives 17, whatever supportsPackageName or
                                // supportsPendingPurchases say.
                                int apiVersion = billingClient.supportsProductDetails && !productDetailsParamsList.isEmpty()
                                        ? 17
                                        : (billingClient.supportsPackageName && hasSkuPackage)
                                        ? 15
                                        : billingClient.supportsPendingPurchases
                                        ? 9
                                        : 6;

                                future = billingClient.submitTask(
                                        new BuyIntentRequest(billingClient, apiVersion, sku, productType, billingFlowParams, bundle),
                                        5000L,
                                        null,
                                        billingClient.executorService
                                );
                                // iId is the event code logged for a nonzero response with a null
                                // bundle: 78 for this request, 80 for the fallback.
                                iId = 78;
                            } else {
                                result = com.android.billingclient.api.b_2.n;
                                billingClient.logEvent(BillingEventLogger.createEvent(21, 2, result));
                                billingClient.deliverResult(result);
                                break launch;
                            }
                        } else {
                            BuyIntentFallbackRequest callable = new BuyIntentFallbackRequest(billingClient, sku, productType);
                            iId = 80;
                            future = billingClient.submitTask(callable, 5000L, null, billingClient.executorService);
                        }

                        Bundle bundle;
                        int responseCode;
                        String debugMessage;
                        // A null future means the task was not submitted. It is reported with
                        // event 25.
                        if(future == null) {
                            result = com.android.billingclient.api.b_2.j;
                            billingClient.logEvent(BillingEventLogger.createEvent(25, 2, result));
                            billingClient.deliverResult(result);
                        } else {
                            try {
                                // This blocks the thread running this Runnable for up to 5000 ms,
                                // the same limit given to submitTask.
                                bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                responseCode = zzb.zzb(bundle, "BillingClient");
                                debugMessage = zzb.zzg(bundle, "BillingClient");
                                if(responseCode != 0) {
                                    zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    result = com.android.billingclient.api.b_2.a(responseCode, debugMessage);
                                    // A nonzero response is logged as event 23 when a bundle came
                                    // back, otherwise as iId.
                                    billingClient.logEvent(BillingEventLogger.createEvent(bundle != null ? 23 : iId, 2, result));
                                    billingClient.deliverResult(result);
                                } else {
                                    // The BUY_INTENT PendingIntent from the response is handed to
                                    // ProxyBillingActivity, which is started from the given
                                    // activity.
                                    Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                                    intent2.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent2);
                                    result = com.android.billingclient.api.b_2.i;
                                }
                            } catch (TimeoutException | CancellationException e) {
                                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                result = com.android.billingclient.api.b_2.k;
                                billingClient.logEvent(BillingEventLogger.createEvent(4, 2, result));
                                billingClient.deliverResult(result);
                            } catch (Exception e) {
                                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                result = com.android.billingclient.api.b_2.j;
                                billingClient.logEvent(BillingEventLogger.createEvent(5, 2, result));
                                billingClient.deliverResult(result);
                            }
                        }
                    }
                }
            }
        }

        // Every path above assigns result before this point, so the read cannot hit null.
        if (result.a != 0) {
*/
