/*
 * When a user profile arrives, opens a catalog screen in collection-view mode. The screen is built
 * from the profile's name plus the owner, filter and sort order held in the activity's request
 * state, and a CollectionViewTask is then posted to the UI thread.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.listeners.CollectionViewTask;

import app.dispatch.CatalogFragment;

import app.callback.ResultCallback;

import app.cloud.CloudRequestType;
import app.cloud.UserProfile;

public final class CollectionViewCallback extends ResultCallback {
    public final CloudActivity activity;
    public CollectionViewCallback(CloudActivity activity) {
        super(20);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a UserProfile; any other type throws ClassCastException here, before
        // the screen changes.
        final String userId = ((UserProfile)result).name;
        CatalogFragment fragment = CatalogFragment.create(userId, CloudRequestType.CollectionView, activity.requestState.ownerId, activity.requestState.filter, -1, -1, activity.requestState.sortOrder, -1L);
        activity.showFragment(activity.currentFragment = fragment).setAnimated(false);
        activity.runOnUiThread(new CollectionViewTask(this, 21));
    }
}
