/*
 * A holder whose session record and listener are assigned from outside the constructor. unbind
 * drops only the listener and leaves item as it was.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.calendar.ImageRequestManager;
import app.cloud.SessionRecord;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public CloudFeedAdapter.FeedCallbacks listener;
    public SessionRecord item;

    public ListItemViewHolder(View view) {
        super(view);
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        this.listener = null;
    }
}
