/*
 * Writes a loaded profile into the account header owned by an AccountHeaderCallback. onLoaded sets
 * username and summary, while onEmpty and onError restore the app name, clear the image, and show
 * either the sign-in prompt or a connection failure.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.widget.TextView;

import app.cloud.UserProfile;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import header.AccountHeader;

public final class WatchFacePreviewCallback {
    public final AccountHeaderCallback parent;
    public final UserProfile details;

    public WatchFacePreviewCallback(AccountHeaderCallback accountHeaderCallback, UserProfile cloudItemDetails) {
        this.parent = accountHeaderCallback;
        this.details = cloudItemDetails;
    }

    public final void onEmpty() {
        ((TextView)((AccountHeader)this.parent.header.naming).title).setText(R.string.app_name);
        MitazoCustomizer.updateLoginPrompt(this.parent.customizer, this.parent.header);
        ((CircleOutlineImageView)this.parent.header.userImage).setImageBitmap(null);
    }


    /**
     * Called by AccountHeaderCallback.onSuccess for a visible profile, after the avatar load has
     * started.
     */
    public final void onLoaded() {
        ((TextView)((AccountHeader)this.parent.header.naming).title).setText(this.details.username);
        ((TextView)((AccountHeader)this.parent.header.naming).subtitle).setText(this.details.summary());
    }

    public final void onError(String str) {
        ((TextView)((AccountHeader)this.parent.header.naming).title).setText(R.string.app_name);
        String connectionError = "Failed to connect";
        ((TextView)((AccountHeader)this.parent.header.naming).subtitle).setText(connectionError);
        ((CircleOutlineImageView)this.parent.header.userImage).setImageBitmap(null);
    }
}
