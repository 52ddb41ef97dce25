/*
 * First step of mention lookup: receives the comment being replied to and, if it exists, loads its
 * author's profile for MentionNameCallback; if it is null, the card shows the plain text.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.CommentItem;

public final class MentionLookupCallback extends ResultCallback {
    public final CommentBodyHolder holder;

    public MentionLookupCallback(CommentBodyHolder holder) {
        super(20);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object commentItem) {
        CommentItem comment = (CommentItem) commentItem;
        if (comment != null) {
            CloudRepository.instance.loadUserProfile(comment.uuid, false, new
                    MentionNameCallback(this));
        } else {
            holder.setCommentText(holder.comment.text, null);
        }
    }
}
