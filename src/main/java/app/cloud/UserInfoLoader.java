/*
 * Loads a user's subscription details into a UserProfile in up to two Firestore reads. The first
 * read, whose task this listener receives, fills a new SubscriptionDialogBinding from the email,
 * sub and sig fields and attaches it to the profile even when the document is missing. When
 * fetchExtra is set, a second read of users/{name}/users-info/substatus builds a SyncFlags from
 * its boolean fields and stores it as the binding's status before the callback succeeds; otherwise
 * the callback succeeds right away. A failed first read clears the subscription and reports an
 * error.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;

import app.common.ActionCallback;
import app.callback.ResultCallback;

public final class UserInfoLoader implements OnCompleteListener<DocumentSnapshot> {
    public final CloudRepository owner;
    public final UserProfile data;
    public final boolean fetchExtra;
    public final ResultCallback callback;

    public UserInfoLoader(CloudRepository cloudRepository, UserProfile userProfile, boolean z2, ResultCallback resultCallback) {
        this.owner = cloudRepository;
        this.data = userProfile;
        this.fetchExtra = z2;
        this.callback = resultCallback;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        boolean isSuccessful = task.isSuccessful();
        ResultCallback actionCallback = this.callback;
        UserProfile userProfile = this.data;
        // A successful task with a null result is treated as a failure.
        if (isSuccessful && task.getResult() != null) {
            DocumentSnapshot result = task.getResult();
            SubscriptionDialogBinding subscriptionDialogBinding = new SubscriptionDialogBinding();
            if (result.exists()) {
                // Any exception while reading or parsing, such as a field of the wrong type
                // failing its cast, is printed and skipped. Fields set before it stay, and
                // parsePurchase may not run.
                try {
                    subscriptionDialogBinding.email = result.getString("email");
                    subscriptionDialogBinding.purchaseData = (HashMap) result.get("sub");
                    subscriptionDialogBinding.signature = (String) result.get("sig");
                    subscriptionDialogBinding.parsePurchase();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            // The binding is attached before the second read so that the inner listener can set
            // status on it.
            userProfile.subscription = subscriptionDialogBinding;
            if (this.fetchExtra) {
                CloudRepository.getFirestore(this.owner).collection("users").document(userProfile.name).collection("users-info").document("substatus").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public final void onComplete(Task<DocumentSnapshot> task) {
                        boolean isSuccessful = task.isSuccessful();
                        UserInfoLoader userInfoLoader = UserInfoLoader.this;
                        UserProfile userProfile = userInfoLoader.data;
                        // A failed, empty or missing substatus read still succeeds, with a fresh
                        // SyncFlags as the status.
                        if (isSuccessful && task.getResult() != null && task.getResult().exists()) {
                            DocumentSnapshot result = task.getResult();
                            SyncFlags subscriptionStatus = new SyncFlags();
                            if (result.exists()) {
                                try {
                                    Boolean bool = Boolean.FALSE;
                                    Object obj = result.get("expired");
                                    // Each missing field defaults to false: expired fills pending,
                                    // failed fills synced and cancelled fills failed.
                                    if (obj == null) {
                                        obj = bool;
                                    }
                                    long expiryTime = 0;
                                    subscriptionStatus.pending = (Boolean) obj;
                                    Object obj2 = result.get("failed");
                                    if (obj2 == null) {
                                        obj2 = bool;
                                    }
                                    subscriptionStatus.synced = (Boolean) obj2;
                                    Object obj3 = result.get("cancelled");
                                    if (obj3 == null) {
                                        obj3 = bool;
                                    }
                                    subscriptionStatus.failed = (Boolean) obj3;
                                    // expiryTimeMillis is read only when the failed field is
                                    // false; parseLong on its string form throws for a non-numeric
                                    // value, which the catch below swallows.
                                    if (!subscriptionStatus.synced) {
                                        Object obj4 = result.get("expiryTimeMillis");
                                        if (obj4 != null) {
                                            expiryTime = Long.parseLong(obj4.toString());
                                        }
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }
                            userProfile.subscription.status = subscriptionStatus;
                        } else {
                            userProfile.subscription.status = new SyncFlags();
                        }
                        userInfoLoader.callback.onSuccess();
                    }
                });
            } else {
                actionCallback.onSuccess();
            }
        } else {
            userProfile.subscription = null;
            // When the task carries no exception, the message sent is the fixed string failed.
            actionCallback.onError(task.getException() != null ? task.getException().getMessage() : "failed");
        }
    }

}
