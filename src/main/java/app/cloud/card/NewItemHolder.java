/*
 * Holds the feed's new-item card: the constructor finds the button and wires it to
 * MiscActionListener, centres the title and hides any description view while keeping its space.
 * unbind drops the bound session record and feed callbacks.
 */
package app.cloud.card;

import app.listeners.MiscActionListener;

import app.cloud.SessionRecord;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.CloudFeedAdapter;
import app.calendar.ImageRequestManager;
import com.mitazo.wristwear.pujieblack.R;

@SuppressWarnings("WeakerAccess")
public final class NewItemHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public final TextView titleView;
    public final View newItemButton;
    public SessionRecord newItem;
    public CloudFeedAdapter.FeedCallbacks commentAdapter;

    public NewItemHolder(View itemView) {
        super(itemView);
        this.newItemButton = itemView.findViewById(R.id.new_item_button);
        this.newItemButton.setOnClickListener(new MiscActionListener(this, 6));

        // The title id comes from the com.google.firebase.abt R class, not the app's own; if the
        // layout lacks it, titleView stays null.
        this.titleView = (TextView) itemView.findViewById(com.google.firebase.abt.R.id.title);
        if (this.titleView != null) {
            // Gravity value 1 centres the text horizontally.
            this.titleView.setGravity(1);
        }

        if (itemView.findViewById(R.id.description) != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            itemView.findViewById(R.id.description).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        this.commentAdapter = null;
        this.newItem = null;
    }
}
