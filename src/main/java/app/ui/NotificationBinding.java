package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Views of cloud_notification: the card, its person row, and the item's image in its own card. */
public final class NotificationBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialCardView card;
    public final Object preview;
    public final Object itemImage;
    public final Object itemImageCard;

    public NotificationBinding(LinearLayout root, MaterialCardView card, PreviewBinding preview, ImageView itemImage, MaterialCardView itemImageCard) {
        this.root = root;
        this.card = card;
        this.preview = preview;
        this.itemImage = itemImage;
        this.itemImageCard = itemImageCard;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
