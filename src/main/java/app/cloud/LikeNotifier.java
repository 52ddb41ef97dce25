/*
 * Builds the notification for a like in two chained loads. NotificationItem.load first fetches the
 * liked item; this callback then fetches the liker's profile by senderId and fills the shared
 * NotificationItem. The body is "Likes your" plus the lower-cased item type name and the item's
 * name2, and the intent opens the item's details in CloudActivity. With the image flag the liker's
 * picture is loaded last, and success is signalled only after that load ends either way. Without
 * it, the profile name is kept as userId instead.
 */
package app.cloud;

import display.DisplayStartType;
import android.content.Context;
import android.graphics.Bitmap;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import app.callback.ResultCallback;
import app.graphics.CanvasUtils;

public final class LikeNotifier extends ResultCallback {
    public final NotificationItem notification;
    public final String senderId;
    public final Context context;
    public final boolean loadImage;
    public final ResultCallback callback;

    public LikeNotifier(final NotificationItem notification, final String senderId, final Context context, final boolean loadImage, final ResultCallback callback) {
        super(0x14);
        this.notification = notification;
        this.senderId = senderId;
        this.context = context;
        this.loadImage = loadImage;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        final Preset preset = (Preset) o;
        // A null result means the item document was absent, which is handled at the end like a
        // load failure.
        if (preset != null) {
            CloudRepository.instance.loadUserProfile(this.senderId, false, new ResultCallback(20) {
                @Override
                public final void onError(final Exception ex) {
                    LikeNotifier.this.callback.onError("Failed to load the user profile");
                }

                @Override
                public final void onSuccess(final Object o) {
                    final UserProfile userProfile = (UserProfile) o;
                    final String username = userProfile.username;
                    final StringBuilder concat = new StringBuilder("Likes your ");
                    // Example: if displayName() returns "Graphic" and the item's name2 is "Steel",
                    // the body becomes "Likes your graphic Steel".
                    concat.append(LikeNotifier.this.notification.itemType.displayName().toLowerCase());
                    concat.append(" ");
                    concat.append(preset.name2);
                    final String string = concat.toString();
                    LikeNotifier.this.notification.intent = CloudActivity.createIntent(LikeNotifier.this.context, DisplayStartType.PresetDetails, LikeNotifier.this.notification.itemType, preset.name, preset.toJson(true, true, true).toString());
                    LikeNotifier.this.notification.title = username;
                    LikeNotifier.this.notification.body = string;
                    LikeNotifier.this.notification.sender = username;
                    LikeNotifier.this.notification.category = "Likes";
                    LikeNotifier.this.notification.description = "Receive a notification if a user likes one of your items";
                    // The thumbnail is cleared so that only largeIcon, set below on the image
                    // path, carries an image.
                    LikeNotifier.this.notification.thumbnail = null;
                    if (LikeNotifier.this.loadImage) {
                        // Both outcomes complete with success: a loaded picture is cropped to a
                        // circle, and a failed one is replaced by the bundled profile drawable.
                        CloudRepository.instance.loadImage(userProfile.name, new ResultCallback(20) {
                            @Override
                            public final void onFailure(final Exception ex) {
                                LikeNotifier.this.notification.largeIcon = CanvasUtils.drawableToBitmap(LikeNotifier.this.context.getResources().getDrawable(R.drawable.profile), Integer.MAX_VALUE);
                                LikeNotifier.this.callback.onSuccess();
                            }

                            @Override
                            public final void onSuccess(final Object o) {
                                LikeNotifier.this.notification.largeIcon = CanvasUtils.toCircleBitmap((Bitmap) o);
                                LikeNotifier.this.callback.onSuccess();
                            }
                        });
                        return;
                    }
                    // userId is set only when no image is loaded here, so it stays unset on the
                    // image path.
                    LikeNotifier.this.notification.userId = userProfile.name;
                    LikeNotifier.this.callback.onSuccess();
                }
            });
            return;
        }
        this.callback.onError("Failed to load the item, it might be deleted");
    }

    @Override
    public final void onFailure(final Exception ex) {
        this.callback.onError("Failed to load the item, it might be deleted");
    }
}
