package app;

import android.content.Context;

import app.cloud.CloudItem;

import java.util.ArrayList;

/** A feed replace asked for while the feed was loading, tried again once the wait is over. */
public final class DelayedReplace implements Runnable {
    public final CloudFeedAdapter adapter;
    public final Context context;
    public final ArrayList<CloudItem> items;
    public final CloudFeedAdapter.FeedCallbacks callback;

    public DelayedReplace(CloudFeedAdapter adapter, Context context, ArrayList<CloudItem> items, CloudFeedAdapter.FeedCallbacks callback) {
        this.adapter = adapter;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        adapter.replaceItems(context, items, callback);
    }
}
