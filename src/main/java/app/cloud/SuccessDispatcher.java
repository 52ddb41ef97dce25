package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.q_2;
import com.google.firebase.auth.internal.zzj;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Kind 0 fetches the messaging token and saves it; any other kind wraps the string result and
 * completes the task source.
 */
public final class SuccessDispatcher implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public SuccessDispatcher(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new FcmTokenWriter(this, (String) obj));
                return;
            default:
                q_2 builder = new q_2();
                builder.a = (String) obj;
                zzj result = builder.zza();
                ((TaskCompletionSource) this.target).setResult(result);
                return;
        }
    }

}
