/*
 * Failure listener that routes a task's exception by kind. Kind 0 passes it, with a token
 * completion listener, to AndroidAppCheckTokenProvider.a. Any other kind passes it, with a
 * TaskCompletionSource, to FirestoreClient.f.
 */
package app.firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;

public final class TaskFailureHandler implements OnFailureListener {

    public final int kind;
    public final Object target;

    public TaskFailureHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception e) {
        // Only 0 is singled out, so every other kind takes the Firestore branch. A target of the
        // wrong type fails there with ClassCastException.
        switch (kind) {
            case 0:
                AndroidAppCheckTokenProvider.a(
                        (TokenProvider.GetTokenCompletionListener) target,
                        e);
                break;
            default:
                FirestoreClient.f(
                        (TaskCompletionSource) target,
                        e);
                break;
        }
    }
}
