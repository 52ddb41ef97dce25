/*
 * Holds a simple comment row with a user-name and a comment-text view, plus the feed callbacks and
 * category item it is bound to; unbind drops those two references so a recycled row keeps no stale
 * data.
 */
package app.cloud.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.CloudFeedAdapter;
import app.calendar.ImageRequestManager;
import app.cloud.CategorySource;

@SuppressWarnings("WeakerAccess")
public final class CommentViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    @Override
    public void unbind(ImageRequestManager imageRequestManager) {
        commentUser = null;
        commentItem = null;
    }

    public TextView userName;
    public TextView commentText;
    public CloudFeedAdapter.FeedCallbacks commentUser;
    public CategorySource commentItem;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
