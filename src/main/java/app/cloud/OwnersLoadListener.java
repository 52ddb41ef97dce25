/*
 * Loads the user profile for each document id a query returns. Each id starts its own read from
 * the users collection, and a shared counter tracks completions so the callback fires once, after
 * the last read, with the profiles that loaded. A failed query is reported as success with the
 * list as it was passed in.
 */
package app.cloud;

import app.dispatch.LikesResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public final class OwnersLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final ArrayList results;
    public final LikesResultCallback callback;
    public final CloudRepository repository;

    public OwnersLoadListener(CloudRepository repository, LikesResultCallback likesResultCallback, ArrayList arrayList) {
        this.repository = repository;
        this.callback = likesResultCallback;
        this.results = arrayList;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            int size = task.getResult().size();
            // No documents means no reads will run, so the list is returned at once.
            if (size == 0) {
                this.callback.onSuccess(this.results);
                return;
            }
            // A one-element array, so the anonymous listeners can increment a shared count while
            // capturing it as final.
            final int[] completed = {0};
            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                CloudRepository.getFirestore(this.repository).collection("users").document(documentSnapshot.getId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public final void onComplete(Task<DocumentSnapshot> userTask) {
                        // Failed lookups are counted but add no profile, so the callback
                        // still fires once every lookup has completed.
                        completed[0]++;
                        ArrayList users = OwnersLoadListener.this.results;
                        if (userTask.isSuccessful()) {
                            users.add(UserProfile.fromSnapshot(userTask.getResult()));
                        }
                        // Example: three ids with one failed read fire the callback after the
                        // third completion, having added two profiles.
                        if (completed[0] == size) {
                            OwnersLoadListener.this.callback.onSuccess(users);
                        }
                    }
                });
            }
        } else {
            this.callback.onSuccess(this.results);
        }
    }
}
