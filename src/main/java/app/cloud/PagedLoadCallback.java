/*
 * Drives a sequential load of a category's items, one fetch at a time. Each result, a Preset or
 * null, is appended to the owner's item list, and visible presets are also reported one by one.
 * The next pending fetch then starts with this same callback, and when nothing is pending the
 * whole list is delivered. A failure appends a null placeholder and continues the same way, so
 * each attempted fetch keeps its slot.
 */
package app.cloud;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.common.TypedCallback;

public final class PagedLoadCallback extends ResultCallback {
    public final CategorySource owner;
    public final ArrayList pending;
    public final int count;
    public final int offset;
    public final ResultCallback listener;
    public final boolean hasMore;

    public PagedLoadCallback(CategorySource categorySource, int count, int offset, ResultCallback resultCallback, boolean hasMore, ArrayList arrayList) {
        super(20);
        this.owner = categorySource;
        this.count = count;
        this.offset = offset;
        this.listener = resultCallback;
        this.hasMore = hasMore;
        this.pending = arrayList;
    }

    @Override
    public final void onFailure(Exception exc) {
        CategorySource categorySource = this.owner;
        categorySource.items.add(null);
        ArrayList arrayList = this.pending;
        if (arrayList.size() > 0) {
            categorySource.fetchNext(arrayList, this);
        } else {
            List<CloudItem> list = categorySource.items;
            this.listener.onSuccess(list);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        long limit;
        TypedCallback typedCallback = this.listener;
        CategorySource categorySource = this.owner;
        int count = this.count;
        if (result != null) {
            Preset preset = (Preset) result;
            // -1 keeps the preset's own level.
            if (count != -1) {
                preset.level = count;
            }
            preset.order = this.offset;
            // A hidden preset is dropped and takes no slot in the list.
            if (preset.visible) {
                categorySource.items.add(preset);
                typedCallback.onSuccess(preset);
            }
        } else {
            categorySource.items.add(null);
        }
        // Stop early once the requested number of items has been collected
        long size = categorySource.items.size();
        // Example: limit 10 with addBigItem true stops after 11 entries, nulls included, even with
        // fetches still pending; the check applies only when hasMore is false and limit is
        // positive.
        if (!this.hasMore && (limit = categorySource.limit) > 0 && size >= limit + (categorySource.addBigItem ? 1 : 0)) {
            typedCallback.onSuccess(categorySource.items);
            return;
        }
        ArrayList arrayList = this.pending;
        if (arrayList.size() > 0) {
            categorySource.fetchNext(arrayList, this);
        } else {
            typedCallback.onSuccess(categorySource.items);
        }
    }
}
