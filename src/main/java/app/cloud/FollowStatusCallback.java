package app.cloud;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.ResultCallback;
import app.common.ItemType;

/**
 * Two uses. With a profile: receives the user's list for one item type (a FollowStatus), keeps it
 * in the profile's extras as that type's CacheHolder and, once the lists of all the types asked for
 * are in, hands the profile on. With a card: hands the collection's loaded items to the card.
 */
public final class FollowStatusCallback extends ResultCallback {
    /** A feed card that shows a collection's items (its image loader passed along). */
    public interface ItemsCard {
        void showItems(List<CloudItem> items, Object imageLoader, ItemType type);
    }

    public final UserProfile profile;
    public final ItemType type;
    public final ItemType[] types;
    public final ResultCallback callback;
    public final RecyclerView.ViewHolder card;
    public final Object imageLoader;

    public FollowStatusCallback(UserProfile profile, ItemType type, ItemType[] types, ResultCallback callback) {
        super(20);
        this.profile = profile;
        this.type = type;
        this.types = types;
        this.callback = callback;
        this.card = null;
        this.imageLoader = null;
    }

    public FollowStatusCallback(RecyclerView.ViewHolder card, Object imageLoader, ItemType type) {
        super(20);
        this.profile = null;
        this.type = type;
        this.types = null;
        this.callback = null;
        this.card = card;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onSuccess(Object result) {
        if (card != null) {
            if (card instanceof ItemsCard) {
                ((ItemsCard) card).showItems((List<CloudItem>) result, imageLoader, type);
            }
            return;
        }
        CacheHolder kept = new CacheHolder();
        kept.cache = ((FollowStatus) result).ids;
        boolean all;
        synchronized (types) {
            profile.extras.put(type.getKey(), kept);
            all = true;
            for (ItemType each : types) {
                all &= profile.extras.get(each.getKey()) instanceof CacheHolder;
            }
        }
        if (all) {
            callback.onSuccess(profile);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        if (card != null) {
            return;
        }
        boolean first;
        synchronized (types) {
            first = profile.extras.put("follow-status-failed", Boolean.TRUE) == null;
        }
        if (first) {
            callback.onFailure(exception);
        }
    }
}
