package app.watch;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * The Glide target a card loads its still image into (a watch face preview or an avatar); the
 * card clears it through the request manager when it is recycled.
 */
public final class StaticWatchHolder extends DrawableImageViewTarget {
    public StaticWatchHolder(ImageView view) {
        super(view);
    }
}
