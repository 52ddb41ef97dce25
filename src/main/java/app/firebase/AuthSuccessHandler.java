/*
 * A single success listener shared by several tasks. The kind chosen at construction picks which
 * handler receives the result and how target and result are cast. Kind 0 hands a GetTokenResult
 * and a token completion listener to AndroidAuthTokenProvider.a. Kind 1 calls invoke on an a_2,
 * and any other value calls invoke on an AppServices.
 */
package app.firebase;

import androidx.credentials.playservices.HiddenActivity;
import androidx.wear.remote.interactions.a_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

public final class AuthSuccessHandler implements OnSuccessListener {

    public final int kind;
    public final Object target;

    public AuthSuccessHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        Object target = this.target;
        // The target must match the kind. A mismatch throws ClassCastException when the task
        // succeeds, not when the listener is built.
        switch (kind) {
            case 0:
                AndroidAuthTokenProvider.a(
                        (TokenProvider.GetTokenCompletionListener) target,
                        (GetTokenResult) result);
                break;
            case 1:
                a_2 callback = (a_2) target;
                callback.invoke(result);
                break;
            default:
                int i = HiddenActivity.c;
                app.credentials.AppServices appServices = (app.credentials.AppServices) target;
                appServices.invoke(result);
                break;
        }
    }
}
