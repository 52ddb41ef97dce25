package community;

import android.widget.TextView;

import app.callback.ResultCallback;
import app.cloud.UserProfile;

import databinding.DesignerItemBinding;

/** Fills a designer search row with the designer's name and bio once the profile is loaded. */
public final class DesignerNameCallback extends ResultCallback {
    public final DesignerItemBinding binding;

    public DesignerNameCallback(DesignerItemBinding binding) {
        super(20);
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object result) {
        UserProfile profile = (UserProfile) result;
        ((TextView) binding.details.title).setText(profile.username);
        ((TextView) binding.details.subtitle).setText(profile.bio);
    }
}
