/*
 * Posts a reply to the comment shown in a CommentBodyHolder. The new CommentItem gets the
 * signed-in user id, the entered text, the parent comment's name as replyTo, and the parent's item
 * type and item uuid, so it attaches to the same item. After postComment succeeds, the holder's
 * listener, if set, gets onAction.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.CommentItem;

import app.ui.picker.DialogHelper;

public final class CommentPoster implements DialogHelper.StringCallback {
    public final CommentBodyHolder holder;

    public CommentPoster(CommentBodyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTextEntered(String finalComment) {
        CommentItem reply = new CommentItem();
        reply.uuid = CloudRepository.instance.getUserId();
        reply.text = finalComment;
        reply.replyTo = holder.comment.name;
        reply.itemType = holder.commentType;
        reply.itemUuid = holder.comment.itemUuid;

        CloudRepository.instance.postComment(reply,
                new ResultCallback(19) {
                    @Override
                    public final void onSuccess() {
                        if (holder.listener != null) {
                            holder.listener.onAction();
                        }
                    }
                });
    }
}
