/*
 * Once the messaging token arrives, records it on the held binding and writes a map of email and
 * token to users/{userId}/users-info/{userId}. CompletionListener kind 0 then reports the write's
 * outcome to the ActionCallback.
 */
package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import app.common.ActionCallback;

public final class UserTokenSaver implements OnSuccessListener {
    public final CloudRepository owner;
    public final SubscriptionDialogBinding userData;
    public final String userId;
    public final ActionCallback callback;

    public UserTokenSaver(CloudRepository cloudRepository, SubscriptionDialogBinding subscriptionDialogBinding, String str, ActionCallback actionCallback) {
        this.owner = cloudRepository;
        this.userData = subscriptionDialogBinding;
        this.userId = str;
        this.callback = actionCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        this.userData.fcm = str;
        CollectionReference collection = CloudRepository.getFirestore(this.owner).collection("users");
        String str2 = this.userId;
        // The same userId names both the user document and its users-info document.
        DocumentReference document = collection.document(str2).collection("users-info").document(str2);
        HashMap hashMap = new HashMap();
        hashMap.put("email", (String) this.userData.email);
        hashMap.put("fcm", (String) this.userData.fcm);
        // A set without merge options replaces the whole document, so other fields stored there
        // are removed.
        document.set(hashMap).addOnCompleteListener(new CompletionListener(this, 0));
    }

}
