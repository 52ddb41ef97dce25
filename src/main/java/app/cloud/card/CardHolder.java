/*
 * Holds one card row of the cloud feed: two text views, the feed callbacks and category item it is
 * bound to, three watch-preview image requests and a display config. unbind hands each image
 * request back to the given ImageRequestManager and drops the callbacks and item, so a recycled
 * holder keeps no link to its old data.
 */
package app.cloud.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.CloudFeedAdapter;
import app.calendar.ImageRequestManager;
import app.cloud.CategorySource;
import app.forecast.DisplayConfig;
import app.watch.StaticWatchHolder;

import java.util.Random;

public final class CardHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public static final Random random = new Random();
    public TextView titleView;
    public TextView subtitleView;
    public CloudFeedAdapter.FeedCallbacks commentAdapter;
    public CategorySource cardItem;
    public StaticWatchHolder subscriptionA;
    public StaticWatchHolder subscriptionB;
    public StaticWatchHolder subscriptionC;
    public DisplayConfig gestureHelper;

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        // Each request is cleared only when both it and the manager are non-null; a null manager
        // leaves all three requests in place.
        if (this.subscriptionB != null && imageRequestManager != null) {
            imageRequestManager.clear(this.subscriptionB);
        }
        if (this.subscriptionA != null && imageRequestManager != null) {
            imageRequestManager.clear(this.subscriptionA);
        }
        if (this.subscriptionC != null && imageRequestManager != null) {
            imageRequestManager.clear(this.subscriptionC);
        }
        // With commentAdapter null, ActionClickListener ignores clicks until the holder is bound
        // again.
        this.commentAdapter = null;
        this.cardItem = null;
    }

    public CardHolder(View itemView) {
        super(itemView);
    }
}
