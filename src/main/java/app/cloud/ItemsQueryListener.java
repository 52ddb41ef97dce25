/*
 * Loads full presets for the document ids a query returns. Each id triggers its own fetch from the
 * item type's collection; completions add live presets to the shared results list or the id to a
 * skip list, and the callback fires once both lists together account for every id. The query
 * result itself only supplies ids.
 */
package app.cloud;

import app.common.ItemType;
import app.dispatch.SortedResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public final class ItemsQueryListener implements OnCompleteListener<QuerySnapshot> {
    public final CloudRepository repository;
    public final SortedResultCallback callback;
    public final ArrayList results;
    public final ItemType itemType;

    public ItemsQueryListener(CloudRepository repository, SortedResultCallback sortedResultCallback, ArrayList arrayList, ItemType itemType) {
        this.repository = repository;
        this.callback = sortedResultCallback;
        // Shared with the caller, and passed back unchanged when the query matches nothing.
        this.results = arrayList;
        this.itemType = itemType;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            int size = task.getResult().size();
            if (size == 0) {
                this.callback.onSuccess(this.results);
                return;
            }
            // Holds skipped ids; only its size is used, to count completions.
            ArrayList arrayList = new ArrayList();
            // Listeners added without an executor run on the main thread, so these completions
            // update the shared lists one at a time, in whatever order the fetches finish.
            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                CloudRepository.getFirestore(this.repository).collection(this.itemType.getCollectionName()).document(documentSnapshot.getId()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public final void onComplete(Task<DocumentSnapshot> itemTask) {
                        ArrayList items = ItemsQueryListener.this.results;
                        // Items that could not be loaded or are not in the None state are only counted
                        if (itemTask.isSuccessful()) {
                            Preset preset = Preset.fromSnapshot(itemTask.getResult(), ItemsQueryListener.this.itemType);
                            if (preset.deleted == Preset.DeleteReason.None) {
                                items.add(preset);
                            } else {
                                arrayList.add(documentSnapshot.getId());
                            }
                        } else {
                            arrayList.add(documentSnapshot.getId());
                        }
                        // The sum also counts entries the results list held beforehand, so it
                        // matches size after the last fetch only when that list starts empty;
                        // example: size 3 with two live presets and one skip fires the callback
                        // with two presets.
                        if (arrayList.size() + items.size() == size) {
                            ItemsQueryListener.this.callback.onSuccess(items);
                        }
                    }
                });
            }
            return;
        }
        // A failed query reports its exception.
        this.callback.onError(task.getException());
    }
}
