/*
 * Shows one feed row with a title, a subtitle and three click targets: an "ALL" link button, plus
 * left and right buttons in a scroll area. Each click goes through a dispatcher object built with
 * this holder and an integer code. The listener field is assigned from outside and nulled in
 * unbind.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.cloud.NamedItem;
import app.calendar.ImageRequestManager;
import app.listeners.ActionDispatchListener;
import app.listeners.ClickDispatcher;
import app.listeners.MiscActionListener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

public final class AllLinkViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    /**
     * Holds the view passed to the constructor, which is the same view the inherited itemView
     * holds.
     */
    public final View itemView;
    public final MaterialButton linkButton;
    public NamedItem item;

    public CloudFeedAdapter.FeedCallbacks listener;
    public final View scrollButtons;
    public final TextView subtitleView;
    public final TextView titleView;

    public AllLinkViewHolder(View view) {
        super(view);
        this.itemView = view;
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.linkButton = (MaterialButton) view.findViewById(R.id.tv_link);
        this.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        this.linkButton.setOnClickListener(new ActionDispatchListener(this,7));
        this.scrollButtons = view.findViewById(R.id.scroll_buttons);
        // findViewById returns null if the layout lacks tv_link_left or tv_link_right, and the
        // setOnClickListener call below then throws a NullPointerException.
        View left = view.findViewById(R.id.tv_link_left);
        View right = view.findViewById(R.id.tv_link_right);
        left.setOnClickListener(new MiscActionListener(this,7));
        right.setOnClickListener(new ClickDispatcher(this, 6));
        ((TextView) this.linkButton).setText("ALL");
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        this.listener = null;
    }
}
