/*
 * Receives the result of the account lookup that updateAccountHeader enqueues on CloudRepository,
 * and writes it into the bound header views: title, subtitle and round user image. onSuccess
 * branches on the profile's visible flag. A hidden profile gets the app name and sign-in prompt. A
 * visible one loads the avatar and passes name and summary to WatchFacePreviewCallback. onError
 * falls back to onEmpty when nobody is signed in, and otherwise shows a connection failure.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.app.Activity;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.dialog.MenuClickListener;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import databinding.AccountHeaderBinding;

import header.AccountHeader;


/**
 * Fills the drawer's account header from the signed-in user's profile. Every outcome replaces the
 * "Checking account..." placeholder that updateAccountHeader sets.
 */
public final class AccountHeaderCallback extends ResultCallback {
    /**
     * Passed to updateLoginPrompt and to the image's menu listener; updateAccountHeader passes the
     * same activity for this and for activity.
     */
    public final MitazoCustomizer customizer;
    /**
     * Views bound by updateAccountHeader; all three handlers write into these and nothing else.
     */
    public final AccountHeaderBinding header;
    public final Activity activity;

    public AccountHeaderCallback(MitazoCustomizer mitazoCustomizer, AccountHeaderBinding accountHeaderBinding, Activity activity) {
        super(20);
        this.customizer = mitazoCustomizer;
        this.header = accountHeaderBinding;
        this.activity = activity;
    }

    /** No one is signed in. */
    public final void onEmpty() {
        AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
        TextView t = (TextView)accountHeaderBinding.title;
        int res = R.string.app_name;
        t.setText(res);
        // updateLoginPrompt chooses the subtitle text and, when sign-in is not required, also
        // makes the subtitle open the sign-in screen on click.
        MitazoCustomizer.updateLoginPrompt(customizer, this.header);
        ((CircleOutlineImageView)this.header.userImage).setImageResource(R.drawable.preview_round);
    }

    @Override
    public final void onError(Exception exc) {
        // An error while signed out is shown as the signed-out state, so the header offers sign-in
        // instead of reporting a connection failure.
        if (!CloudRepository.isSignedIn()) {
            onEmpty();
            return;
        }
        AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
        TextView t = (TextView)accountHeaderBinding.title;
        int res = R.string.app_name;
        t.setText(res);
        TextView t2 = (TextView)accountHeaderBinding.subtitle;
        // The image is cleared to no bitmap here, unlike the placeholder drawable used for the
        // signed-out case.
        String connectionError = "Failed to connect";
        t2.setText(connectionError);
        ((CircleOutlineImageView)this.header.userImage).setImageBitmap(null);
    }

    @Override
    public final void onSuccess(Object dataObject) {
        // The lookup must deliver a UserProfile here; any other object fails the cast with
        // ClassCastException.
        UserProfile details = (UserProfile)dataObject;

        // A hidden profile is shown like a signed-out user, and the image's click listener is
        // removed so one set by an earlier visible result no longer fires.
        boolean isAnonymous = !details.visible;
        if (isAnonymous) {
            AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
            TextView t = (TextView)accountHeaderBinding.title;
            int res = R.string.app_name;
            t.setText(res);
            MitazoCustomizer.updateLoginPrompt(customizer, header);
            ((CircleOutlineImageView)this.header.userImage).setImageResource(R.drawable.preview_round);
            ((CircleOutlineImageView)this.header.userImage).setOnClickListener(null);
        } else {
            CircleOutlineImageView imageView = (CircleOutlineImageView)this.header.userImage;
            // The avatar is fetched for the repository's current user ID rather than from the
            // profile object.
            String uid = CloudRepository.INSTANCE.getUserId();
            CloudRepository.loadAvatar(imageView, uid, null);
            ((CircleOutlineImageView)this.header.userImage).setOnClickListener(new MenuClickListener(5, customizer, details));
            AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
            TextView t2 = (TextView)accountHeaderBinding.subtitle;
            // Clears any sign-in click that updateLoginPrompt set earlier, because the subtitle is
            // about to show the profile summary.
            t2.setOnClickListener(null);
            // The profile has loaded: its name and summary fill the header.
            new WatchFacePreviewCallback(this, details).onLoaded();
        }
    }
}
