/*
 * Handles real-time Firestore query snapshots for one pending feed load. It appends new documents
 * to the adapter until a paginated load reaches the page size and replaces items that were
 * modified in place. Once the load is complete, it drops the load from the adapter's pending list.
 * After each non-null snapshot it tells the adapter that data changed and the refresh is done.
 */
package app;

import app.cloud.CategorySource;
import app.cloud.CloudItem;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SnapshotListener
implements EventListener {
    public final CloudFeedAdapter owner;
    public final CloudFeedAdapter.PendingLoad state;

    public SnapshotListener(CloudFeedAdapter cloudFeedAdapter, CloudFeedAdapter.PendingLoad pendingLoad) {
        this.owner = cloudFeedAdapter;
        this.state = pendingLoad;
    }

    @Override
    public final void onEvent(Object object, FirebaseFirestoreException error) {
        QuerySnapshot snapshot = (QuerySnapshot) object;
        CloudFeedAdapter owner = this.owner;
        // On an error the listener returns at once, so neither onDataChanged nor onRefreshDone
        // runs and the load stays pending.
        if (error != null) {
            error.getMessage();
            return;
        }
        if (snapshot != null) {
            CloudFeedAdapter.PendingLoad state = this.state;
            int loaded = state.position;
            int pageSize = owner.state.pageSize;
            boolean paged = state.paginated;
            // With a page size of 20 and position 15, a paginated snapshot whose addSnapshots call
            // reports 8 moves position to 23. After that, later snapshots add nothing and only
            // apply modifications.
            if (loaded < pageSize || !paged) {
                state.position = owner.addSnapshots(snapshot.getDocuments()) + loaded;
            }
            List<DocumentChange> documentChanges = snapshot.getDocumentChanges();
            CloudFeedAdapter.FeedState config = owner.state;
            if (config.verbose) {
                int current = state.position;
                int limit = config.pageSize;
            }
            for (DocumentChange change : documentChanges) {
                if (!change.getDocument().getMetadata().isFromCache()) {
                    Random random = CloudFeedAdapter.random;
                }
                switch (change.getType()) {
                    case MODIFIED:
                        // replace an item that changed in place
                        if (change.getOldIndex() == change.getNewIndex()) {
                            CloudItem item = owner.itemFromSnapshot(change.getDocument());
                            int index = owner.indexOfContentId(change.getDocument().getId());
                            // The item is replaced only when its document id is found within
                            // displayItems. A CategorySource triggers a full refresh, and any
                            // other item a single-row change at its position.
                            if (index >= 0 && index < owner.displayItems.size()) {
                                owner.displayItems.set(index, item);
                                if (item instanceof CategorySource) {
                                    owner.notifyDataSetChanged();
                                    continue;
                                }
                                int indexOf = owner.displayItems.indexOf(item);
                                owner.notifyItemRangeChanged(indexOf, 1);
                            }
                        }
                        continue;
                    default:
                        continue;
                }
            }
            snapshot.getDocumentChanges().size();
            // An unpaged load is finished after one snapshot; a paged one only once position
            // reaches pageSize.
            if (!paged || state.position >= owner.state.pageSize) {
                ArrayList pendingLoads = owner.pendingLoads;
                if (pendingLoads.contains(state)) {
                    pendingLoads.remove(state);
                }
            }
            owner.onDataChanged();
            owner.onRefreshDone();
        }
    }
}
