/*
 * Receives the subscription status for a pushed NotificationItem and decides whether to load that
 * item for display. The loaded item is then handed to ReasonResultCallback.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.callback.ResultCallback;

import app.cloud.TrialLicense;
import app.cloud.NotificationItem;

public final class SubscriptionCheckCallback extends ResultCallback {
    public final MyFirebaseMessagingService owner;
    public final MyFirebaseMessagingService service;
    public final NotificationItem item;
    public SubscriptionCheckCallback(MyFirebaseMessagingService service, NotificationItem item, MyFirebaseMessagingService owner) {
        super(20);
        this.service = service;
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        TrialLicense license = result instanceof TrialLicense ? (TrialLicense) result : null;
        // The result may be a TrialLicense, a Boolean or any other value. A license leads to a
        // notification only when its trial is inactive, a Boolean only when true, and any other
        // value always does. An item flagged trialExpired is loaded in every case.
        boolean allowed = !(result instanceof Boolean) || (Boolean) result;
        boolean notify = license != null ? !license.isTrialActive() : allowed;
        if(!notify && !item.trialExpired)
            return;
        ReasonResultCallback cb = new ReasonResultCallback(this);
        item.load(owner, true, true, cb);
    }
}
