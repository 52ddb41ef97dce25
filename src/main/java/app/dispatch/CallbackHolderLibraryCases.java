// CallbackHolder's library-internal parts: Gson UnsafeAllocator constructor (construct), Play Billing's ProxyBillingActivityV2 result (onActivityResult), ads timing reporter (zza, zzb). Also the queued-actions result delivery (deliverResult, no caller) and its imports.
/*
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.zzfpa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
    /**
     * Creates an instance of the stored class without calling any constructor; any failure is
     * rethrown with advice on how to register a creator.
     */
/*
    @Override
    public Object construct() {
        Class type = (Class) target;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". "
                    + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args "
                    + "constructor may fix this problem.", e);
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Forwards the billing response code and extras to the waiting receiver, logs any outcome
        // other than RESULT_OK with response 0, and always finishes the proxy activity.
        final ActivityResult result = (ActivityResult) o;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        Intent resultData = result.getData();
        int responseCode = zzb.zze(resultData, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        // No receiver means nobody is waiting for the result, so only logging and finishing
        // remain.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, resultData != null ? resultData.getExtras() : null);
        }
        int resultCode = result.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }
    /**
     * Reports the elapsed time since startTimeMillis rather than the start time itself.
     */
/*
    @Override
    public void zza(int code, long startTimeMillis) {
        ((AnalyticsHost) target).reporter.zzd(code, System.currentTimeMillis() - startTimeMillis);
    }

    @Override
    public void zzb(int code, long startTimeMillis, String str) {
        ((AnalyticsHost) target).reporter.zze(code, System.currentTimeMillis() - startTimeMillis, str);
    }
*/
/*
import app.ads.AnalyticsHost;
import app.tasks.Action;
import app.tasks.PendingActions;
*/
    /**
     * Stores the result first so every queued action sees it, then runs the actions in order and
     * empties the queue so none runs twice.
     */
/*
    public void deliverResult(final ActionBarItem resultValue) {
        PendingActions pending = (PendingActions) target;
        pending.result = resultValue;
        for (Object action : pending.actions) {
            ((Action) action).execute();
        }
        pending.actions.clear();
    }
*/
