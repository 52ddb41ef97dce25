/*
 * On click, opens a CollectionEditorFragment for the holder's comment item when the view's context
 * is a ScreenMetrics. It uses that context's fragment manager and sets the item's name as
 * collectionId. In any other context it asks commentUser for the item's details instead.
 */
package app.cloud.card;

import app.listeners.CollectionEditorFragment;

import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class OpenDialogClickListener implements View.OnClickListener {
    public final CommentViewHolder holder;

    public OpenDialogClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean z = view.getContext() instanceof ScreenMetrics;
        CommentViewHolder commentViewHolder = this.holder;

        if (z) {
            CollectionEditorFragment collectionEditorFragment = new CollectionEditorFragment();
            collectionEditorFragment.collectionId = commentViewHolder.commentItem.name;
            collectionEditorFragment.show(((ScreenMetrics) view.getContext()).getSupportFragmentManager(), "");
        } else {
            commentViewHolder.commentUser.onItemDetailsRequested(commentViewHolder.commentItem);
        }
    }
}
