package app.dispatch;

import app.callback.ResultCallback;

/**
 * Shows the new follow state on the profile's heart; after a follow it asks for the notification
 * permission (ActionRunner kind 1), so the user hears about the designer's new items.
 */
public final class FollowResultCallback extends ResultCallback {
    public final FavouriteClickListener.UserCallback parent;

    public FollowResultCallback(FavouriteClickListener.UserCallback parent) {
        super(20);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfileFragment fragment = parent.owner.fragment;
        boolean following = Boolean.TRUE.equals(result);
        if (fragment.binding == null) {
            return;
        }
        UserProfileFragment.updateFavourite(fragment, following, true);
        if (following) {
            fragment.binding.favouriteButton.post(new ActionRunner(this, 1));
        }
    }
}
