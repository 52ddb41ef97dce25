package app.cloud.card;

import app.feedback.ActionSheet;

/**
 * Links an action sheet choice to a holder and a position.
 */
public final class IndexedRef implements ActionSheet.OnActionListener {
    public final CloudItemViewHolder holder;
    public final int index;

    public IndexedRef(CloudItemViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

}
