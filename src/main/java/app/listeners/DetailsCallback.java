/*
 * Callback created with code 20 that fills a preview's content with a user profile: the username
 * goes to the secondary text view and the profile's summary to the primary one.
 */
package app.listeners;

import app.callback.ResultCallback;
import app.cloud.UserProfile;
import app.ui.PreviewBinding;

import android.widget.TextView;

public final class DetailsCallback extends ResultCallback {
   public final PreviewBinding binding;

   public DetailsCallback(PreviewBinding binding) {
      super(20);
      this.binding = binding;
   }

   @Override
   public final void onSuccess(Object profile) {
      UserProfile userProfile = (UserProfile)profile;
      PreviewBinding previewBinding = this.binding;
      ((TextView)previewBinding.content.secondaryView).setText(userProfile.username);
      ((TextView)previewBinding.content.primaryView).setText(userProfile.summary());
   }
}
