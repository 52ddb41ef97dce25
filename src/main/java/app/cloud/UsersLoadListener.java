/*
 * Resolves the document ids from a query into user profiles. Each id starts its own read from the
 * users collection, every read bumps a shared counter, and the callback receives the results list
 * once the counter reaches the number of ids. Listeners added without an executor run on the main
 * thread, so the counter and list are updated one at a time.
 */
package app.cloud;

import app.dispatch.UserSortedResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public final class UsersLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final UserSortedResultCallback callback;
    public final ArrayList results;
    public final CloudRepository repository;

    public UsersLoadListener(CloudRepository repository, UserSortedResultCallback userSortedResultCallback, ArrayList arrayList) {
        this.repository = repository;
        this.callback = userSortedResultCallback;
        this.results = arrayList;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            int size = task.getResult().size();
            // An empty query delivers the list as passed in, since no reads would ever reach the
            // count.
            if (size == 0) {
                this.callback.onSuccess(this.results);
                return;
            }
            // Held in a one-element array so the anonymous listeners can share and change it.
            final int[] completed = {0};
            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                CloudRepository.getFirestore(this.repository).collection("users").document(documentSnapshot.getId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public final void onComplete(Task<DocumentSnapshot> userTask) {
                        // Every lookup is counted, failed or not, so the callback fires once
                        // all lookups have completed, with the profiles that did load.
                        completed[0]++;
                        ArrayList users = UsersLoadListener.this.results;
                        if (userTask.isSuccessful()) {
                            users.add(UserProfile.fromSnapshot(userTask.getResult()));
                        }
                        // Example: four ids whose reads finish with one failure add three profiles
                        // and deliver after the fourth completes.
                        if (completed[0] == size) {
                            UsersLoadListener.this.callback.onSuccess(users);
                        }
                    }
                });
            }
        }
    }
}
