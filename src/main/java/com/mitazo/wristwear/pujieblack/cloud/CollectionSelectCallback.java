/*
 * When a user profile arrives, opens a catalog screen in collection-select mode. The screen is
 * built from the profile's name and the owner, filter and sort order in the activity's request
 * state, and a follow-up task is then posted to the UI thread.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.listeners.RunnableDispatcher;

import app.dispatch.CatalogFragment;

import app.callback.ResultCallback;

import app.cloud.CloudRequestType;
import app.cloud.UserProfile;

public final class CollectionSelectCallback extends ResultCallback {
    public final CloudActivity activity;
    public CollectionSelectCallback(CloudActivity activity) {
        super(20);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        final String userId = ((UserProfile)result).name;
        CatalogFragment fragment = CatalogFragment.create(userId, CloudRequestType.CollectionSelect, activity.requestState.ownerId, activity.requestState.filter, -1, -1, activity.requestState.sortOrder, -1L);
        // The fragment is stored in currentFragment before it is shown, so the activity tracks the
        // screen now on display; animation is turned off for this switch.
        activity.showFragment(activity.currentFragment = fragment).setAnimated(false);
        activity.runOnUiThread(new RunnableDispatcher(this, 25));
    }
}
