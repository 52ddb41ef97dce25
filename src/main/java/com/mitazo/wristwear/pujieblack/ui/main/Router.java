package com.mitazo.wristwear.pujieblack.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.common.ItemType;
import display.DisplayStartType;
import layouts.EmptyContainerBinding;
import library.LibraryFragment;
import views.SplashBinding;

/**
 * Switches the customizer's container between the splash, a message page (empty container) and
 * the cloud library, and opens cloud profiles.
 */
public final class Router {
    public static final Router INSTANCE = new Router();

    /** The customizer's side of the cloud library it opens. */
    public interface Callback {
        void onSignInRequired();

        void onReady(Object sender);

        void onClose();

        EmptyContainerBinding getEmptyContainer();

        SplashBinding getSplash();
    }

    /** Shows the splash (logo, title, subtitle) or hides it; the message page is hidden either way. */
    public void showSplash(Activity activity, boolean show, String title, String subtitle, int logo, EmptyContainerBinding emptyContainer, SplashBinding splash) {
        emptyContainer.root.setVisibility(View.GONE);
        splash.root.removeAllViews();
        if (show) {
            ImageView logoView = new ImageView(activity);
            logoView.setImageResource(logo);
            splash.root.addView(logoView);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            splash.root.addView(titleView);
            TextView subtitleView = new TextView(activity);
            subtitleView.setText(subtitle);
            splash.root.addView(subtitleView);
        }
        splash.root.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the cloud library once the cloud service is ready; when the library asks for an account
     * and nobody is signed in, the callback hears onSignInRequired instead.
     */
    public void openLibrary(MitazoCustomizer activity, ScreenMetrics.Options options, Callback callback) {
        if (AnalyticsTracker.requiresSignIn() && !CloudRepository.isSignedIn()) {
            callback.onSignInRequired();
            return;
        }
        CloudRepository.instance.whenReady(() -> activity.runOnUiThread(() -> callback.onReady(this)));
    }

    /**
     * Shows (or hides) the message page: the title and message in its toolbar, the icon as its
     * logo; the header button signs in, or closes the page when no sign-in is asked for.
     */
    public void showMessage(MitazoCustomizer activity, boolean signIn, String title, String message, int icon, Callback callback) {
        EmptyContainerBinding page = callback.getEmptyContainer();
        callback.getSplash().root.setVisibility(View.GONE);
        page.toolbar.setTitle(title);
        page.toolbar.setSubtitle(message);
        page.toolbar.setLogo(icon);
        page.headerBar.actionButton.setText(signIn ? "Sign in" : "Close");
        page.headerBar.actionButton.setOnClickListener(v -> {
            if (signIn) {
                CloudActivity.startFromMain(activity);
            } else {
                callback.onClose();
            }
        });
        page.root.setVisibility(View.VISIBLE);
    }

    /** Opens a user's profile in the cloud screen; the view, if any, is the shared-element source. */
    public void openProfile(Activity activity, UserProfile profile, View source, LibraryFragment library) {
        CloudActivity.startFromOutside(activity, DisplayStartType.UserProfile, ItemType.User, null, profile.toJson().toString(), source);
    }
}
