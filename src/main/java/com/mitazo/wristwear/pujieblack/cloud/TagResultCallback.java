/*
 * When a user profile arrives, opens a catalog screen in tag-result mode. The screen is built from
 * the profile's name and the owner, filter and sort order in the activity's request state, and a
 * DeferredTask is then posted to the UI thread.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.listeners.DeferredTask;

import app.dispatch.CatalogFragment;

import app.callback.ResultCallback;

import app.cloud.CloudRequestType;
import app.cloud.UserProfile;

public final class TagResultCallback extends ResultCallback {
    public final CloudActivity activity;
    public TagResultCallback(CloudActivity activity) {
        super(20);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        final String userId = ((UserProfile)result).name;
        CatalogFragment fragment = CatalogFragment.create(userId, CloudRequestType.TagResult, activity.requestState.ownerId, activity.requestState.filter, -1, -1, activity.requestState.sortOrder, -1L);
        // The fragment is recorded as currentFragment before it is shown, and this switch is not
        // animated.
        activity.showFragment(activity.currentFragment = fragment).setAnimated(false);
        activity.runOnUiThread(new DeferredTask(this, 28));
    }
}
