package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Kind 0 fetches the messaging token and saves it under the installation id it is given.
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
        }
    }

}
