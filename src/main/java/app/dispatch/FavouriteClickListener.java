package app.dispatch;

import android.view.View;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;

/**
 * The profile's heart button: the signed-in user follows or unfollows the shown designer (the
 * "users" favourites list).
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final UserProfileFragment fragment;

    public FavouriteClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CloudRepository.INSTANCE.enqueue(new UserCallback(this));
    }

    /** Receives the signed-in user's profile and toggles the shown designer in its list. */
    public static final class UserCallback extends ResultCallback {
        public final FavouriteClickListener owner;

        public UserCallback(FavouriteClickListener owner) {
            super(20);
            this.owner = owner;
        }

        @Override
        public final void onSuccess(Object result) {
            CloudRepository.INSTANCE.toggleFavourite("users", (UserProfile) result, owner.fragment.user,
                    new FollowResultCallback(this));
        }
    }
}
