/*
 * A bare holder whose report, listener and text views are all assigned from outside. The check,
 * clear and toggle click listeners and ProfileSummaryCallback read these fields, and nulling
 * listener turns those clicks into no-ops.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.calendar.ImageRequestManager;
import app.cloud.Report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public CloudFeedAdapter.FeedCallbacks listener;
    public Report binding;
    public TextView subtitleView;
    public TextView titleView;

    public ItemViewHolder(View view) {
        super(view);
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        this.listener = null;
    }
}
