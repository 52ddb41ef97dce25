// ValueCallbacks.java's library-internal member, moved here verbatim (kept inside a comment): the Firestore client's user listener, with its imports and the original implements line.
/*
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ValueCallbacks implements SimpleShapeView.DrawListener, Setting.Getter, Listener {

    /**
     * As a listener: passes the received user and the stored objects on to the client routine.
     */
/*
    @Override
    public final void onValue(Object value) {
        AsyncQueue sheet = (AsyncQueue) this.field;
        User id = (User) value;
        FirestoreClient.a((FirestoreClient) this.holder, (AtomicBoolean) this.callback, (TaskCompletionSource) this.mapper, sheet, id);
    }
*/
