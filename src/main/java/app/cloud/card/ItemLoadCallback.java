/*
 * Reloads a card's item and then binds the card. A returned Preset replaces holder.item only when
 * it is non-null and not deleted, so a deleted result leaves the previous item on screen. Success,
 * failure and cancellation all end in bindTo with the same ImageRequestManager, so the card is
 * bound whatever the outcome of the load.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.Preset;
import app.calendar.ImageRequestManager;

public final class ItemLoadCallback extends ResultCallback {
    public final CloudItemViewHolder holder;
    public final ImageRequestManager completion;

    public ItemLoadCallback(CloudItemViewHolder holder, ImageRequestManager completion) {
        super(20);
        this.holder = holder;
        this.completion = completion;
    }

    @Override
    public final void onSuccess(Object object) {
        Preset page = (Preset)object;
        if(page != null && page.deleted == Preset.DeleteReason.None) {
            holder.item = page;
        }

        holder.bindTo(completion);
    }

    @Override
    public final void onFailure(Exception e) {
        holder.bindTo(completion);
    }

    @Override
    public final void onCancelled() {
        holder.bindTo(completion);
    }
}
