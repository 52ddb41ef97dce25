package app.watchface.common.ui;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * Signed in: the import entry is created; otherwise the failure is shown.
 */
public final class SignInListener implements OnCompleteListener<AuthResult> {
    public final Context context;
    public final ImportPresetActivity activity;

    public SignInListener(Context context, ImportPresetActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            ImportPresetActivity.createEntry(activity);
        } else {
            ImportPresetActivity.postMessage(activity, "Sign in failed");
        }
    }
}
