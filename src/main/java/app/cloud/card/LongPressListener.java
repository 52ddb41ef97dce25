/*
 * Handles a long press on a cloud item card: when the holder has an item whose deleted reason is
 * None, it hands the item and the preview's static watch view to the holder's details listener, if
 * set. Local faces first take the signed-in user id as their uuid.
 */
package app.cloud.card;

import app.cloud.CloudRepository;
import app.cloud.LocalFaceItem;
import app.cloud.Preset;

import android.view.View;

import app.billing.AnalyticsTracker;

public final class LongPressListener implements android.view.View.OnLongClickListener {
    public final CloudItemViewHolder holder;

    public LongPressListener(CloudItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        Preset p = holder.item;

        if (p != null && p.deleted == Preset.DeleteReason.None) {
            if (p instanceof LocalFaceItem) {
                p.uuid = CloudRepository.instance.getUserId();
            }

            AnalyticsTracker.getInstance();
            if (holder.detailsListener != null) {
                holder.detailsListener.bindWatchView(holder.item,
                        holder.
                                preview.getStaticWatchView());
            }
        }
        // Returns true even when nothing ran, so the press is consumed and no click follows it.
        return true;
    }
}
