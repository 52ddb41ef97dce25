/*
 * Handles the result of reading a user document. A successful read of an existing document becomes
 * a UserProfile, which goes straight to the callback, or, when loadAll is set, starts a
 * follow-status check for seven item types, each with its own FollowStatusCallback. Failed reads
 * and missing documents both go to onFailure.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class CategoryLoader implements OnCompleteListener<DocumentSnapshot> {
    public final CloudRepository owner;
    public final boolean loadAll;
    public final ResultCallback callback;

    public CategoryLoader(CloudRepository cloudRepository, boolean z2, ResultCallback resultCallback) {
        this.owner = cloudRepository;
        this.loadAll = z2;
        this.callback = resultCallback;
    }

    @Override
    public final void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful() && task.getResult().exists()) {
            UserProfile fromSnapshot = UserProfile.fromSnapshot(task.getResult());
            if (this.loadAll) {
                CloudRepository cloudRepository = this.owner;
                ResultCallback resultCallback = this.callback;
                // The seven checkStatus calls are issued while holding the repository's lock, so
                // other code synchronized on the same repository cannot run between them.
                synchronized (cloudRepository) {
                    ItemType[] itemTypeArr = {ItemType.Preset, ItemType.Graphic, ItemType.LiveText, ItemType.WatchHand,
                            ItemType.Complication, ItemType.TickMark, ItemType.User};
                    for (ItemType itemType : itemTypeArr) {
                        cloudRepository.checkStatus(itemType.getKey(), fromSnapshot, new FollowStatusCallback(fromSnapshot, itemType, itemTypeArr, resultCallback));
                    }
                }
                return;
            }
            this.callback.onSuccess(fromSnapshot);
            return;
        }
        // For a successful read of a missing document, Task.getException returns null, so
        // onFailure then receives null.
        this.callback.onFailure(task.getException());
    }

}
