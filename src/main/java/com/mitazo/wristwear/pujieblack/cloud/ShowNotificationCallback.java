/*
 * Defers a notification until two cloud results have arrived: the user profile delivered to
 * onSuccess, then the maintenance configuration fetched with it. The notification is shown only
 * when that configuration does not mark the service unavailable for this profile; otherwise it is
 * dropped without notice.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.callback.ResultCallback;

import app.cloud.UserProfile;
import app.cloud.MaintenanceConfig;
import app.cloud.CloudRepository;

import android.content.Intent;
import android.graphics.Bitmap;

public final class ShowNotificationCallback extends ResultCallback {
    public final MyFirebaseMessagingService service;
    public final Intent intent;
    /**
     * channelId is passed to showNotification as its reason, which picks the channel. tag becomes
     * its extra, which sets the notification ID.
     */
    public final String title, text, channelDescription, tag, channelName, channelId;
    public final Bitmap largeIcon, bigPicture;
    public ShowNotificationCallback(MyFirebaseMessagingService service, Intent intent, String title, String sender, String text, Bitmap largeIcon, Bitmap bigPicture, String channelId, String tag, String channelName, String channelDescription) {
        super(20);
        this.service = service;
        this.intent = intent;
        this.title = title;
        this.text = text;
        this.largeIcon = largeIcon;
        this.bigPicture = bigPicture;
        this.channelId = channelId;
        this.tag = tag;
        this.channelName = channelName;
        this.channelDescription = channelDescription;
    }

    @Override
    public final void onSuccess(Object result) {
        // userProfile is kept final so the anonymous callback below can read it once the
        // maintenance fetch completes.
        final UserProfile userProfile = (UserProfile) result;
        CloudRepository.instance.fetchMaintenance(new ResultCallback(20) {
            @Override
            public final void onSuccess(Object result) {
                MaintenanceConfig config = (MaintenanceConfig) result;
                if (!config.isUnavailable(userProfile)) {
                    MyFirebaseMessagingService.showNotification(service, intent, title, text, largeIcon, bigPicture, channelId, tag, channelName, channelDescription, null);
                }
            }
        });
    }
}
