/*
 * On success, tells the comment card's listener through onAction that an action finished, when a
 * listener is set.
 */
package app.cloud.card;

import app.callback.ResultCallback;

public final class ReplyRefreshCallback extends ResultCallback {
    public final CommentBodyHolder holder;

    public ReplyRefreshCallback(CommentBodyHolder holder) {
        super(19);
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        CommentBodyHolder holder = this.holder;
        if (holder.listener != null) {
            holder.listener.onAction();
        }
    }
}
