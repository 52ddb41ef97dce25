package app.cloud;

import display.DisplayStartType;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import app.callback.ResultCallback;
import app.graphics.CanvasUtils;

/**
 * Builds a "new item by a followed designer" notification: the new item arrives first, then its
 * designer's profile (and avatar, when images are loaded).
 */
public final class FollowedItemNotifier extends ResultCallback {
    public final NotificationItem notification;
    public final ResultCallback callback;
    public final boolean detailed;
    public final Context context;
    public final boolean loadImage;
    public final String child;
    public final SharedPreferences prefs;

    public FollowedItemNotifier(NotificationItem notification, ResultCallback callback, boolean detailed, Context context, boolean loadImage,
            String child, SharedPreferences prefs) {
        super(20);
        this.notification = notification;
        this.callback = callback;
        this.detailed = detailed;
        this.context = context;
        this.loadImage = loadImage;
        this.child = child;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(Object o) {
        Preset preset = (Preset) o;
        if (preset == null) {
            callback.onError("Failed to load the item, it might be deleted");
            return;
        }
        CloudRepository.instance.loadUserProfile(preset.uuid, false, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                UserProfile designer = (UserProfile) result;
                notification.title = designer.username;
                notification.body = "Published a new " + notification.itemType.displayName().toLowerCase() + " " + preset.name2;
                notification.sender = designer.username;
                notification.category = "New items";
                notification.description = "Receive a notification if a user you follow publishes a new item";
                notification.intent = CloudActivity.createIntent(context, DisplayStartType.PresetDetails, notification.itemType, preset.name,
                        preset.toJson(true, true, true).toString());
                // The in-app list shows the item's preview next to the designer's avatar.
                if (detailed) {
                    notification.extra = preset.name;
                }
                if (loadImage) {
                    CloudRepository.instance.loadImage(designer.name, new ResultCallback(20) {
                        @Override
                        public void onFailure(Exception ex) {
                            notification.largeIcon = CanvasUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.profile), Integer.MAX_VALUE);
                            callback.onSuccess();
                        }

                        @Override
                        public void onSuccess(Object image) {
                            notification.largeIcon = CanvasUtils.toCircleBitmap((Bitmap) image);
                            callback.onSuccess();
                        }
                    });
                    return;
                }
                notification.userId = designer.name;
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError("Failed to load the designer of the item");
            }
        });
    }

    @Override
    public void onFailure(Exception ex) {
        callback.onError("Failed to load the item, it might be deleted");
    }
}
