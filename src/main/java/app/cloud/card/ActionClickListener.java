package app.cloud.card;

import android.view.View;

/**
 * Sends the card's button click to the feed callbacks with a null second argument.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CardHolder holder;

    public ActionClickListener(CardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        // commentAdapter is null after unbind, so the click is ignored then.
        if (holder.commentAdapter == null) {
            return;
        }
        holder.commentAdapter.onItemButtonClicked(
                holder.cardItem, null);
    }
}
