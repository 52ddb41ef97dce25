/*
 * Result callback with two roles, fixed by the constructor used. In the sync role, each loaded
 * item list is stored in CloudSyncManager.itemLists under its category, and the
 * SyncOnLoginCallback is told of success once six categories are present. In the list-loader role,
 * every result goes to RemoteListLoader.handleResult. Errors are forwarded only in the sync role.
 */
package app.cloud;

import java.util.List;

import com.mitazo.wristwear.pujiewatchlib.helpers.QueryParams;

import app.callback.ResultCallback;
import app.common.ItemType;
import app.remote.RemoteListLoader;

public final class ListResultCallback extends ResultCallback {
    // 0: collects item lists for a sync, 1: forwards a loaded list to RemoteListLoader
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object target;

    public ListResultCallback(CloudSyncManager owner, ItemType subject, ItemType[] categories, SyncOnLoginCallback target) {
        super(20);
        this.kind = 0;
        this.owner = owner;
        this.subject = subject;
        this.target = target;
    }

    @Override public void onError(final Exception exception) {
        switch (this.kind) {
            case 0:
                ((SyncOnLoginCallback) this.target).onError(exception.getMessage());
                return;
            default:
                return;
        }
    }

    @Override public final void onSuccess(final Object resultObj) {
        switch (this.kind) {
            case 0:
                // A null list leaves the map unchanged, so that category does not count toward the
                // six.
                if (resultObj != null) {
                    final CloudSyncManager owner = (CloudSyncManager) this.owner;
                    owner.itemLists.put((ItemType) this.subject, (List) resultObj);
                    // Example: results for five categories give size 5, and the sixth distinct
                    // category makes it 6 and fires onSuccess; a repeat result for a stored
                    // category replaces it without raising the size.
                    if (owner.itemLists.size() == 6) {
                        ((SyncOnLoginCallback) this.target).onSuccess();
                    }
                }
                return;
            default: {
                final QueryParams subject = (QueryParams) this.subject;
                final ListLoadListener target = (ListLoadListener) this.target;
                RemoteListLoader.handleResult((RemoteListLoader) this.owner, subject, target, resultObj);
                return;
            }
        }
    }

    public ListResultCallback(RemoteListLoader owner, QueryParams subject, ListLoadListener target) {
        super(20);
        this.kind = 1;
        this.owner = owner;
        this.subject = subject;
        this.target = target;
    }
}
