/*
 * Receives the viewer's profile for a bound card, stores it on the holder and redraws the
 * favourite button. For items the viewer does not own, it first asks
 * CloudRepository.checkFavourite whether the item is liked and copies that Boolean to
 * holder.favourite before redrawing.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.UserProfile;

public final class DetailsLoadCallback extends ResultCallback {
    public final CloudItemViewHolder holder;
    public final Preset item;

    public DetailsLoadCallback(CloudItemViewHolder holder, Preset item) {
        super(20);
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object object) {
        UserProfile details = (UserProfile)object;
        // Stored before isOwnItem runs, because ownership of a cloud item is judged from this
        // profile.
        holder.details = details;
        if (!holder.isOwnItem(item)) {
            CloudRepository.checkFavourite(
                    item.itemType.getKey(),
                    details,
                    item,
                    new ResultCallback(20) {
                        @Override
                        public final void onSuccess(Object o) {
                            holder.favourite = (Boolean) o;
                            CloudItemViewHolder.updateButton(holder);
                        }
                    }
            );
        }
        else {
            CloudItemViewHolder.updateButton(holder);
        }
    }
}
