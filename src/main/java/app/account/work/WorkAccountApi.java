/*
 * Builds the static WORK_ACCOUNT_API once, when the class loads. It pairs a new client key with
 * WorkAccountClientBuilder under the name "WorkAccount.API". A zzal instance is also created and
 * then discarded.
 */
package app.account.work;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public final class WorkAccountApi {
    public static final Api<Api.ApiOptions.NoOptions> WORK_ACCOUNT_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        WorkAccountClientBuilder clientBuilder = new WorkAccountClientBuilder();
        WORK_ACCOUNT_API = new Api<>("WorkAccount.API", clientBuilder, clientKey);
        new zzal();
    }
}
