/*
 * Success listener that routes a task's result by kind. Kind 0 sends an AppCheckTokenResult to
 * AndroidAppCheckTokenProvider.c with a token completion listener. Kind 1 sends a Map to
 * FirestoreClient.d with a TaskCompletionSource. Any other kind sends the result to
 * FirebaseMessaging.a with the FirebaseMessaging target.
 */
package app.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

public final class TaskSuccessHandler implements OnSuccessListener {

    public final int kind;
    public final Object target;

    public TaskSuccessHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        // Both the target and the result are cast in each branch, so the kind must match what the
        // task yields. A mismatch throws ClassCastException at completion.
        switch (kind) {
            case 0:
                AndroidAppCheckTokenProvider.c(
                        (TokenProvider.GetTokenCompletionListener) target,
                        (AppCheckTokenResult) result);
                break;
            case 1:
                FirestoreClient.d(
                        (TaskCompletionSource) target,
                        (Map) result);
                break;
            default:
                // A Void result can only be null, so here the target alone carries data.
                FirebaseMessaging.a((FirebaseMessaging) target, (Void) result);
                break;
        }
    }
}
