/*
 * Second link of the comment-notification chain, which NotificationItem.load starts for reasons
 * "2" and "11". Given the loaded CommentItem, it loads the item the comment belongs to by its
 * itemUuid and itemType. It holds the notification, context, image flag and final callback, which
 * every later link reads through it.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

public final class CommentNotifier extends ResultCallback {
    public final NotificationItem notification;
    public final Context context;
    public final boolean loadImage;
    public final ResultCallback callback;

    public CommentNotifier(final NotificationItem notification, final Context context, final boolean loadImage, final ResultCallback callback) {
        super(0x14);
        this.notification = notification;
        this.context = context;
        this.loadImage = loadImage;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        if (o != null) {
            final CommentItem commentItem = (CommentItem) o;
            CloudRepository.loadItemOfType(commentItem.itemUuid, commentItem.itemType, new CommentItemCallback(this, commentItem));
            return;
        }
        // A null result means the comment document was absent, so it is handled like a failed
        // load.
        this.callback.onError("Failed to load the comment, it might be deleted");
    }

    @Override
    public final void onFailure(final Exception ex) {
        this.callback.onError("Failed to load the comment, it might be deleted");
    }
}
