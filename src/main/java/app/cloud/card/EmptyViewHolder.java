/*
 * Holds a row with no data, listener or images, so its unbind has nothing to release and ignores
 * the manager.
 */
package app.cloud.card;

import app.calendar.ImageRequestManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
    }
}
