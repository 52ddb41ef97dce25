/*
 * Holds a draft-item card: the item, its view binding, a Paint and a ChartListener through which
 * the card reports long presses, edits, actions and reply links and reaches a fragment manager.
 * unbind only drops the listener, leaving item and binding for the next bind.
 */
package app.cloud.card;

import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.DraftItem;
import app.calendar.ImageRequestManager;
import app.ui.HelpInfoBinding;

@SuppressWarnings("WeakerAccess")
public final class ChartHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    @Override
    public void unbind(ImageRequestManager imageRequestManager) {
        listener = null;
    }

    public DraftItem chartItem;
    public HelpInfoBinding binding;
    public ChartListener listener;
    public Paint paint;

    /** The card's item, as the click listeners name it. */
    public DraftItem getData() {
        return chartItem;
    }

    public ChartHolder(View itemView) {
        super(itemView);
    }

    /**
     * CommentBodyHolder keeps one of these too: onAction runs after a reply is posted or
     * refreshed, and onLink when a mention is tapped.
     */
    public interface ChartListener {
        void onLongPress(DraftItem taskItem);


        void onEdit(DraftItem stagingItem);

        androidx.fragment.app.FragmentManager getFragmentManager();

        void onAction();

        void onLink(String replyTo);
    }
}
