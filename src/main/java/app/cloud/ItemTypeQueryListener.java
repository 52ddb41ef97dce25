/*
 * Converts a completed Firestore query into a list of model objects and hands it to the callback.
 * The model is picked per document from the item type's ordinal, and the list is delivered once it
 * holds one entry per document; a failed query goes to onError instead.
 */
package app.cloud;

import app.common.ItemType;
import app.common.TypedCallback;
import app.callback.ResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public final class ItemTypeQueryListener implements OnCompleteListener<QuerySnapshot> {
    public final ResultCallback callback;
    public final ItemType itemType;

    public ItemTypeQueryListener(ResultCallback resultCallback, ItemType itemType) {
        this.callback = resultCallback;
        this.itemType = itemType;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        ArrayList arrayList = new ArrayList();
        TypedCallback typedCallback = this.callback;
        if (task.isSuccessful()) {
            int size = task.getResult().size();
            // An empty result is delivered as an empty list.
            if (size == 0) {
                typedCallback.onSuccess(arrayList);
                return;
            }
            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                ItemType type = this.itemType;
                int ordinal = type.ordinal();
                // Ordinal 5 builds a UserProfile, ordinal 7 a CategorySource, and every other
                // ordinal a Preset.
                if (ordinal != 5) {
                    if (ordinal != 7) {
                        arrayList.add(Preset.fromSnapshot(documentSnapshot, type));
                    } else {
                        arrayList.add(CategorySource.fromSnapshot(documentSnapshot));
                    }
                } else {
                    arrayList.add(UserProfile.fromSnapshot(documentSnapshot));
                }
                // Each fromSnapshot call returns synchronously, so this matches only after the
                // last document; example: three documents are delivered once, after the third.
                if (arrayList.size() == size) {
                    typedCallback.onSuccess(arrayList);
                }
            }
            return;
        }
        typedCallback.onError(task.getException());
        task.getException().getMessage();
    }
}
