/*
 * Last step of mention lookup: with the author's profile, the card text gets "@" plus the username
 * as a clickable prefix; with no profile it shows plain text. It reaches the card through the
 * MentionLookupCallback that created it.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.UserProfile;

public final class MentionNameCallback extends ResultCallback {
    public final MentionLookupCallback lookup;

    public MentionNameCallback(MentionLookupCallback lookup) {
        super(20);
        this.lookup = lookup;
    }

    @Override
    public final void onSuccess(Object userProfile) {
        UserProfile user = (UserProfile) userProfile;

        if (user != null) {
            MentionLookupCallback callback = lookup;
            CommentBodyHolder holder = callback.holder;
            // The text is read now, not when the lookup began, so an edit made meanwhile is what
            // shows.
            String cachingTag = holder.comment.text;
            callback.holder.setCommentText(
                    cachingTag,
                    "@" + user.username);
        } else {
            CommentBodyHolder holder = lookup.holder;
            String cachingTag = holder.comment.text;
            holder.setCommentText(cachingTag, null);
        }
    }
}
