/*
 * Fills a notification row once its data is ready. On success it sets the title and body through
 * setTextAnimated, then starts loading the sender avatar and the item preview where the
 * notification names them. On failure it shows "Failed to load" with the error text as subtitle.
 * Both methods read the holder's binding, and onSuccess also reads its notification field, so
 * these must be set before the callback fires.
 */
package app.cloud.card;

import app.LinkCallback;
import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.NotificationItem;
import app.dispatch.ThumbnailCallback;
import app.forecast.DisplayConfig;
import app.util.DateUtils;
import app.ui.NotificationBinding;
import app.ui.PreviewBinding;
import app.util.SharedHelpers;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

public final class NotificationImageCallback extends ResultCallback {
    public final NotificationViewHolder holder;

    public NotificationImageCallback(NotificationViewHolder holder) {
        super(19);
        this.holder = holder;
    }

    @Override
    public final void onFailure(String str) {
        NotificationViewHolder holder = this.holder;
        SharedHelpers.setTextAnimated((TextView) ((PreviewBinding) holder.binding.preview).content.title, "Failed to load");
        SharedHelpers.setTextAnimated((TextView) ((PreviewBinding) holder.binding.preview).content.subtitle, str);
    }

    @Override
    public final void onSuccess() {
        NotificationViewHolder holder = this.holder;
        NotificationBinding notificationBinding = holder.binding;
        NotificationItem notification = holder.notification;
        SharedHelpers.setTextAnimated((TextView) ((PreviewBinding) notificationBinding.preview).content.title, notification.title);
        SharedHelpers.setTextAnimated((TextView) ((PreviewBinding) notificationBinding.preview).content.subtitle, notification.body);
        // With no user ID there is no avatar to fetch, and the avatar view keeps whatever state it
        // already had.
        if (notification.userId != null) {
            CircleOutlineImageView circleOutlineImageView = ((PreviewBinding) notificationBinding.preview).userImage;
            // The avatar is made visible at alpha 0 before the load starts. Nothing here raises
            // the alpha again, so it stays transparent unless the ThumbnailCallback given to the
            // load changes it.
            circleOutlineImageView.setAlpha(0.0f);
            circleOutlineImageView.setVisibility(0);
            CloudRepository.loadAvatar(circleOutlineImageView,
                    notification.userId, new ThumbnailCallback(holder, 3));
        }
        MaterialCardView itemImageCard = (MaterialCardView) notificationBinding.itemImageCard;
        String str = notification.extra;

        // extra is passed to loadItemPreview together with the item type key and the user ID. When
        // extra is null, the card is set to GONE (8) instead of VISIBLE (0).
        if (str != null) {
            ImageView imageView = (ImageView) notificationBinding.itemImage;
            imageView.setAlpha(0.0f);
            itemImageCard.setVisibility(0);
            DisplayConfig displayConfigN = DateUtils.getDisplayConfig(((LinearLayout) notificationBinding.root).getContext());
            CloudRepository.instance.loadItemPreview(null, holder.imageLoader, notification.itemType.getKey(), notification.userId, str, displayConfigN,
                    new LinkCallback(holder, 3));
        } else {
            itemImageCard.setVisibility(8);
        }
    }
}
