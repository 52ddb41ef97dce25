/*
 * Finishes a like or unlike started by CloudFavouriteClickListener, which has already flipped
 * holder.favourite and redrawn the icon. Success takes the Boolean result as the final state;
 * failure reports the error to the feed listener if one is attached and flips the value back. Both
 * paths redraw and re-enable the button.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.CloudFeedAdapter;

public final class FavouriteToggleCallback extends ResultCallback {
    public final CloudFavouriteClickListener outer;

    public FavouriteToggleCallback(CloudFavouriteClickListener outer) {
        super(20);
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Object object) {
        Boolean favourited = (Boolean) object;
        outer.holder.favourite = favourited;
        CloudItemViewHolder.updateButton(outer.holder);
        outer.holder.favouriteButton.setEnabled(true);
    }

    @Override
    public final void onFailure(Exception e) {
        CloudFeedAdapter.FeedCallbacks cb = outer.holder.detailsListener;
        if (cb != null) {
            cb.onLoadError(e, outer.holder.itemView);
        }
        // Revert the optimistic toggle
        outer.holder.favourite = !outer.holder.favourite;
        CloudItemViewHolder.updateButton(outer.holder);
        outer.holder.favouriteButton.setEnabled(true);
    }
}
