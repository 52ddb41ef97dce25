/*
 * Turns the result of loading a preset into a rejection notification. For a loaded preset it fills
 * the notification's intent, title, body, category and description in place and then signals the
 * caller with a no-argument onSuccess; a null result and a load error both report that the item no
 * longer exists.
 */
package app.cloud;

import display.DisplayStartType;
import app.callback.ResultCallback;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

public final class NotificationLoadCallback extends ResultCallback {
    public final NotificationItem notification;
    public final Context context;
    public final ResultCallback callback;

    public NotificationLoadCallback(NotificationItem notificationItem, Context context, ResultCallback resultCallback) {
        super(20);
        this.notification = notificationItem;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public final void onError(Exception exc) {
        // The exception is dropped, and the caller only gets the fixed message.
        this.callback.onError("Failed to load the notification, item does not exist. Maybe it was deleted by the user");
    }

    @Override
    public final void onSuccess(Object obj) {
        ResultCallback resultCallback;
        String str;
        NotificationItem notificationItem;
        if (obj != null) {
            Preset preset = (Preset) obj;
            // Example: a preset whose name2 is "Sunset" gets the title "Sunset was rejected", and
            // the body quotes its rejectionReason.
            String title = new StringBuilder().append(preset.name2).append(" was rejected").toString();
            String body = new StringBuilder("Cause of rejection: ").append(preset.rejectionReason).append("\n\nIt has been set to private. After you have changed it you can submit it for review by making it public again.").toString();
            notificationItem = this.notification;
            // The intent opens the preset details screen for the notification's item type,
            // carrying the preset's name and its JSON form.
            notificationItem.intent = CloudActivity.createIntent(this.context, DisplayStartType.PresetDetails, notificationItem.itemType, preset.name, preset.toJson(true, true, true).toString());
            this.notification.title = title;
            this.notification.body = body;
            this.notification.category = "Rejections";
            notificationItem = this.notification;
            str = "Receive a notification if am item is rejected and cannot be made public";
        } else {
            this.callback.onError("Failed to load the notification, item does not exist. Maybe it was deleted by the user");
            return;
        }
        notificationItem.description = str;
        resultCallback = this.callback;
        resultCallback.onSuccess();
    }
}
