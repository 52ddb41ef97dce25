/*
 * Final assembly step for comment notifications. With the commented item and the author's profile,
 * it fills the shared NotificationItem's title, body, sender, category, description and a
 * CloudActivity intent that opens the item's details. When the image flag is set, completion moves
 * to ProfileImageCallback; otherwise the author's profile name is stored as userId and success is
 * signalled at once.
 */
package app.cloud;

import display.DisplayStartType;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import app.callback.ResultCallback;

public final class CommentReplyCallback extends ResultCallback {
    public final CommentItemCallback itemCallback;
    public final Preset item;

    @Override
    public final void onSuccess(final Object o) {
        final UserProfile userProfile = (UserProfile) o;
        final String username = userProfile.username;
        final CommentNotifier notifier = itemCallback.notifier;
        final CommentItem comment = itemCallback.comment;
        String title = new StringBuilder("New comment on ").append(item.name2).append(" by ").append(username).toString();
        final String replyTo = comment.replyTo;
        // A non-empty replyTo marks a reply, and an empty string counts as no reply, so a
        // top-level comment keeps the "New comment on <item> by <user>" title.
        final boolean isReply = replyTo != null && !replyTo.contentEquals("");
        String body;
        if (isReply) {
            title = username;
            body = comment.text;
        } else {
            body = comment.text;
        }
        // Example: a reply "Thanks" from user Ana on item Sunset gives the title "Ana" and a body
        // of "Replied to your comment on Sunset:", two newlines, then "Thanks".
        if (isReply) {
            final StringBuilder sb = new StringBuilder("Replied to your comment on ");
            sb.append(item.name2);
            sb.append(":\n\n");
            sb.append(body);
            body = sb.toString();
        }
        notifier.notification.intent = CloudActivity.createIntent(notifier.context, DisplayStartType.PresetDetails, comment.itemType, item.name, item.toJson(true, true, true).toString());
        final NotificationItem notification = notifier.notification;
        notification.title = title;
        notification.body = body;
        notification.sender = username;
        notification.category = "Comments";
        notification.description = "Receive a notification if a user comments on one of your public items";
        if (notifier.loadImage) {
            CloudRepository.instance.loadImage(userProfile.name, new ProfileImageCallback(this));
            return;
        }
        notification.userId = userProfile.name;
        notifier.callback.onSuccess();
    }

    public CommentReplyCallback(final CommentItemCallback itemCallback, final Preset item) {
        super(0x14);
        this.itemCallback = itemCallback;
        this.item = item;
    }
}
