package app;

import android.widget.ImageView;

import app.callback.ResultCallback;
import app.cloud.card.NotificationViewHolder;

/** Told when an image has loaded into a card; kind 3 fades in a notification's item preview. */
public final class LinkCallback extends ResultCallback {
    public final Object target;
    public final int kind;

    public LinkCallback(Object target, int kind) {
        super(20);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 3) {
            ((ImageView) ((NotificationViewHolder) target).binding.itemImage).animate().alpha(1.0f).setDuration(200L).start();
        }
    }
}
