/*
 * RecyclerView holder for a card view that carries the PageModel assigned to it.
 */
package app.ui2;

import app.model.PageModel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardHolder extends RecyclerView.ViewHolder {
    public PageModel pageModel;
    public CardHolder(View itemView) {
        super(itemView);
    }
}
