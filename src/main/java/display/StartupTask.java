package display;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.dispatch.AccountFragment;
import app.dispatch.UserProfileFragment;
import app.dispatch.ActivityFragmentHost;
import cloudui.MainFragment;

/**
 * Puts CloudActivity's first screen up once the service is ready: kind 1 the library's main screen
 * (the account screen when the library asks for an account and nobody is signed in, or the one
 * saved before a restart) and hides the splash, kind 2 the item or profile the intent names.
 */
public final class StartupTask implements Runnable {
    public final CloudActivity activity;
    public final Bundle savedInstanceState;
    public final Object listener;
    public final int kind;

    public StartupTask(CloudActivity activity, Bundle savedInstanceState, Object listener, int kind) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = activity.getSupportFragmentManager().getFragment(savedInstanceState, "mCurrentFragment");
        }
        // Restored with the activity (a rotation, or the account screen's Start): the screen is
        // already added and stays, unless it is the account screen of a user who has signed in since.
        if (fragment != null && fragment.isAdded()) {
            if (!(fragment instanceof AccountFragment && CloudRepository.isSignedIn())) {
                activity.currentFragment = fragment;
                if (kind == 1) {
                    activity.setSplashVisible(false);
                }
                return;
            }
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            fragment = null;
        }
        if (fragment == null) {
            Bundle args = new Bundle();
            if (kind == 1) {
                // the library asks for an account and nobody is signed in (Router.openLibrary and the
                // "Sign in" links open this start): the account screen; signed in, it starts again
                fragment = AnalyticsTracker.requiresSignIn() && !CloudRepository.isSignedIn() ? new AccountFragment() : new MainFragment();
            } else if (activity.startType == DisplayStartType.UserProfile) {
                fragment = new UserProfileFragment();
                args.putString("userJson", activity.displayItemJson);
                // a profile opened as a User item shows all its tabs; a design category only that one
                args.putSerializable("cloudItemType", activity.displayItemType == app.common.ItemType.User ? null : activity.displayItemType);
            } else {
                fragment = new ActivityFragmentHost();
                args.putString("itemId", activity.displayItemId);
                args.putString("itemJson", activity.displayItemJson);
                args.putSerializable("itemType", activity.displayItemType);
            }
            fragment.setArguments(args);
        }
        activity.addFragment(fragment).commitNow();
        if (kind == 1) {
            activity.setSplashVisible(false);
        }
    }
}
