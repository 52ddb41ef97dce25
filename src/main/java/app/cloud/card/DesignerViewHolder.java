/*
 * Builds a designer row from its layout, labels its preview header "Designer", wires the avatar
 * card click and keeps an image loader on the avatar view. If a required view is missing, setup
 * throws a NullPointerException naming the first one missing. unbind passes the loader to the
 * manager's clear before dropping the listener.
 */
package app.cloud.card;

import app.CloudFeedAdapter;
import app.binding.DesignerBinding;
import app.calendar.ImageRequestManager;
import app.cloud.UserProfile;
import app.listeners.ActionDispatchListener;
import app.ui.PreviewBinding;
import app.util.SharedHelpers;
import app.watch.StaticWatchHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;

public final class DesignerViewHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public final DesignerBinding binding;

    public final StaticWatchHolder imageLoader;

    public CloudFeedAdapter.FeedCallbacks listener;
    public UserProfile item;

    public DesignerViewHolder(View itemView) {
        super(itemView);
        // i records the ID to report if a lookup fails. It stays btn_user_image when the card is
        // missing, and it becomes user when the card exists but the user layout does not.
        int i = R.id.btn_user_image;

        MaterialCardView materialCardView = (MaterialCardView) SharedHelpers.findViewByIdRecursive(itemView, R.id.btn_user_image);

        if (materialCardView != null) {
            View userLayout = SharedHelpers.findViewByIdRecursive(itemView, com.mitazo.wristwear.pujieblack.R.id.user);

            if (userLayout != null) {
                PreviewBinding previewBindingA = PreviewBinding.bind(userLayout);

                this.binding = new DesignerBinding(2, (LinearLayout) itemView, previewBindingA);
                ((TextView) previewBindingA.header.subtitle).setText("Designer");
                itemView.findViewById(R.id.btn_user_image).setOnClickListener(new ActionDispatchListener(this, 8));
                this.imageLoader = new StaticWatchHolder(previewBindingA.userImage);

                return;
            }

            i = com.mitazo.wristwear.pujieblack.R.id.user;
        }

        // getResourceName turns the ID into its resource name, so a missing user layout reports
        // the name of R.id.user after the prefix.
        String strConcat = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(i));
        throw new NullPointerException(strConcat);
    }

    @Override
    public final void unbind(ImageRequestManager imageRequestManager) {
        StaticWatchHolder staticWatchHolder = this.imageLoader;

        // A null manager skips the clear, but the listener is still dropped.
        if (staticWatchHolder != null && imageRequestManager != null) {
            imageRequestManager.clear(staticWatchHolder);
        }

        this.listener = null;
    }
}
