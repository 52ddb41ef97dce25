/*
 * Wraps a ResultCallback for a list load of cloud items. It stamps each item's rank, level and
 * order, stores the list on its CategorySource and then passes it on; errors go straight to the
 * wrapped callback.
 */
package app.cloud;

import app.callback.ResultCallback;
import app.common.TypedCallback;

import java.util.List;

public final class PresetListCallback extends ResultCallback {
    public final CategorySource owner;
    public final int groupId;
    public final int position;
    public final ResultCallback callback;

    @Override
    public final void onError(Exception exception) {
        this.callback.onError(exception);
    }

    public PresetListCallback(CategorySource catSource, int groupId, int position, ResultCallback callback) {
        super(20);
        owner = catSource;
        this.groupId = groupId;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        // Rank is the 1-based index found by indexOf, so items equal under equals share the first
        // one's rank. A groupId of -1 leaves each item's level unchanged.
        for (CloudItem cloudItem : (List<CloudItem>) list) {
            cloudItem.rank = list.indexOf(cloudItem) + 1;
            int group = this.groupId;
            if (group != -1) {
                cloudItem.level = group;
            }
            cloudItem.order = this.position;
        }
        TypedCallback callback2 = this.callback;
        owner.items = list;
        callback2.onSuccess(list);
    }
}
