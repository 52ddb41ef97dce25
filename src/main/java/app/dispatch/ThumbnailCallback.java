/*
 * Applies an asynchronous result in a way chosen by kind, and the target object's type must match
 * that kind. Kind 0 reads a user profile to mark whether the current item is saved. Kind 2 puts a
 * rendered preview bitmap into a cloud card. Any other kind fades in a notification card's preview
 * overlay.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import app.cloud.CacheHolder;
import app.cloud.UserProfile;
import app.callback.ResultCallback;
import app.cloud.card.CloudItemViewHolder;
import app.cloud.card.NotificationViewHolder;
import app.common.BitmapCache;
import app.common.ItemType;
import app.ui.PreviewBinding;
import app.watchface.ImageWatchView;


import java.util.HashMap;

/** Result callback whose handling of the result is selected by {@code kind}. */
public final class ThumbnailCallback extends ResultCallback {
    public final int kind;
    public final Object target;

    public ThumbnailCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (this.kind) {
            case 0: {
                // Kind 0 looks up the cache entry for this item type in the profile extras and
                // checks whether it holds the preset name. The entry for the key has to exist, or
                // the holder is null and the lookup throws.
                HashMap extras = ((UserProfile) o).extras;
                ActivityFragmentHost host = (ActivityFragmentHost) this.target;
                CacheHolder holder = (CacheHolder) extras.get(host.itemType.getKey());
                String id = host.preset.name;
                ActivityFragmentHost.setSaved(host, holder.cache.containsKey(id));
                break;
            }
            case 2:
                // A null result skips the update and leaves the card unchanged.
                if (o != null) {
                    BitmapCache cache = (BitmapCache) o;
                    CloudItemViewHolder holder = (CloudItemViewHolder) this.target;
                    int size = holder.themeColors.getSize();
                    // The bitmap is chosen from the cache by the theme's shape key. If no bitmap
                    // exists for that key, nothing is drawn, but the cache is still released.
                    Bitmap bitmap = cache.get(holder.themeColors.getShapeKey());
                    if (bitmap != null) {
                        ImageWatchView staticWatchView = holder.preview.getStaticWatchView();
                        holder.getClass();
                        // Only a current bitmap drawable with exactly the same width and height is
                        // redrawn in place. For example, a 512 by 640 result into a 512 by 640
                        // view bitmap is reused, while a 512 by 512 view gets a fresh copy
                        // instead.
                        if (staticWatchView.getDrawable() != null && staticWatchView.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) staticWatchView.getDrawable()).getBitmap() != null && ((BitmapDrawable) staticWatchView.getDrawable()).getBitmap().getWidth() == bitmap.getWidth() && ((BitmapDrawable) staticWatchView.getDrawable()).getBitmap().getHeight() == bitmap.getHeight()) {
                            // Reuse the existing bitmap of the same size instead of allocating a copy
                            Canvas canvas = new Canvas(((BitmapDrawable) staticWatchView.getDrawable()).getBitmap());
                            PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
                            // Drawing transparent with MULTIPLY zeroes every pixel, which clears
                            // the old image before the new bitmap is drawn over it.
                            canvas.drawColor(Color.TRANSPARENT, mode);
                            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                            // The drawable object did not change, so invalidateDrawable is needed
                            // to make the view redraw its new pixels.
                            staticWatchView.invalidateDrawable(staticWatchView.getDrawable());
                        } else {
                            // A mutable copy is set rather than the cached bitmap, so the view
                            // does not depend on the cache after it is released below.
                            staticWatchView.setImageBitmap(bitmap.copy(bitmap.getConfig(), true));
                        }
                        if (holder.details != null && holder.item != null && holder.item.itemType != ItemType.Preset) {
                            holder.getClass();
                        }
                        holder.preview.getStaticWatchView().setAlpha(1.0F);
                        holder.preview.setLoaded(true);
                    }
                    // release runs whether or not a bitmap was found, so the cache is always
                    // returned once read.
                    cache.release();
                }
                break;
            default:
                ((PreviewBinding) ((NotificationViewHolder) this.target).binding.preview).overlay.animate().alpha(1.0F);
                break;
        }
    }
}
