/*
 * Drives batch loading as a loop: each successful batch starts the next through loadBatch with
 * this same callback while items remain and no refresh is queued; otherwise, and on any error, it
 * clears the adapter's loading and refresh flags.
 */
package app;

import android.content.Context;

import app.callback.ResultCallback;
import app.cloud.CloudItem;

import java.util.ArrayList;

public final class ItemsLoadCallback2 extends ResultCallback {

    public final CloudFeedAdapter repository;
    public final ArrayList<CloudItem> items;

    public ItemsLoadCallback2(CloudFeedAdapter repository, ArrayList<CloudItem> items, Context context) {
        super(19);
        this.repository = repository;
        this.items = items;
    }

    @Override
    public void onError(String error) {
        repository.refreshQueued = false;
        repository.loading = false;
    }

    @Override
    public void onSuccess() {
        // Load next batch
        if (!repository.refreshQueued && items.size() > 0) {
            repository.loadBatch(items, this);
        } else {
            repository.refreshQueued = false;
            repository.loading = false;
        }
    }

}
