/*
 * Stores the current messaging token in Firestore under users/{uid}/users-info/{uid}/fcm/{token}.
 * The document id is the string given at construction, and the uid comes from the CloudRepository
 * held by the owning SuccessDispatcher.
 */
package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

public final class FcmTokenWriter implements OnSuccessListener {
    public final SuccessDispatcher owner;
    public final String token;

    public FcmTokenWriter(SuccessDispatcher successDispatcher, String str) {
        this.owner = successDispatcher;
        this.token = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        HashMap hashMap = new HashMap();
        hashMap.put("token", str);
        SuccessDispatcher successDispatcher = this.owner;
        CloudRepository cloudRepository = (CloudRepository) successDispatcher.target;
        // NoOpCompleteListener ignores the write's result, so a failed write is not reported.
        CloudRepository.getFirestore(cloudRepository).collection("users").document(cloudRepository.getUserId()).collection("users-info").document(cloudRepository.getUserId()).collection("fcm").document(this.token).set(hashMap).addOnCompleteListener(new NoOpCompleteListener());
    }

}
