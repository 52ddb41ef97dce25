/*
 * On click, marks the bound holder's Report as archived only, with notified and deleted cleared,
 * then passes it to the feed callbacks with no shared view.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.cloud.Report;

import android.view.View;

public final class ToggleOtherClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ToggleOtherClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder holder = this.holder;
        CloudFeedAdapter.FeedCallbacks feedCallbacks = holder.listener;

        // A null listener, as after unbind, drops the click and leaves the report's flags
        // untouched.
        if (feedCallbacks != null) {
            Report report = holder.binding;
            report.notified = false;
            report.archived = true;
            report.deleted = false;

            feedCallbacks.onItemButtonClicked(report, null);
        }
    }
}
