/*
 * Builds the notification for a new follower, used by NotificationItem.load for reasons "3" and
 * "12" when the item type is User. Given the follower's profile, it sets a CloudActivity intent
 * that opens that profile, uses the username as title and sender, and fills fixed body, category
 * and description text. With the image flag it loads the profile picture and finishes in the
 * anonymous callback. Without it, it records the profile name as userId and finishes at once.
 */
package app.cloud;

import display.DisplayStartType;
import android.content.Context;
import android.graphics.Bitmap;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import app.callback.ResultCallback;
import app.graphics.CanvasUtils;

public final class FollowerNotifier extends ResultCallback {
    public final NotificationItem notification;
    public final Context context;
    public final boolean loadImage;
    public final ResultCallback callback;

    public FollowerNotifier(final NotificationItem notification, final Context context, final boolean loadImage, final ResultCallback callback) {
        super(0x14);
        this.notification = notification;
        this.context = context;
        this.loadImage = loadImage;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        final UserProfile userProfile = (UserProfile) o;
        final String username = userProfile.username;
        this.notification.intent = CloudActivity.createIntent(this.context, DisplayStartType.UserProfile, this.notification.itemType, userProfile.name, userProfile.toJson().toString());
        this.notification.title = username;
        this.notification.body = "Started following you";
        this.notification.sender = username;
        this.notification.category = "Followers";
        this.notification.description = "Receive a notification if you get a new follower";
        this.notification.thumbnail = null;
        if (this.loadImage) {
            // Both outcomes end in success: a loaded image becomes a circular large icon, and a
            // failed load falls back to the bundled profile drawable, so a missing picture never
            // fails the notification.
            CloudRepository.instance.loadImage(userProfile.name, new ResultCallback(20) {
                @Override
                public final void onFailure(final Exception ex) {
                    FollowerNotifier.this.notification.largeIcon = CanvasUtils.drawableToBitmap(FollowerNotifier.this.context.getResources().getDrawable(R.drawable.profile), Integer.MAX_VALUE);
                    FollowerNotifier.this.callback.onSuccess();
                }

                @Override
                public final void onSuccess(final Object o) {
                    FollowerNotifier.this.notification.largeIcon = CanvasUtils.toCircleBitmap((Bitmap) o);
                    FollowerNotifier.this.callback.onSuccess();
                }
            });
            return;
        }
        this.notification.userId = userProfile.name;
        this.callback.onSuccess();
    }

    /**
     * A failed profile load is reported as an error with a fixed message, and the exception is
     * dropped.
     */
    @Override
    public final void onError(final Exception ex) {
        this.callback.onError("Failed to load the user profile");
    }
}
