/*
 * Completes one of two Play services tasks depending on kind. For kind 0 it adds the documents of
 * a finished one-shot Firestore query to the feed adapter. For any other kind it applies a map of
 * remote config defaults and passes completion on to a CompleteDispatcher.
 */
package app;

import app.common.RemoteConfigManager;

import app.listeners.CompleteDispatcher;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskCompleteListener
implements OnCompleteListener {
    public final int kind;
    public final Object target;
    /**
     * Second argument whose type depends on kind: a PendingLoad for kind 0, a HashMap of defaults
     * otherwise.
     */
    public final Object extra;

    public TaskCompleteListener(int n, Object object, Object object2) {
        this.kind = n;
        this.target = object;
        this.extra = object2;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                CloudFeedAdapter adapter = (CloudFeedAdapter) this.target;
                // A failed query leaves the load in pendingLoads and calls neither onDataChanged
                // nor onRefreshDone.
                if (task.isSuccessful()) {
                    CloudFeedAdapter.PendingLoad load = (CloudFeedAdapter.PendingLoad) this.extra;
                    int loaded = load.position;
                    int pageSize = adapter.state.pageSize;
                    boolean paged = load.paginated;
                    // Documents are added only while a paged load is below the page size, or
                    // always for an unpaged load. position grows by the number that
                    // addSnapshots reports.
                    if (loaded < pageSize || !paged) {
                        load.position = adapter.addSnapshots(((QuerySnapshot) task.getResult()).getDocuments()) + loaded;
                    }
                    // The load leaves the pending list when unpaged or once position reaches
                    // pageSize, the same rule the snapshot listener applies.
                    if (!paged || load.position >= adapter.state.pageSize) {
                        ArrayList pendingLoads = adapter.pendingLoads;
                        if (pendingLoads.contains(load)) {
                            pendingLoads.remove(load);
                        }
                    }
                    adapter.onDataChanged();
                    adapter.onRefreshDone();
                }
                return;
            }
            default: {
                RemoteConfigManager manager = (RemoteConfigManager) this.target;
                // Defaults are set after this task completes whether or not it succeeded, and the
                // manager is handed to the next listener with kind 2.
                FirebaseRemoteConfig.getInstance().setDefaultsAsync((HashMap) this.extra)
                        .addOnCompleteListener(new CompleteDispatcher(manager, 2));
                return;
            }
        }
    }
}
