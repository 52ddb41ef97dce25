// SearchPanelRunnable.java's library-internal case (kind != 0, forwarded to the Firestore client), moved here verbatim with its import.
/*
import com.google.firebase.firestore.core.FirestoreClient;

        if (kind != 0) {
            FirestoreClient.l((FirestoreClient) target, flag);
            return;
        }

*/
