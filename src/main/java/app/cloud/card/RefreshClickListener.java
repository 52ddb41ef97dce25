/*
 * On click, forwards the holder's comment item to commentUser.onItemButtonClicked with no shared
 * view. commentUser must be non-null, since it is called without a check.
 */
package app.cloud.card;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;

    public RefreshClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommentViewHolder holder = this.holder;
        holder.commentUser.onItemButtonClicked(holder.commentItem, null);
    }
}
