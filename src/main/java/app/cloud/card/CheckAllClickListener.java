/*
 * On click, marks the bound holder's Report as notified, not archived and not deleted, then passes
 * it to the feed callbacks with no shared view.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.cloud.Report;

import android.view.View;

public final class CheckAllClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public CheckAllClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder holder = this.holder;
        CloudFeedAdapter.FeedCallbacks feedCallbacks = holder.listener;

        // A null listener, as after unbind, drops the click without touching the report.
        if (feedCallbacks != null) {
            Report report = holder.binding;
            report.notified = true;
            report.archived = false;
            report.deleted = false;

            feedCallbacks.onItemButtonClicked(report, null);
        }
    }
}
