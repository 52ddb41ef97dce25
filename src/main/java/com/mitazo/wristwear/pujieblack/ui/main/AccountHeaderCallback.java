package com.mitazo.wristwear.pujieblack.ui.main;

import android.app.Activity;
import android.widget.TextView;

import cloud.CloudAccount;
import cloud.CloudItemDetails;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import core.AsyncCallback;

import databinding.AccountHeaderBinding;

import header.AccountHeader;

import popups.PreviewClick;

/**
 * Fills the drawer's account header from the fetchAccount result. Every outcome replaces the
 * "Checking account..." placeholder that updateAccountHeader sets.
 */
public final class AccountHeaderCallback extends AsyncCallback {
    public final MitazoCustomizer customizer;
    public final AccountHeaderBinding header;
    public final Activity activity;

    public AccountHeaderCallback(MitazoCustomizer mitazoCustomizer, AccountHeaderBinding accountHeaderBinding, Activity activity) {
        this.customizer = mitazoCustomizer;
        this.header = accountHeaderBinding;
        this.activity = activity;
    }

    @Override // core.AsyncCallback
    public final void onEmpty() {
        AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
        TextView t = (TextView)accountHeaderBinding.title;
        int res = R.string.app_name;
        t.setText(res);
        MitazoCustomizer.updateLoginPrompt(customizer, this.header);
        ((CircleOutlineImageView)this.header.userImage).setImageResource(R.drawable.preview_round);
    }

    @Override // core.AsyncCallback
    public final void onError(Exception exc) {
        AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
        TextView t = (TextView)accountHeaderBinding.title;
        int res = R.string.app_name;
        t.setText(res);
        TextView t2 = (TextView)accountHeaderBinding.subtitle;
        String connectionError = "Failed to connect";
        t2.setText(connectionError);
        ((CircleOutlineImageView)this.header.userImage).setImageBitmap(null);
    }

    @Override // core.AsyncCallback
    public final void onSuccess(Object dataObject) {
        CloudItemDetails details = (CloudItemDetails)dataObject;

        // Anonymous accounts get the generic title, the sign-in prompt and a non-clickable image.
        boolean isAnonymous = details.isAnonymous;
        if (isAnonymous) {
            AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
            TextView t = (TextView)accountHeaderBinding.title;
            int res = R.string.app_name;
            t.setText(res);
            MitazoCustomizer.updateLoginPrompt(customizer, header);
            ((CircleOutlineImageView)this.header.userImage).setImageResource(R.drawable.preview_round);
            ((CircleOutlineImageView)this.header.userImage).setOnClickListener(null);
        } else {
            CloudAccount cloudAccount = CloudAccount.INSTANCE;
            CircleOutlineImageView imageView = (CircleOutlineImageView)this.header.userImage;
            String imgUrl = details.imageUrl;
            CloudAccount.loadImage(imageView, imgUrl, null);
            ((CircleOutlineImageView)this.header.userImage).setOnClickListener(new PreviewClick(3, activity, details));
            AccountHeader accountHeaderBinding = ((AccountHeader)this.header.naming);
            TextView t2 = (TextView)accountHeaderBinding.subtitle;
            // The click listener left by a sign-in prompt is removed, because a named account has
            // no sign-in action.
            t2.setOnClickListener(null);
            // The title and summary are filled in only after the profile has loaded.
            cloudAccount.loadProfile(details, false, new WatchFacePreviewCallback(this, details));
        }
    }
}
