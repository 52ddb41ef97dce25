/*
 * On click, clears the notified, archived and deleted flags of the bound holder's Report, then
 * passes it to the feed callbacks with no shared view.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.cloud.Report;

import android.view.View;

public final class ClearAllClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ClearAllClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder holder = this.holder;
        CloudFeedAdapter.FeedCallbacks feedCallbacks = holder.listener;

        // All three flags are written together, so no earlier state survives. holder.binding must
        // be set whenever the listener is.
        if (feedCallbacks != null) {
            Report report = holder.binding;
            report.notified = false;
            report.archived = false;
            report.deleted = false;

            feedCallbacks.onItemButtonClicked(report, null);
        }
    }
}
