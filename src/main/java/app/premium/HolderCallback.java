package app.premium;

import android.graphics.Bitmap;

import app.callback.ResultCallback;
import app.cloud.card.CloudItemViewHolder;

/**
 * Result callback on a card holder; kind 3 shows the cloud thumbnail (a Bitmap) in the card's
 * preview.
 */
public final class HolderCallback extends ResultCallback {
    public final int kind;
    public final Object target;

    public HolderCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        if (kind == 3 && result != null) {
            CloudItemViewHolder holder = (CloudItemViewHolder) this.target;
            holder.preview.getStaticWatchView().setImageBitmap((Bitmap) result);
            holder.preview.getStaticWatchView().setAlpha(1.0F);
            holder.preview.setLoaded(true);
        }
    }
}
