/*
 * Last step of the comment chain when pictures are wanted. It reaches the shared notification
 * through CommentReplyCallback, CommentItemCallback and CommentNotifier, sets the large icon and
 * reports success to the original caller.
 */
package app.cloud;

import android.graphics.Bitmap;

import com.mitazo.wristwear.pujieblack.R;

import app.callback.ResultCallback;
import app.graphics.CanvasUtils;

public final class ProfileImageCallback extends ResultCallback {
    public final CommentReplyCallback replyCallback;

    @Override
    public final void onSuccess(final Object o) {
        final CommentItemCallback itemCallback = replyCallback.itemCallback;
        itemCallback.notifier.notification.thumbnail = null;
        itemCallback.notifier.notification.largeIcon = (Bitmap) o;
        itemCallback.notifier.callback.onSuccess();
    }

    /**
     * A failed picture load still ends in success, with the bundled profile drawable as the icon,
     * so the comment notice is shown anyway.
     */
    @Override
    public final void onFailure(final Exception ex) {
        final CommentItemCallback itemCallback = replyCallback.itemCallback;
        itemCallback.notifier.notification.thumbnail = null;
        itemCallback.notifier.notification.largeIcon = CanvasUtils.drawableToBitmap(itemCallback.notifier.context.getResources().getDrawable(R.drawable.profile), Integer.MAX_VALUE);
        itemCallback.notifier.callback.onSuccess();
    }

    public ProfileImageCallback(final CommentReplyCallback replyCallback) {
        super(0x14);
        this.replyCallback = replyCallback;
    }
}
