/*
 * Runs after a NotificationItem has loaded and chooses how to present it by its reason. Reason "7"
 * shows the notification only to a signed-in user and then invalidates the repository cache in
 * either case. Reason "8" logs an analytics event and shows the notification with an extra
 * Subscribe button that opens the item's intent. Any other reason is handed to the repository as a
 * ShowNotificationCallback for a further check before display.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.callback.ResultCallback;

import app.common.AnalyticsLogger;

import app.cloud.CloudRepository;
import app.cloud.NotificationItem;

import android.content.Intent;

import java.util.HashMap;

public final class ReasonResultCallback extends ResultCallback {
    public final SubscriptionCheckCallback parent;
    public ReasonResultCallback(SubscriptionCheckCallback parent) {
        super(19);
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        final NotificationItem item = parent.item;
        final MyFirebaseMessagingService service = parent.service;
        // contentEquals is called on getReason(), so a loaded item with a null reason throws
        // NullPointerException here.
        if(item.getReason().contentEquals("7")) {
            CloudRepository repository = CloudRepository.instance;
            if(CloudRepository.isSignedIn()) {
                MyFirebaseMessagingService.showNotification(service, item.intent, item.title, item.body, item.thumbnail, item.largeIcon, item.getReason(), item.extra, item.category, item.description, null);
            }
            repository.invalidateCache();
            return;
        }
        if(item.getReason().contentEquals("8")) {
            AnalyticsLogger.logEvent2(service.getApplicationContext(), "notifications", "subscription", "trial expired message received");
            HashMap<String, Intent> actions = new HashMap<>();
            actions.put("Subscribe", item.intent);
            MyFirebaseMessagingService.showNotification(service, item.intent, item.title, item.body, item.thumbnail, item.largeIcon, item.getReason(), item.extra, item.category, item.description, actions);
            return;
        }
        CloudRepository repository = CloudRepository.instance;
        repository.enqueue(new ShowNotificationCallback(service, item.intent, item.title, item.sender, item.body, item.thumbnail, item.largeIcon, item.getReason(), item.extra, item.category, item.description));
    }
}
