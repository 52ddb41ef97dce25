/*
 * Third link of the comment-notification chain: given the commented item loaded as a Preset, it
 * fetches the comment author's profile and hands both to CommentReplyCallback. A null item or a
 * failed load reports the same deleted-comment error through the notifier's callback.
 */
package app.cloud;

import app.callback.ResultCallback;

public final class CommentItemCallback extends ResultCallback {
    public final CommentNotifier notifier;
    public final CommentItem comment;

    @Override
    public final void onSuccess(final Object o) {
        if (o != null) {
            CloudRepository.instance.loadUserProfile(comment.uuid, false, new CommentReplyCallback(this, (Preset) o));
            return;
        }
        this.notifier.callback.onError("Failed to load the comment, it might be deleted");
    }

    @Override
    public final void onFailure(final Exception ex) {
        this.notifier.callback.onError("Failed to load the comment, it might be deleted");
    }

    public CommentItemCallback(final CommentNotifier notifier, final CommentItem comment) {
        super(0x14);
        this.notifier = notifier;
        this.comment = comment;
    }
}
