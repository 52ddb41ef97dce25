/*
 * Makes the @name prefix of a reply clickable: a tap passes the replied-to comment's name to the
 * holder's listener through onLink, when a listener is set.
 */
package app.cloud.card;

import android.text.style.ClickableSpan;
import android.view.View;

public final class MentionSpan extends ClickableSpan {
    public final CommentBodyHolder holder;

    public MentionSpan(CommentBodyHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View widget) {
        CommentBodyHolder holder = this.holder;
        if (holder.listener != null) {
            holder.listener.onLink(holder.comment.replyTo);
        }
    }
}
